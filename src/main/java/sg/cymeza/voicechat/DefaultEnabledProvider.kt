package sg.cymeza.voicechat

/**
 * The enabled state of a [ToggleItem] that was given no provider of its own: off.
 */
class DefaultEnabledProvider : () -> Boolean {
    override fun invoke(): Boolean = false
}
