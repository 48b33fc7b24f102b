// Stand-in for Forge's FMLPostInitializationEvent, handed to the mod in its lifecycle; a plain type here.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
