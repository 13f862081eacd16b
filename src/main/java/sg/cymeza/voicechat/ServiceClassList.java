/*
 * Annotation kept at runtime whose value lists ServiceModule subclass types, so they can be read
 * by reflection.
 */
package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceClassList {
    Class<? extends ServiceModule>[] value();
}
