/*
 * Shared stateless highlightable text that is always empty and never highlighted; use INSTANCE
 * rather than creating new copies.
 */
package sg.cymeza.voicechat;

public final class EmptyHighlightText implements HighlightableText {

	public static final EmptyHighlightText INSTANCE = new EmptyHighlightText();
	public static final String emptyText = "";

	@Override
	public final String getText() {
		return emptyText;
	}

	@Override
	public final boolean getHighlight() {
		return false;
	}
}
