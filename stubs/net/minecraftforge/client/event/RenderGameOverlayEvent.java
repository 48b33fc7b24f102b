// Stand-in for Forge's RenderGameOverlayEvent: Pre is posted before each part of the overlay is
// drawn and Post after it, and ALL before and after the whole of it.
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

	public static class Pre extends RenderGameOverlayEvent {
		public Pre(ElementType type) {
			super(type);
		}
	}

	public static class Post extends RenderGameOverlayEvent {
		public Post(ElementType type) {
			super(type);
		}
	}
}
