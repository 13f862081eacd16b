package sg.cymeza.voicechat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Passes the host's start, resume and destroy to its web delegate. */
class WebLifecycleObserver(private val delegate: WebDelegate) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        delegate.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        delegate.onResume()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        delegate.onDestroy()
    }
}
