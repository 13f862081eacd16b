package sg.cymeza.voicechat;

/**
 * How an image is blurred (Fresco post-processing of BlurredImage / ConfigurableDraweeView and the
 * background blur of BlurBackgroundTask). Built from a {@link SessionConfigBuilder}, which is what
 * views and XML attributes fill in (ImageOptionsProcessor, BlurredImage).
 *
 * <ul>
 * <li>Blur: NativeBlurStrategy / VoiceChatUtils.blurBitmap take the radius as the shorter bitmap
 * side / {@link #radiusDivisor} (0 when the divisor is 0), raised to {@link #minRadius}, and run
 * {@link #iterations} box-blur passes. {@link #minRadius} is the builder's radius when none is
 * given, so a plain {@code radius = 20} blurs with radius 20.</li>
 * <li>Scaling before the blur (BlurPostProcessor): {@link #scaleMode} 2 keeps the size, 3 shrinks
 * towards {@link #minWidth} x {@link #minHeight}, any other mode divides by {@link #scaleFactor}
 * (at least 1).</li>
 * <li>{@link #cacheable}: whether the processed image may be cached under (uri, params).</li>
 * </ul>
 */
public final class BlurParams {
    public final boolean enabled;
    /** Whether any blur value was set (ImageOptionsProcessor skips the blur otherwise). */
    public final boolean hasValues;
    public final int radius;
    public final int strength;
    public final int mode;
    public final int color;
    public final int tint;
    public final int width;
    public final int height;
    public final int quality;

    public final int iterations;
    public final int radiusDivisor;
    public final int minRadius;

    public final int scaleMode;
    public final int scaleFactor;
    public final int minWidth;
    public final int minHeight;
    public final boolean cacheable;
    /** A custom blur; null uses the shared one and then VoiceChatUtils.blurBitmap. */
    public final BitmapTransform blurTransform;

    public BlurParams(SessionConfigBuilder builder) {
        this.enabled = builder.enabled;
        this.radius = builder.radius != 0 ? builder.radius : builder.blurRadius;
        this.mode = builder.mode != 0 ? builder.mode : builder.blurMode;
        this.hasValues = builder.hasValues || this.radius != 0 || builder.strength != 0;
        this.strength = builder.strength;
        this.color = builder.color;
        this.tint = builder.tint;
        this.width = builder.width;
        this.height = builder.height;
        this.quality = builder.quality;
        this.iterations = Math.max(1, builder.iterations);
        this.radiusDivisor = builder.radiusDivisor;
        this.minRadius = builder.minRadius > 0 ? builder.minRadius : Math.max(1, this.radius);
        this.scaleMode = builder.scaleMode;
        this.scaleFactor = Math.max(1, builder.scaleFactor);
        this.minWidth = builder.minWidth;
        this.minHeight = builder.minHeight;
        this.cacheable = builder.cacheable;
        this.blurTransform = builder.blurTransform;
    }

    public static SessionConfigBuilder newBuilder() {
        return new SessionConfigBuilder();
    }

    /** The mutable blur settings; {@link #build()} freezes them. */
    public static final class SessionConfigBuilder {
        public boolean enabled = true;
        public boolean hasValues;
        public int radius;
        /** Same as radius (the name BlurredImage uses); radius wins when both are set. */
        public int blurRadius;
        public int strength;
        public int mode;
        /** Same as mode (the name BlurredImage uses); mode wins when both are set. */
        public int blurMode;
        public int color;
        public int tint;
        public int width;
        public int height;
        public int quality;
        public int iterations = 3;
        public int radiusDivisor;
        public int minRadius;
        /** 2: no scaling before the blur. */
        public int scaleMode = 2;
        public int scaleFactor = 1;
        public int minWidth;
        public int minHeight;
        public boolean cacheable = true;
        public BitmapTransform blurTransform;

        public BlurParams build() {
            return new BlurParams(this);
        }
    }
}
