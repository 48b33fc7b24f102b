// Stand-in for Forge's FMLPreInitializationEvent: the config folder and the annotation table.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.common.discovery.ASMDataTable;

public class FMLPreInitializationEvent {
	private final File configDirectory;
	private final ASMDataTable asmData;

	public FMLPreInitializationEvent(File configDirectory, ASMDataTable asmData) {
		this.configDirectory = configDirectory;
		this.asmData = asmData;
	}

	public File getModConfigurationDirectory() {
		return configDirectory;
	}

	public ASMDataTable getAsmData() {
		return asmData;
	}
}
