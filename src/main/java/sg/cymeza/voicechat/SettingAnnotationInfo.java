package sg.cymeza.voicechat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a settings interface with its storage key, group, business type and migration sources. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SettingAnnotationInfo {
    String storageKey();

    String settingsId() default "";

    Class<? extends SeatStateSource>[] migrations() default {};

    String groupName() default "";

    String configInfoPackageName() default "";

    String bizType() default "";
}
