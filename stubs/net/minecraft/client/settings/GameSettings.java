// Stand-in for the game's GameSettings: the FOV and mouse sensitivity, at the game's defaults.
package net.minecraft.client.settings;

public class GameSettings {
	public float field_74334_X = 70.0F;
	public float field_74341_c = 0.5F;
}
