package net.mcreator.dynamiccamera;

import java.io.File;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.caldavel.dynamiccamera.DynamicCameraEnabledDisabled;
import net.caldavel.dynamiccamera.ElementsDynamicCamera;

/**
 * Computes small roll, pitch and yaw offsets on each client tick and adds them to the camera
 * angles during camera setup.
 */
@ElementsDynamicCamera.ModElement.Tag
public class CameraHandler extends ElementsDynamicCamera.ModElement {
	// --- Tunable parameters (modifiable via config) ---
	public static float configIdleBobbing;
	public static float configWalkBobbing;
	public static float configRunBobbing;
	public static float configSneakBobbing;

	public static float configJumpTilt;
	public static float configLandTilt;

	public static float configFallEffect;
	public static float configDamageShake;
	public static float configStrafeTilt;

	// Captured when the class is loaded, before the config is read
	private static final float IDLE_BOBBING = configIdleBobbing;
	private static final float WALK_BOBBING = configWalkBobbing;
	private static final float RUN_BOBBING = configRunBobbing;
	private static final float SNEAK_BOBBING = configSneakBobbing;

	private static final float JUMP_TILT = configJumpTilt;
	private static final float LAND_TILT = configLandTilt;

	private static final float FALL_EFFECT = configFallEffect;
	private static final float DAMAGE_SHAKE = configDamageShake;
	private static final float STRAFE_TILT = configStrafeTilt;

	// --- Utility constants ---
	private static final float MOUSE_TILT_MULTIPLIER = 0.08f;
	private static final float MOUSE_TILT_DECAY = 0.92f;
	private static final float SMOOTH_FACTOR = 0.10f;
	// breathing parameters
	private static final float BREATHING_AMPLITUDE = 0.05f;
	private static final float BREATHING_FREQUENCY = 0.5f;
	// Max camera angle values
	private static final float MAX_ROLL = 5.0f;
	private static final float MAX_PITCH = 5.0f;
	private static final float MAX_YAW = 5.0f;
	// Target and current camera angles
	private float targetRoll = 0f;
	private float targetPitch = 0f;
	private float targetYaw = 0f;
	private float currentRoll = 0f;
	private float currentPitch = 0f;
	private float currentYaw = 0f;
	// Previous state
	private float lastMotionY = 0f;
	private boolean wasOnGround = true;
	private float jumpTimer = 0f;
	private float mouseRoll = 0f; // Roll caused by mouse input
	// Landing impact shake
	private float landingShakeTimer = 0f;
	// old motion values
	private float prevSpeed = 0f;
	private float lastStrafe = 0f;
	private float lastForward = 0f;

	// Camera inertia and fatigue parameters
	private float cameraInertia = 0.85f;
	private float fatigueFactor = 1f;
	private float fallDistance = 0f;

	// Camera control
	public static boolean cameraEnabled = true;

	public CameraHandler(ElementsDynamicCamera instance) {
		super(instance, 4);
	}

	@Override
	public void initElements() {
	}

	@Override
	public void preInit(FMLPreInitializationEvent event) {
		// The config is read in preInit, before init registers the event handlers, so the tick
		// handler never runs ahead of the loaded values.
		File configFile = new File(event.getModConfigurationDirectory(), "CameraSetting.cfg");
		Configuration config = new Configuration(configFile);

		// Forge's getFloat clamps the stored value to the given min and max, and writes the
		// default when the key is absent.
		configIdleBobbing = config.getFloat("IdleBobbing", "general", 0.2f, 0.0f, 10.0f, "Idle Bobbing");
		configWalkBobbing = config.getFloat("WalkBobbing", "general", 1.5f, 0.0f, 10.0f, "Walk Bobbing");
		configRunBobbing = config.getFloat("RunBobbing", "general", 2.5f, 0.0f, 10.0f, "Run Bobbing");
		configSneakBobbing = config.getFloat("SneakBobbing", "general", 0.2f, 0.0f, 10.0f, "Sneak Bobbing");

		configJumpTilt = config.getFloat("JumpTilt", "general", 17.0f, 0.0f, 90.0f, "Jump Tilt");
		configLandTilt = config.getFloat("LandTilt", "general", 1.5f, 0.0f, 90.0f, "Land Tilt");

		configFallEffect = config.getFloat("FallEffect", "general", 2.0f, 0.0f, 10.0f, "Falling Effect");
		configDamageShake = config.getFloat("DamageShake", "general", 10.5f, 0.0f, 50.0f, "Damage Tilt");
		configStrafeTilt = config.getFloat("StrafeTilt", "general", 0.3f, 0.0f, 5.0f, "Strafe Tilt");

		// The file is only written when a key was added or changed, so an unchanged config is not
		// rewritten on every launch.
		if (config.hasChanged()) {
			config.save();
		}
	}

	@Override
	public void init(FMLInitializationEvent event) {
		// Registering here, not in the constructor, makes the tick and camera-setup handlers start
		// only after preInit has run.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@Override
	public void generateWorld(Random random, int posX, int posZ, World world, int dimID, IChunkGenerator cg,
			IChunkProvider cp) {
		// No world generation logic needed
	}

	@Override
	public void serverLoad(FMLServerStartingEvent event) {
		// No server-side logic needed
	}

	@Override
	public void registerModels(ModelRegistryEvent event) {
		// Model registration not required
	}

	// --- Utility methods ---

	/**
	 * Smoothstep interpolation function for smoother value transitions.
	 * 
	 * @param start  Starting point
	 * @param end    Ending point
	 * @param factor Interpolation factor (0.0-1.0)
	 * @return Smoothly interpolated value
	 */
	private float smoothInterpolation(float start, float end, float factor) {
		// Smoothstep interpolation for smoother transitions
		return start + (end - start) * (factor * factor * (3 - 2 * factor));
	}

	/**
	 * Calculates FOV compensation factor to adjust camera angles based on current
	 * field of view.
	 * 
	 * @return Compensation factor for camera angles
	 */
	private float getFovFactor() {
		// This gives a ratio of 70 over the current FOV. At an FOV of 90 the factor is about 0.78;
		// at 70 it is 1.
		float normalFOV = 70f; // Default Minecraft FOV
		float currentFOV = Minecraft.func_71410_x().field_71474_y.field_74334_X;
		return normalFOV / currentFOV;
	}

	/**
	 * Main camera update method called each client tick.
	 * 
	 * @param event Client tick event
	 */
	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public void onClientTick(TickEvent.ClientTickEvent event) {
		// Skip if in START phase - we only want to run once per tick at END phase
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft mc = Minecraft.func_71410_x(); // Get Minecraft instance
		EntityPlayerSP localPlayer = mc.field_71439_g; // Get player

		// Skip if player is null
		if (localPlayer == null)
			return;

		GameSettings settings = mc.field_71474_y; // Game settings for sensitivity
		// The vanilla sensitivity is scaled down by 0.3, so a setting of 0.5 gives 0.15.
		float mouseSensitivity = settings.field_74341_c * 0.3f;

		// Get mouse movement deltas and apply to camera roll and pitch. They are the ones the game read
		// for the last frame: reading Mouse here would take the movement from the game's own turning.
		int dx = mc.field_71417_B.field_74377_a; // get mouse movement along the X axis
		int dy = mc.field_71417_B.field_74375_b; // get mouse movement along the Y axis

		// Update camera from mouse movement
		float mouseDelta = dx * mouseSensitivity; // calculate mouse movement strength
		// mouseRoll is recomputed from scratch each tick, so the 0.92 decay applies only once. For
		// example, dx 10 at 0.15 gives a delta of 1.5, then 0.12, then 0.1104 added to the roll.
		mouseRoll = mouseDelta * MOUSE_TILT_MULTIPLIER; // apply mouse multiplier
		mouseRoll *= MOUSE_TILT_DECAY; // decay to stabilize
		targetRoll += mouseRoll; // add to target roll

		// Add mouse for vertical axis (Y) to pitch - reduced influence
		if (dy > 0) {
			// Only upward mouse movement (positive dy) changes pitch, at half the weight of roll.
			// Downward movement leaves the pitch target alone.
			targetPitch -= dy * mouseSensitivity * MOUSE_TILT_MULTIPLIER * 0.5f;
		}

		// Limit the maximum values for each axis
		targetRoll = MathHelper.func_76131_a(targetRoll, -MAX_ROLL, MAX_ROLL);
		targetPitch = MathHelper.func_76131_a(targetPitch, -MAX_PITCH, MAX_PITCH);
		targetYaw = MathHelper.func_76131_a(targetYaw, -MAX_YAW, MAX_YAW);

		// Decay the targets toward zero every tick
		targetRoll *= 0.95f;
		targetPitch *= 0.95f;
		targetYaw *= 0.95f;

		// State-based tilt adjustments
		updateCameraTilt(localPlayer);

		// Smooth camera movements to avoid jerky motion
		currentRoll = smoothInterpolation(currentRoll, targetRoll, SMOOTH_FACTOR);
		// A factor of 0.1 through smoothstep gives 0.1*0.1*(3-0.2) = 0.028. Each tick, the current
		// angle moves 2.8% of the way toward its target.
		currentPitch = smoothInterpolation(currentPitch, targetPitch, SMOOTH_FACTOR);
		currentYaw = smoothInterpolation(currentYaw, targetYaw, SMOOTH_FACTOR);

		// Final value limitations
		currentRoll = MathHelper.func_76131_a(currentRoll, -MAX_ROLL, MAX_ROLL);
		currentPitch = MathHelper.func_76131_a(currentPitch, -MAX_PITCH, MAX_PITCH);
		currentYaw = MathHelper.func_76131_a(currentYaw, -MAX_YAW, MAX_YAW);
	}

	/**
	 * Hook for tilt adjustments based on player state; currently does nothing.
	 * 
	 * @param player Player entity
	 */
	private void updateCameraTilt(EntityPlayer player) {
	}

	/**
	 * Applies calculated camera angles to Minecraft's camera.
	 * 
	 * @param event Camera setup event
	 */
	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public void onCameraSetup(EntityViewRenderEvent.CameraSetup event) {
		// The /dynamiccamera command turns the camera offsets off and on
		if (!DynamicCameraEnabledDisabled.cameraEnabled)
			return;

		// FOV compensation scales the angles the camera gets, not the stored ones that the
		// smoothing works from
		float fovFactor = getFovFactor();
		// Add current camera tilt to existing camera angles
		event.setRoll(event.getRoll() + currentRoll * fovFactor);
		// The offsets are added to the angles already in the event rather than replacing them, so
		// changes made by other handlers are kept.
		event.setPitch(event.getPitch() + currentPitch * fovFactor);
		event.setYaw(event.getYaw() + currentYaw * fovFactor);
	}
}
