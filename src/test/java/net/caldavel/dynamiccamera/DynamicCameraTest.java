/*
 * Loads the mod once, in a static initializer, into a fresh temporary config folder. It then
 * drives the mod through Example.run and direct posts on the event bus. All tests share static
 * game state: the Minecraft instance, the bus, GlStateManager.translation, the shake pool and the
 * camera's enabled flag. So each test undoes what it changes: it puts the FOV back to 70, gives
 * its shakes a length of 0 and ticks once so they end, and rereads the original config. This keeps
 * the tests independent of the order in which JUnit runs them.
 */
package net.caldavel.dynamiccamera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.caldavel.dynamiccamera.example.Example;
import net.mcreator.dynamiccamera.CameraHandler;
import net.mcreator.dynamiccamera.ScreenShakes;

import org.junit.jupiter.api.Test;
import org.lwjgl.input.Mouse;

/**
 * Loads the mod once, as the example does, and runs each job through it. Every test leaves no
 * shake running and the camera on.
 */
class DynamicCameraTest {
	/**
	 * Both strings follow the format of the tick output in Example.run. One is its opening with
	 * all angles 0, the other its ending with no translation.
	 */
	private static final String NO_ANGLES = "roll 0.0000 pitch 0.0000 yaw 0.0000";
	private static final String NO_TRANSLATION = "translate 0.0000 0.0000 0.0000";
	private static final File CONFIG_FOLDER;
	private static final DynamicCamera MOD;

	static {
		try {
			// A temporary folder keeps the CameraSetting.cfg the mod writes out of run/config.
			CONFIG_FOLDER = Files.createTempDirectory("config").toFile();
			MOD = (DynamicCamera) Example.load(CONFIG_FOLDER);
		} catch (Exception e) {
			// A failed load surfaces as ExceptionInInitializerError, so every test in the class
			// fails.
			throw new ExceptionInInitializerError(e);
		}
	}

	// --- Loading the mod ---

	@Test
	void loadingCreatesTheElementsInSortOrderAndTheClientProxy() {
		// The expected order is the sort-id order the holder sorts by. readConfig depends on
		// CameraHandler being first.
		assertEquals(Arrays.asList(CameraHandler.class, ScreenShakes.class, DynamicCameraEnabledDisabled.class),
				MOD.elements.getElements().stream().map(Object::getClass).collect(Collectors.toList()));
		assertTrue(DynamicCamera.proxy instanceof ClientProxyDynamicCamera);
		assertTrue(OBJLoader.INSTANCE.domains.contains("dynamiccamera"));
	}

	// --- CameraSetting.cfg ---

	@Test
	void configGetsItsDefaults() throws Exception {
		List<String> lines = Files.readAllLines(new File(CONFIG_FOLDER, "CameraSetting.cfg").toPath());
		// The first load writes nine general keys at their defaults, and the field takes the
		// default 17.
		assertEquals(9, lines.stream().filter(line -> line.startsWith("general.")).count());
		assertTrue(lines.contains("general.JumpTilt=17.0"));
		assertEquals(17.0f, CameraHandler.configJumpTilt);
	}

	@Test
	void configValueOutOfRangeIsClamped() throws Exception {
		File file = configWith("general.JumpTilt=500");
		readConfig(file.getParentFile());
		// The stored 500 is clamped to the top of its range, 90.
		assertEquals(90.0f, CameraHandler.configJumpTilt);
		// Rereading the shared folder puts JumpTilt back to 17 for the other tests.
		readConfig(CONFIG_FOLDER);
	}

	@Test
	void unchangedConfigIsNotRewritten() throws Exception {
		File file = configWith("general.JumpTilt=17.0");
		// The file already holds every key, so reading it marks no change. Its time stays 0, and a
		// rewrite would have updated it.
		file.setLastModified(0);
		readConfig(file.getParentFile());
		assertEquals(0, file.lastModified());
	}

	// --- Mouse tilt ---

	@Test
	void mouseTiltsTheCameraAndFovScalesTheAngles() throws Exception {
		// Settling first means tilt left by earlier tests does not add in.
		settle();
		Example.run("tick 40 40");
		Example.run("tick 40 40");
		float[] angles = cameraAngles();
		assertTrue(angles[0] > 0 && angles[1] < 0, Arrays.toString(angles));
		Example.run("fov 90");
		// At FOV 90 the roll is scaled by 70/90. For example, a roll of 7 becomes about 5.444.
		assertEquals(angles[0] * 70 / 90, cameraAngles()[0], 1e-6);
		Example.run("fov 70");
	}

	@Test
	void tiltFadesBelowTheDefaultFov() throws Exception {
		// 60 is below the default of 70.
		Example.run("fov 60");
		Example.run("tick 40 0");
		settle();
		// After the ticks at FOV 60 the roll has come back to 0, within 0.001.
		assertEquals(0, cameraAngles()[0], 0.001);
		Example.run("fov 70");
	}

	@Test
	void startPhaseOfATickDoesNothingAndNoTickTakesTheMouseMovement() throws Exception {
		float[] angles = cameraAngles();
		Example.moveMouse(40, 40);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		// The START phase alone leaves the angles as they were.
		assertArrayEquals(angles, cameraAngles());
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		// The movement is left for the game to turn the player by
		assertEquals(40, Mouse.getDX());
		assertEquals(40, Mouse.getDY());
		// Clears the movement so the mouse is left still.
		Example.moveMouse(0, 0);
	}

	// --- /dynamiccamera ---

	@Test
	void commandTurnsTheCameraOffAndOn() throws Exception {
		Example.run("tick 40 40");
		// Only the angle part of the output is compared. The first tick of this test builds up the
		// tilt.
		assertNotEquals(NO_ANGLES, Example.run("tick 40 40").substring(0, NO_ANGLES.length()));
		assertEquals("Dynamic Camera disabled", Example.run("/dynamiccamera off"));
		assertTrue(Example.run("tick 40 40").startsWith(NO_ANGLES));
		// "ON" in capitals is accepted, so the argument's case is ignored.
		assertEquals("Dynamic Camera enabled", Example.run("/dynamiccamera ON"));
		assertNotEquals(NO_ANGLES, Example.run("tick 40 40").substring(0, NO_ANGLES.length()));
	}

	@Test
	void commandRejectsOtherArguments() throws Exception {
		assertEquals("Unknown argument! Use: /dynamiccamera <on|off>", Example.run("/dynamiccamera maybe"));
		assertEquals("Invalid number of arguments! Use: /dynamiccamera <on|off>", Example.run("/dynamiccamera"));
		assertEquals("Invalid number of arguments! Use: /dynamiccamera <on|off>", Example.run("/dynamiccamera off now"));
		// None of the rejected lines turned the camera off.
		assertTrue(DynamicCameraEnabledDisabled.cameraEnabled);
	}

	// --- Screen shakes ---

	@Test
	void shakeMovesTheOverlayUntilItExpires() throws Exception {
		long handle = ScreenShakes.create();
		ScreenShakes.get(handle).trauma = 1;
		// A shake with trauma 1 and no position moves the overlay.
		assertFalse(Example.run("tick 0 0").endsWith(NO_TRANSLATION));
		// What is drawn after the overlay is not moved
		assertArrayEquals(new double[3], GlStateManager.translation);
		ScreenShakes.get(handle).lengthInSeconds = 0;
		assertTrue(Example.run("tick 0 0").endsWith(NO_TRANSLATION));
		// A length of 0 ends the shake on the next tick, which gives no offset, and its handle no
		// longer finds a slot.
		assertNull(ScreenShakes.get(handle));
	}

	@Test
	void fullPoolGivesZero() throws Exception {
		long[] handles = new long[64];
		for (int i = 0; i < handles.length; i++) {
			handles[i] = ScreenShakes.create();
		}
		// The pool holds 64 shakes, and a 65th create gives 0.
		assertEquals(0, ScreenShakes.create());
		for (long handle : handles) {
			ScreenShakes.get(handle).lengthInSeconds = 0;
		}
		// Ending all 64 and ticking once frees the pool for the other tests.
		Example.run("tick 0 0");
	}

	@Test
	void positionalShakeBeyondItsRadiusGivesNoOffset() throws Exception {
		// Trauma 1 for 10 seconds at 20,0,0 with radius 10. The player at 0,0,0 is 20 away, beyond
		// the radius, so no offset appears.
		long handle = Long.parseLong(Example.run("shake 1 10 20 0 0 10").substring("shake ".length()));
		assertTrue(Example.run("tick 0 0").endsWith(NO_TRANSLATION));
		ScreenShakes.get(handle).lengthInSeconds = 0;
		Example.run("tick 0 0");
	}

	@Test
	void overlayOfAnotherTypeIsNotShaken() throws Exception {
		long handle = ScreenShakes.create();
		ScreenShakes.get(handle).trauma = 1;
		// No tick runs here, so the translation is zeroed by hand.
		Arrays.fill(GlStateManager.translation, 0);
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.HOTBAR));
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.HOTBAR));
		// Pre and Post for HOTBAR add no translation; only ALL is shaken.
		assertArrayEquals(new double[3], GlStateManager.translation);
		ScreenShakes.get(handle).lengthInSeconds = 0;
		Example.run("tick 0 0");
	}

	// Many still ticks, after which the tilt has died away
	private static void settle() throws Exception {
		// Five hundred ticks with no mouse movement.
		for (int i = 0; i < 500; i++) {
			Example.run("tick 0 0");
		}
	}

	// A camera setup from 0,0,0, as the game does each frame: roll, pitch and yaw
	private static float[] cameraAngles() {
		// A new event starts each angle at 0, so only the mod's handlers set them.
		EntityViewRenderEvent.CameraSetup camera = new EntityViewRenderEvent.CameraSetup(0, 0, 0);
		MinecraftForge.EVENT_BUS.post(camera);
		return new float[] { camera.getRoll(), camera.getPitch(), camera.getYaw() };
	}

	// A config file in a new folder, written by the mod, with one line replaced
	private static File configWith(String line) throws Exception {
		File folder = Files.createTempDirectory("config").toFile();
		readConfig(folder);
		File file = new File(folder, "CameraSetting.cfg");
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// Depends on the default line general.JumpTilt=17.0 being present in the written file.
		Files.write(file.toPath(), text.replace("general.JumpTilt=17.0", line).getBytes(StandardCharsets.UTF_8));
		return file;
	}

	// The camera handler's preInit, as the game calls it, with this config folder
	private static void readConfig(File folder) {
		// Element 0 is CameraHandler, as the loading test checks. The event carries no annotation
		// table.
		MOD.elements.getElements().get(0).preInit(new FMLPreInitializationEvent(folder, null));
	}
}
