// Stand-in for Forge's RenderGameOverlayEvent: Post is posted after each part of the overlay is
// drawn, and ALL after the whole of it.
package net.minecraftforge.client.event;

public class RenderGameOverlayEvent {
	public enum ElementType {
		ALL, HOTBAR
	}

	private final ElementType type;

	public RenderGameOverlayEvent(ElementType type) {
		this.type = type;
	}

	public ElementType getType() {
		return type;
	}

	public static class Post extends RenderGameOverlayEvent {
		public Post(ElementType type) {
			super(type);
		}
	}
}
