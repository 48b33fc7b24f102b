/*
 * Runs the mod outside the game and drives it from typed lines. load scans the compiled classes
 * for annotations, creates the @Mod class, fills its @SidedProxy fields with client proxies, and
 * hands it the four lifecycle events in order before posting ModelRegistryEvent. It keeps the
 * commands gathered by the server-starting event and puts a player at 0,0,0. main then reads
 * standard input, and run sends each line to a command or to one of three actions. The commands
 * map, the Minecraft instance, GlStateManager.translation and the Mouse movement are static state
 * shared by these calls, so load must run before run.
 */
package net.caldavel.dynamiccamera.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.discovery.ASMDataTable;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.mcreator.dynamiccamera.ScreenShakes;

import org.lwjgl.input.Mouse;

/**
 * The start: does the game's and Forge's part in loading the mod, then reads one action a line
 * from standard input and prints what came of it.
 */
public class Example {
	// The commands registered while the server started, by name
	private static Map<String, CommandBase> commands;

	public static void main(String[] args) throws Exception {
		// With no argument the config files go to run/config, relative to the working directory.
		load(new File(args.length > 0 ? args[0] : "run/config"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Reads until end of input, when readLine gives null.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				try {
					System.out.println(run(line.trim()));
				} catch (RuntimeException e) {
					// Only runtime failures are caught here, such as a missing or non-numeric
					// word. A ReflectiveOperationException from run leaves main and ends the loop.
					System.out.println("Cannot run \"" + line.trim() + "\": " + e);
				}
			}
		}
	}

	/**
	 * Finds the mod by the annotations of the compiled classes, injects its client proxy and hands
	 * it the lifecycle events, as Forge does. Then a player joins at 0,0,0. The game does this once.
	 */
	public static Object load(File configFolder) throws Exception {
		Path classes = Paths.get(Example.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		ASMDataTable table = new ASMDataTable();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(classes)) {
			// The paths are collected into a list before the walk is closed by the try block.
			files = walk.filter(path -> path.toString().endsWith(".class")).collect(Collectors.toList());
		}
		for (Path file : files) {
			String path = classes.relativize(file).toString();
			// For example, net/caldavel/dynamiccamera/DynamicCamera.class becomes
			// net.caldavel.dynamiccamera.DynamicCamera. Nested classes keep their $ name, which
			// Class.forName accepts.
			String name = path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.');
			// Passing false loads each class without running its static initializers. Only
			// annotations on the class itself that are kept at run time are recorded.
			for (Annotation annotation : Class.forName(name, false, Example.class.getClassLoader()).getDeclaredAnnotations()) {
				table.addASMData(annotation.annotationType().getName(), name);
			}
		}
		// Takes the first @Mod class the table gives. The table holds a set, so with several of
		// them the choice is not fixed. With none, next() throws NoSuchElementException.
		Class<?> modClass = Class.forName(table.getAll(Mod.class.getName()).iterator().next().getClassName());
		Object mod = modClass.getConstructor().newInstance();
		for (Field field : modClass.getFields()) {
			if (field.isAnnotationPresent(SidedProxy.class)) {
				// getFields includes static fields, so a static proxy field is set and the mod
				// argument is ignored. The client class needs a public no-argument constructor.
				field.set(mod, Class.forName(field.getAnnotation(SidedProxy.class).clientSide()).getConstructor().newInstance());
			}
		}
		// Kept in its own variable so the commands it gathers can be read after the handlers run.
		FMLServerStartingEvent serverStarting = new FMLServerStartingEvent();
		Object[] events = { new FMLPreInitializationEvent(configFolder, table), new FMLInitializationEvent(),
				new FMLPostInitializationEvent(), serverStarting };
		for (Object event : events) {
			for (Method method : modClass.getMethods()) {
				// A handler receives an event when its first parameter type accepts it. getMethods
				// gives no fixed order, so two handlers for the same event may run in either
				// order.
				if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(mod, event);
				}
			}
		}
		// Posted after preInit, when the mod has registered itself on the bus.
		MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
		commands = serverStarting.commands;
		// The new player's position fields start at 0.0, so it stands at 0,0,0.
		Minecraft.func_71410_x().field_71439_g = new EntityPlayerSP();
		// Returned so callers such as the tests can reach the mod's elements.
		return mod;
	}

	/**
	 * Carries out one typed line and returns what came of it.
	 */
	public static String run(String line) throws ReflectiveOperationException {
		String[] words = line.split("\\s+");
		if (line.startsWith("/")) {
			// For "/dynamiccamera off", the name looked up is "dynamiccamera" and the arguments
			// are ["off"].
			CommandBase command = commands.get(words[0].substring(1));
			if (command == null) {
				return "Unknown command: " + words[0];
			}
			StringBuilder messages = new StringBuilder();
			// Each message the command sends is appended with a newline, and trim drops the last
			// one. The command gets a new, empty server object each time.
			command.func_184881_a(new MinecraftServer(), message -> messages.append(message.func_150265_g()).append('\n'),
					Arrays.copyOfRange(words, 1, words.length));
			return messages.toString().trim();
		}
		switch (words[0]) {
		case "tick":
			// "tick 40 -5" sets the mouse movement to 40 and -5 before the tick is posted.
			moveMouse(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
			MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
			// One frame: the game reads the mouse movement, the camera is set up, then the overlay is
			// drawn with the translation in force between its Pre and Post
			Minecraft.func_71410_x().field_71417_B.func_74374_c();
			// The setup starts with every angle at 0, so the printed angles are only what handlers
			// set.
			EntityViewRenderEvent.CameraSetup camera = new EntityViewRenderEvent.CameraSetup(0, 0, 0);
			MinecraftForge.EVENT_BUS.post(camera);
			// The translation is zeroed first, so the copy below holds only what the Pre handlers
			// added.
			Arrays.fill(GlStateManager.translation, 0);
			MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.ALL));
			double[] overlay = GlStateManager.translation.clone();
			MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
			// Locale.ROOT keeps the decimal point a dot whatever the default locale is. The text
			// therefore matches fixed strings such as "roll 0.0000 pitch 0.0000 yaw 0.0000".
			return String.format(Locale.ROOT, "roll %.4f pitch %.4f yaw %.4f translate %.4f %.4f %.4f", camera.getRoll(),
					camera.getPitch(), camera.getYaw(), overlay[0], overlay[1], overlay[2]);
		case "fov":
			Minecraft.func_71410_x().field_71474_y.field_74334_X = Float.parseFloat(words[1]);
			// Echoes the typed text, not the parsed float.
			return "fov " + words[1];
		case "shake":
			long handle = ScreenShakes.create();
			ScreenShakes.Slot shake = ScreenShakes.get(handle);
			if (shake != null) {
				shake.trauma = Float.parseFloat(words[1]);
				shake.lengthInSeconds = Float.parseFloat(words[2]);
				// Position and radius are set only when all seven words are present. With four to
				// six words the extra words are ignored.
				if (words.length > 6) {
					shake.position = new Vec3d(Double.parseDouble(words[3]), Double.parseDouble(words[4]),
							Double.parseDouble(words[5]));
					shake.radius = Float.parseFloat(words[6]);
				}
			}
			// The handle is printed even when get found no slot, for example 0 when the pool is
			// full.
			return "shake " + handle;
		default:
			return "Unknown line: " + line;
		}
	}

	/**
	 * Sets how far the mouse moved since it was last read, as LWJGL does when it polls the device.
	 */
	public static void moveMouse(int dx, int dy) throws ReflectiveOperationException {
		// LWJGL's Mouse keeps its movement in private static fields. They are set by reflection
		// with a null instance.
		Field x = Mouse.class.getDeclaredField("dx");
		Field y = Mouse.class.getDeclaredField("dy");
		x.setAccessible(true);
		y.setAccessible(true);
		x.setInt(null, dx);
		y.setInt(null, dy);
	}
}
