// Stand-in for the game's IChunkGenerator; a plain type here.
package net.minecraft.world.gen;

public interface IChunkGenerator {
}
