package sg.cymeza.voicechat

/** The sexy-content count-down time that SettingLongChangeHandler stores, as text. */
class SettingStringProvider : () -> String {
    override fun invoke(): String = FeatureSwitches.sexyCountDownTime.toString()
}
