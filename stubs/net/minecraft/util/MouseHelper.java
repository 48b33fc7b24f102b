// Stand-in for the game's MouseHelper: each frame the game reads the mouse movement from LWJGL
// once, which clears it there, and keeps it here for the camera to turn by.
package net.minecraft.util;

import org.lwjgl.input.Mouse;

public class MouseHelper {
	public int field_74377_a;
	public int field_74375_b;

	public void func_74374_c() {
		field_74377_a = Mouse.getDX();
		field_74375_b = Mouse.getDY();
	}
}
