/*
 * Runtime-retained annotation whose single value names an ITypeConverter class, readable through
 * reflection.
 */
package sg.cymeza.voicechat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.common.settings.api.annotation.ITypeConverter;

@Retention(RetentionPolicy.RUNTIME)
public @interface SettingConverter {
    Class<? extends ITypeConverter> value();
}
