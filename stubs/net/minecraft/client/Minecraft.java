// Stand-in for the game's client, Minecraft: the one game instance with its settings, mouse and
// player.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.MouseHelper;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public final GameSettings field_71474_y = new GameSettings();
	public final MouseHelper field_71417_B = new MouseHelper();
	public EntityPlayerSP field_71439_g;

	public static Minecraft func_71410_x() {
		return INSTANCE;
	}
}
