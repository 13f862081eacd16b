package sg.cymeza.voicechat

/** Whether the statistics' internal monitor is on, as FlagSetter stored it. */
class BooleanFlagProvider : () -> Boolean {
    override fun invoke(): Boolean = FeatureSwitches.debugStatMonitor
}
