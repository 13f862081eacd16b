package sg.cymeza.voicechat

/** Merged runnable; kind 3 refreshes an IdLabelController's label. Kind 1 (SvgaCacheInitializer) has no body in the first commit. */
class DispatchRunnable19(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as IdLabelController).updateIdLabel(false)
        }
    }
}
