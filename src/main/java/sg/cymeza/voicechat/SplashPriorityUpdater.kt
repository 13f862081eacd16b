package sg.cymeza.voicechat

/**
 * Stores the splash priority typed on the debug page, the value SplashPriorityProvider reads back;
 * text that is no number stores 0.
 */
class SplashPriorityUpdater : (String) -> Unit {
    override fun invoke(value: String) {
        MMKVFactory.getSharedPreferences("key_splash_adverts").edit()
            .putInt("key_splash_priority", NumberUtils.parseInt(0, value))
            .apply()
    }
}
