// Stand-in for the game's ICommandSender: who runs a command and gets its messages.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {
	void func_145747_a(TextComponentString message);
}
