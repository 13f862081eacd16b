package sg.cymeza.voicechat;

/**
 * Only key is required; every typed default falls back to zero, false or empty.
 */
public @interface PreferenceDefault {
    float defaultFloat() default 0.0F;

    int defaultInt() default 0;

    long defaultLong() default 0L;

    boolean defaultBoolean() default false;

    String key();

    String defaultString() default "";
}
