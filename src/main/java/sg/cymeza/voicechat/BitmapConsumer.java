package sg.cymeza.voicechat;

/** Receives a loaded image (or its fallback). */
public interface BitmapConsumer<T> extends ValueConsumer<T> {
}
