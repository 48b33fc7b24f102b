/*
 * Client-side proxy whose only real work is adding the "dynamiccamera" resource domain to Forge's
 * OBJ model loader during pre-initialization; its init, post-init and server-start hooks do
 * nothing.
 */
package net.caldavel.dynamiccamera;

import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class ClientProxyDynamicCamera implements IProxyDynamicCamera {
	@Override
	public void init(FMLInitializationEvent event) {
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// Adding the domain lets Forge's OBJ loader handle .obj models from this mod's assets.
		OBJLoader.INSTANCE.addDomain("dynamiccamera");
	}

	@Override
	public void postInit(FMLPostInitializationEvent event) {
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
	}

}
