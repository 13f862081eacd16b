package sg.cymeza.voicechat

/** Whether gl_oom catching is on: GlOomCatchListener stores 1 for on and -1 for off. */
class GlOomDefaultValueProvider : () -> Boolean {
    override fun invoke(): Boolean = FeatureSwitches.glOomCatch == 1
}
