package sg.cymeza.voicechat;

/** Holder of the GradientDrawable builder under the name some callers use. */
public final class GradientDrawableHelper {
    private GradientDrawableHelper() {
    }

    public static class Builder extends GradientDrawableBuilder {
    }
}
