package sg.cymeza.voicechat

/** The corner rounding of a shape: one radius in px for every corner, laid out mirrored for right-to-left when asked. */
class CornerSpec {
    var radius = 0f
    var mirrored = false
}
