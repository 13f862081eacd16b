package sg.cymeza.voicechat

/** Settings of the FPS monitor: how long each frame-rate sample window lasts. */
class FpsConfig {
    var sampleIntervalMs: Long = 1000L
}
