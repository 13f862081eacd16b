package sg.cymeza.voicechat

/** Builder of a shape background drawable (the same thing as [GradientBackgroundConfig]). */
typealias BackgroundBuilder = GradientBackgroundConfig
