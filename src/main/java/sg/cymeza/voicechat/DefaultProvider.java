package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the class that supplies a local setting's default value. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultProvider {
    Class<? extends Supplier3> value();
}
