package sg.cymeza.voicechat

/** The user's LBS match settings: the age range, the gender filter and whether matching is on. */
data class LbsMatchRequest(
    var minAge: Int = 0,
    var maxAge: Int = 0,
    var gender: Int = 0,
    var enabled: Boolean = false
) {
    val primaryValue: Int get() = minAge
    val secondaryValue: Int get() = maxAge
    val genderFilter: Int get() = gender
    val open: Boolean get() = enabled
    val switchOn: Boolean get() = enabled
    val isEnabled: Boolean get() = enabled
    val active: Boolean get() = enabled
}
