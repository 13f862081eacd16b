package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

class ChangeListenerRegistry {
    companion object {
        private val listeners = CopyOnWriteArrayList<ChangeListener>()

        /** iterate every ChangeListener through the passed in lambda */
        fun forEachListener(x: (ChangeListener) -> Unit) = listeners.forEach(x)

    }
}
