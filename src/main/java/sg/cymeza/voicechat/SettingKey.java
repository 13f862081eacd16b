/*
 * Annotation kept at runtime so it can be read by reflection. key, desc and owner must be given,
 * while each typed default and both flags fall back to false, zero or an empty string.
 */
package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SettingKey {
    String key();

    boolean defaultBoolean() default false;

    float defaultFloat() default 0.0f;

    int defaultInt() default 0;

    long defaultLong() default 0L;

    String defaultString() default "";

    boolean isSticky() default false;

    boolean isTransient() default false;

    String desc();

    String owner();
}
