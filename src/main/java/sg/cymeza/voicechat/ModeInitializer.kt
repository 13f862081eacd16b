package sg.cymeza.voicechat

/**
 * Reads a dispatch mode once (kind 2: the notify registry's inline-dispatch switch). The switch's
 * remote key is not in the tree, so it reads as off and notifications take the threads their calls name.
 */
class ModeInitializer(val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = false
}
