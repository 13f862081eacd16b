/*
 * Runtime-readable annotation that names a preference key, the one required element, with an
 * optional default value for each type.
 */
package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceDefault {
    float defaultFloat() default 0.0F;

    int defaultInt() default 0;

    long defaultLong() default 0L;

    boolean defaultBoolean() default false;

    String key();

    String defaultString() default "";
}
