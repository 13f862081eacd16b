package sg.cymeza.voicechat

/** Turns the statistics' internal monitor on or off from the debug page. */
class FlagSetter : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        FeatureSwitches.debugStatMonitor = enabled
    }
}
