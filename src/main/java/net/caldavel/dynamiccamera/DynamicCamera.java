/*
 * Acts as the entry point Forge calls through the mod's lifecycle. preInit first registers the
 * instance on the event bus and lets the holder create its elements. Each phase is then passed to
 * every element in sort order, and after that to the proxy. postInit reaches only the proxy, and
 * model registration reaches only the elements.
 */
package net.caldavel.dynamiccamera;

import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The mod's main class. Forge hands it each lifecycle event, and it passes each on to the elements
 * and then to the proxy.
 */
@Mod(modid = DynamicCamera.MODID, clientSideOnly = true)
public class DynamicCamera {
	public static final String MODID = "dynamiccamera";

	/**
	 * The field is static and stays null until the loader sets it before preInit. Every handler
	 * below calls it.
	 */
	@SidedProxy(clientSide = "net.caldavel.dynamiccamera.ClientProxyDynamicCamera")
	public static IProxyDynamicCamera proxy;

	/**
	 * The holder is empty until preInit fills it, so getElements gives no elements before then.
	 */
	public final ElementsDynamicCamera elements = new ElementsDynamicCamera();

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		// Registered for ModelRegistryEvent, which the game posts after preInit.
		MinecraftForge.EVENT_BUS.register(this);
		// Must run before the next line, since it creates the elements that line walks.
		elements.preInit(event);
		elements.getElements().forEach(element -> element.preInit(event));
		proxy.preInit(event);
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event) {
		elements.getElements().forEach(element -> element.init(event));
		proxy.init(event);
	}

	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent event) {
		// Only the proxy gets this phase, since ModElement has no postInit method.
		proxy.postInit(event);
	}

	@Mod.EventHandler
	public void serverLoad(FMLServerStartingEvent event) {
		elements.getElements().forEach(element -> element.serverLoad(event));
		proxy.serverLoad(event);
	}

	/**
	 * Called only because preInit registered this instance on the bus. A ModelRegistryEvent posted
	 * before preInit reaches no element.
	 */
	@SubscribeEvent
	public void registerModels(ModelRegistryEvent event) {
		elements.getElements().forEach(element -> element.registerModels(event));
	}
}
