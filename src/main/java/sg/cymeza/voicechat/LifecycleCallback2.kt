package sg.cymeza.voicechat

/** A home tab page's answers to its tab being tapped again: return to the top, and reload. */
interface LifecycleCallback2 {
    fun onStart3()

    fun onFinish()
}
