package sg.cymeza.voicechat

/**
 * Fixed label pairing VideoMode6Key's instance with the SizeTier12.DEFAULT router setting.
 */
object DefaultPageDispatch : MatchLabel(
    pathMatcher = MicModeKey.VideoMode6Key.instance,
    isForRouter = SizeTier.SizeTier12.DEFAULT,
)
