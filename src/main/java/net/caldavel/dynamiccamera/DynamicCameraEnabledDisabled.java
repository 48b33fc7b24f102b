/*
 * Keeps a global on/off flag for the dynamic camera and a server command that changes it. When the
 * server starts, serverLoad registers the command. The command takes exactly one argument, "on" or
 * "off" in any letter case, sets the flag and replies to the sender. Every other lifecycle hook
 * here is empty.
 */
package net.caldavel.dynamiccamera;

import java.util.Random;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

@ElementsDynamicCamera.ModElement.Tag
public class DynamicCameraEnabledDisabled extends ElementsDynamicCamera.ModElement {
	/**
	 * Static, so one value is shared across the whole JVM; it starts true, so the camera stays on
	 * until someone runs the command with "off".
	 */
	public static boolean cameraEnabled = true;

	public DynamicCameraEnabledDisabled(ElementsDynamicCamera instance) {
		super(instance, 11);
	}

	@Override
	public void initElements() {

	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
	}

	public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkProvider cp) {
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		// The command is registered at each server start, so it is available in every server
		// session.
		event.registerServerCommand(new CommandDynamicCamera());
	}

	@Override
	public void registerModels(ModelRegistryEvent event) {
	}

	public static class CommandDynamicCamera extends CommandBase {
		public String func_71517_b() {
			return "dynamiccamera";
		}

		public String func_71518_a(ICommandSender sender) {
			return "/dynamiccamera <on|off>";
		}

		/**
		 * Any argument count other than one, including none, gets the invalid-count message. For
		 * example, "/dynamiccamera OFF" sets the flag to false, while "/dynamiccamera toggle"
		 * leaves it unchanged.
		 */
		public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("on")) {
					cameraEnabled = true;
					sender.func_145747_a(new TextComponentString("Dynamic Camera enabled"));
				} else if (args[0].equalsIgnoreCase("off")) {
					cameraEnabled = false;
					sender.func_145747_a(new TextComponentString("Dynamic Camera disabled"));
				} else {
					// The flag keeps its current value; only the usage hint is sent back.
					sender.func_145747_a(new TextComponentString("Unknown argument! Use: /dynamiccamera <on|off>"));
				}
			} else {
				sender.func_145747_a(new TextComponentString("Invalid number of arguments! Use: /dynamiccamera <on|off>"));
			}
		}
	}
}
