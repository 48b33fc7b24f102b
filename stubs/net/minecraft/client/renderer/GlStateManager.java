// Stand-in for the game's GlStateManager: no renderer here, so a translation only adds up in
// translation, which the game reads and resets each frame.
package net.minecraft.client.renderer;

public class GlStateManager {
	public static final double[] translation = new double[3];

	public static void func_179137_b(double x, double y, double z) {
		translation[0] += x;
		translation[1] += y;
		translation[2] += z;
	}
}
