package sg.cymeza.voicechat;

/** Marks a text span whose drawable sets the height of its line. */
public interface SpanDrawableHeight {
}
