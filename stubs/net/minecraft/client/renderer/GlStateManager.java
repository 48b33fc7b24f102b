// Stand-in for the game's GlStateManager: no renderer here, so a translation only adds up in
// translation, which the game reads and resets each frame; a push saves it and a pop restores it.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {
	public static final double[] translation = new double[3];
	private static final Deque<double[]> saved = new ArrayDeque<>();

	public static void func_179094_E() {
		saved.push(translation.clone());
	}

	public static void func_179121_F() {
		System.arraycopy(saved.pop(), 0, translation, 0, translation.length);
	}

	public static void func_179137_b(double x, double y, double z) {
		translation[0] += x;
		translation[1] += y;
		translation[2] += z;
	}
}
