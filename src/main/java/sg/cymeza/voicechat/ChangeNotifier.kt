package sg.cymeza.voicechat

/** Something whose listeners are told, in order, that its content changed (e.g. a cache entry was deleted). */
interface ChangeNotifier {
    val listeners: List<Listener>

    interface Listener {
        fun onChange()
    }
}
