package sg.cymeza.voicechat

/** The annotation that defines a settings interface: the same as [SettingAnnotationInfo]. */
typealias SettingsDefinition = SettingAnnotationInfo
