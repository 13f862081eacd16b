package sg.cymeza.voicechat

/** Decides whether a funnel stat with this sample rate is reported. */
interface SamplingController {
    fun test(sample: Int): Boolean
}
