// Stand-in for the game's IChunkProvider; a plain type here.
package net.minecraft.world.chunk;

public interface IChunkProvider {
}
