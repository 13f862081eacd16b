package sg.cymeza.voicechat

/**
 * Fixed label that pairs the VideoMode4Key instance with the SizeTier2 default.
 */
object DefaultConfig3 : MatchLabel(
    MicModeKey.VideoMode4Key.instance, SizeTier.SizeTier2.DEFAULT
)
