/*
 * Singleton MatchLabel fixed to the VideoMode6Key team instance and the DEFAULT SizeTier12 game
 * mode.
 */
package sg.cymeza.voicechat

object DefaultPageDispatch : MatchLabel(
    team = MicModeKey.VideoMode6Key.instance,
    gameMode = SizeTier.SizeTier12.DEFAULT,
)
