package sg.cymeza.voicechat

class SplitInstallListenerAdapter(origin: BaseDynamicModule) : SessionStateListener {
    val source: ResultCallback2 = origin

    override fun onStateChanged(state: SplitInstallSessionStateBase) {
        val wrapper = InstallSessionAdapter(state)
        source.setCallback(wrapper)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SplitInstallListenerAdapter) return false

        return source == other.source
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
