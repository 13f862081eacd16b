package sg.cymeza.voicechat;

/**
 * Immutable width and height pair; no unit or range is enforced.
 */
public final class FloatSize {
    public final float width;
    public final float height;

    public FloatSize(float f, float f2) {
        this.width = f;
        this.height = f2;
    }
}
