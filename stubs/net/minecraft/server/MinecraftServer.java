// Stand-in for the game's server, MinecraftServer; a plain type here.
package net.minecraft.server;

public class MinecraftServer {
}
