/*
 * Annotation kept at run time, so reflection can read it, that describes a setting by owner, key
 * and desc, which every use must supply. Each value type has a plain and an Alpha default, false,
 * zero or empty unless given, and isSticky and isTransient default to false.
 */
package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SettingOption {
    public abstract String owner();

    public abstract String key();

    public abstract boolean defaultBoolean() default false;

    public abstract float defaultFloat() default 0.0f;

    public abstract int defaultInt() default 0;

    public abstract long defaultLong() default 0;

    public abstract String defaultString() default "";

    public abstract boolean defaultBooleanAlpha() default false;

    public abstract float defaultFloatAlpha() default 0.0f;

    public abstract int defaultIntAlpha() default 0;

    public abstract long defaultLongAlpha() default 0;

    public abstract String defaultStringAlpha() default "";

    boolean isSticky() default false;

    boolean isTransient() default false;

    public abstract String desc();
}
