// Stand-in for Forge's TickEvent: ClientTickEvent is posted at the START and END of each client
// tick.
package net.minecraftforge.fml.common.gameevent;

public class TickEvent {
	public enum Phase {
		START, END
	}

	public final Phase phase;

	public TickEvent(Phase phase) {
		this.phase = phase;
	}

	public static class ClientTickEvent extends TickEvent {
		public ClientTickEvent(Phase phase) {
			super(phase);
		}
	}
}
