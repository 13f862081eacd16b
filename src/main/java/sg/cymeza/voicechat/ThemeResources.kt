package sg.cymeza.voicechat

/** Picks the light or dark theme's resource, through [ThemeUtils]. */
object ThemeResources {
    @JvmStatic
    fun <T> pick(light: T, dark: T): T = ThemeUtils.pickByTheme(light, dark)
}
