package net.mcreator.dynamiccamera;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.caldavel.dynamiccamera.ElementsDynamicCamera;

/**
 * Pools up to 64 timed shakes, either global or positional, and translates the overlay by their
 * summed random offset each frame.
 */
@ElementsDynamicCamera.ModElement.Tag
public class ScreenShakes extends ElementsDynamicCamera.ModElement {

	public ScreenShakes(ElementsDynamicCamera instance) {
		super(instance, 7);
		// Registration happens in the constructor, so the overlay handler is active as soon as
		// this element is constructed.
		MinecraftForge.EVENT_BUS.register(this);
	}

	// A slot to hold the data for a single screen shake instance.
	// This makes the code much cleaner than juggling separate arrays.
	public static class Slot {
		public float trauma; // The core intensity value (0.0 to 1.0). The main driver of the shake.
		public float radius; // The maximum radius of effect in blocks for positional shakes.
		public float frequency; // The speed of the noise movement. Higher values = faster shaking.
		public float lengthInSeconds; // The duration of the effect before it automatically stops.
		public Vec3d position; // The world position of the explosion/effect. If null, the shake is global.
		public long startTime; // The timestamp when this instance was created.
		public short version; // A counter that increments each time this slot is released.

		// Constructor sets default values.
		public Slot() {
			this.trauma = 0.5F;
			this.radius = 10.0F;
			this.frequency = 1.0F;
			this.lengthInSeconds = 2.0F;
			this.position = null;
			// create() returns 0 on failure. Because the version starts at 1, a handle for index 0
			// can never equal 0.
			this.version = 1; // Start version at 1 to make 0 an invalid handle.
		}

		// Helper method to check if this shake has a specific world position or is
		// global.
		public boolean hasPosition() {
			return position != null;
		}

		// Resets the slot to its default state for reuse.
		public void setDefaults() {
			this.trauma = 0.5F;
			this.radius = 10.0F;
			this.frequency = 1.0F;
			this.lengthInSeconds = 2.0F;
			this.position = null;
			// The start time is reset here, so a reused slot's lifetime counts from when it was
			// acquired.
			this.startTime = System.currentTimeMillis();
			// The version is incremented in getNoiseAtPosition() when the slot expires.
		}
	}

	// --- Pool Management System ---

	// The pool of available screen shake slots.
	private static final Slot[] instances = new Slot[64];

	// A bitmask used to track which slots are currently active. A 1 bit means that
	// slot index is active.
	private static long instanceMask = 0;

	// The last calculated shake offset.
	private static Vec3d calculatedOffset = new Vec3d(0, 0, 0);

	// Random number generator for the shake offsets.
	private static final Random random = new Random();

	/**
	 * Creates a new screen shake instance from the pool. This is the public method
	 * other code should use.
	 * 
	 * @return a 64-bit handle for the new instance, or 0 if the pool is full.
	 */
	public static long create() {
		// If all 64 slots are active, return 0 to indicate failure.
		if (instanceMask == -1L) {
			// -1L has all 64 bits set, meaning every slot is active.
			return 0; // Pool is full.
		}

		// Find the index of the first available (inactive) slot.
		int index = Long.numberOfTrailingZeros(~instanceMask);

		// If this is the first time this slot is being used, create a new Slot object.
		if (instances[index] == null) {
			// Slots are allocated on first use and then reused, keeping their version across
			// reuse.
			instances[index] = new Slot();
		}

		// Mark this slot as active in the bitmask.
		instanceMask |= 1L << index;

		// Reset the data for this newly acquired slot.
		instances[index].setDefaults();

		// Combine the index and version into a single 64-bit long to be used as the
		// handle.
		// The lower 32 bits are the index, the upper 32 bits are the version.
		return ((long) instances[index].version << 32) | index;
	}

	/**
	 * Retrieves a Slot object from the pool using a handle. It includes a version
	 * check for safety.
	 * 
	 * @param handle The 64-bit handle of the instance to retrieve.
	 * @return The Slot object, or null if the handle is invalid or outdated.
	 */
	public static Slot get(long handle) {
		// The index comes from the low 32 bits and the version from the high 32 bits. For version
		// 2 and index 5, the handle is 0x0000000200000005.
		int index = (int) handle;
		int version = (int) (handle >> 32);

		// Check if the index is valid and the slot has been initialized.
		if (index < 0 || index >= instances.length || instances[index] == null) {
			return null;
		}

		// Check if the version in the handle matches the slot's current version. If
		// not, the handle is stale.
		if (instances[index].version != version) {
			// The version only changes when an expired slot is released during rendering. A handle
			// therefore stays valid until expiry is actually noticed.
			return null;
		}

		return instances[index];
	}

	// This method calculates the shake offset for any given point in the world.
	// Expired instances are released from the pool along the way.
	private static Vec3d getNoiseAtPosition(Vec3d pos) {
		Vec3d totalOffset = new Vec3d(0, 0, 0);
		// Iteration runs on the local copy. Releases clear bits in the field itself, so removing a
		// slot mid-loop does not disturb the walk.
		long currentMask = instanceMask; // Grab a local copy to avoid issues if it changes during the loop.
		long now = System.currentTimeMillis(); // Get current time once for this frame's calculation.

		// This loop efficiently iterates through only the active slots using the
		// bitmask.
		while (currentMask != 0) {
			int index = Long.numberOfTrailingZeros(currentMask);
			// Clear this bit from the local mask copy so we don't process it again.
			currentMask &= ~(1L << index);

			Slot s = instances[index];

			// Progress is a value from 0.0 to 1.0, representing the effect's lifetime.
			float progress = (s.lengthInSeconds > 0) ? (now - s.startTime) / (s.lengthInSeconds * 1000.0f) : 1.0f;

			// If the effect's lifetime is over, deactivate it and skip to the next instance.
			if (progress >= 1.0f) {
				// Clearing the bit frees the slot for create(), and bumping the version makes
				// every handle issued for it stale.
				instanceMask &= ~(1L << index);
				s.version++; // Increment version to invalidate old handles.
				continue;
			}

			// Quadratic decay for the clamped base intensity (1 - progress)^2.
			float decay = 1.0f - progress;
			// Trauma is clamped to the range 0 to 1. Trauma 0.8 at progress 0.25 gives 0.8*0.5625
			// = 0.45.
			float intensity = Math.max(0.0f, Math.min(1.0f, s.trauma)) * decay * decay;

			// Apply SQUARED DISTANCE FALL OFF
			if (s.hasPosition()) {
				float dist = (float) pos.func_72438_d(s.position); // distanceTo
				// At or beyond the radius the factor is 0. With a radius of 10 and a distance of
				// 5, the factor is 0.5 and the intensity is multiplied by 0.25.
				float factor = 1.0f - Math.min(1.0f, dist / s.radius);
				intensity *= factor * factor;
			}

			// If the intensity is positive, generate and add the shake offset.
			if (intensity > 0) {
				// Generate random shake values for each axis, scaled by the intensity.
				double dx = (random.nextDouble() * 2.0 - 1.0) * intensity * 0.5;
				// Each axis gets a uniform value within plus or minus half the intensity, and the
				// offsets of all active shakes add together.
				double dy = (random.nextDouble() * 2.0 - 1.0) * intensity * 0.5;
				double dz = (random.nextDouble() * 2.0 - 1.0) * intensity * 0.5;
				totalOffset = totalOffset.func_72441_c(dx, dy, dz); // add
			}
		}
		return totalOffset;
	}

	// This event handler saves the matrix and applies the shake offset as a GL translation
	// before the overlay is drawn.
	@SubscribeEvent
	public void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
		// The check limits the translation to once per frame, before the whole overlay is drawn,
		// rather than once per overlay element.
		if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
			return;
		}

		Vec3d playerPos = Minecraft.func_71410_x().field_71439_g.func_174791_d();

		// Calculate and CACHE the offset for this frame
		calculatedOffset = getNoiseAtPosition(playerPos);

		// save the matrix, then apply the CACHED offset
		GlStateManager.func_179094_E();
		GlStateManager.func_179137_b(calculatedOffset.field_72450_a, calculatedOffset.field_72448_b,
				calculatedOffset.field_72449_c);
	}

	// Once the whole overlay is drawn, the saved matrix is restored, so later drawing is not shifted.
	@SubscribeEvent
	public void onRenderOverlayPost(RenderGameOverlayEvent.Post event) {
		if (event.getType() == RenderGameOverlayEvent.ElementType.ALL) {
			GlStateManager.func_179121_F();
		}
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
	}

	@Override
	public void init(FMLInitializationEvent event) {
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
	}

}
