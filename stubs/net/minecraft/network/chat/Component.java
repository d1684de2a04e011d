// Stand-in for Minecraft's chat text: literal text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	private Component(String text) {
		this.text = text;
	}

	public static Component literal(String text) {
		return new Component(text);
	}

	public Component withStyle(ChatFormatting formatting) {
		return withStyle(style.withColor(formatting));
	}

	public Component withStyle(Style style) {
		this.style = style;
		return this;
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public Style getStyle() {
		return style;
	}

	public List<Component> getSiblings() {
		return siblings;
	}

	/** The plain text of this part and all appended parts. */
	public String getString() {
		StringBuilder result = new StringBuilder(text);
		siblings.forEach(sibling -> result.append(sibling.getString()));
		return result.toString();
	}
}
