// Stand-in for Forge's Configuration: a config file of "category.key=value" lines, each after a
// "# comment" line, that a player can edit.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.math.MathHelper;

public class Configuration {
	private final File file;
	private final Map<String, String> values = new LinkedHashMap<>();
	private final Map<String, String> comments = new HashMap<>();
	private boolean changed;

	public Configuration(File file) {
		this.file = file;
		if (file.isFile()) {
			try {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					int equals = line.indexOf('=');
					if (equals > 0 && !line.trim().startsWith("#")) {
						values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Returns the stored value clamped to min..max; an absent key gets the default, which marks a
	 * change, and a value that is not a number gives the default.
	 */
	public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
		String key = category + "." + name;
		comments.put(key, comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
		if (!values.containsKey(key)) {
			values.put(key, Float.toString(defaultValue));
			changed = true;
		}
		try {
			return MathHelper.func_76131_a(Float.parseFloat(values.get(key)), minValue, maxValue);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean hasChanged() {
		return changed;
	}

	public void save() {
		List<String> lines = new ArrayList<>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (comments.containsKey(entry.getKey())) {
				lines.add("# " + comments.get(entry.getKey()));
			}
			lines.add(entry.getKey() + "=" + entry.getValue());
		}
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		changed = false;
	}
}
