// Stand-in for Forge's FMLInitializationEvent, handed to the mod in its lifecycle; a plain type here.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
