// Stand-in for the game's World; a plain type here.
package net.minecraft.world;

public class World {
}
