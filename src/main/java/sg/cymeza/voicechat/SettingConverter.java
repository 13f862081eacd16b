package sg.cymeza.voicechat;

import com.common.settings.api.annotation.ITypeConverter;

/**
 * value has no default, so every use must name a converter class.
 */
public @interface SettingConverter {
    Class<? extends ITypeConverter> value();
}
