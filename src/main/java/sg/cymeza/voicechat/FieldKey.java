/*
 * Annotation kept at runtime that carries a string key, readable through reflection.
 */
package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldKey {
    String key();
}
