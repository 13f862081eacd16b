package sg.cymeza.voicechat

/**
 * Fixed label that pairs the VideoMode4Key value with the DEFAULT size tier.
 */
object DefaultConfig3 : MatchLabel(
    MicModeKey.VideoMode4Key.value, SizeTier.DEFAULT
)
