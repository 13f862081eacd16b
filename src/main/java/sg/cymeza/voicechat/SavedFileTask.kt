package sg.cymeza.voicechat

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** A file that [source] has saved; TaskRunnable2 kind 5 hands it to each of the source's listeners. */
class SavedFileTask(@JvmField val source: Source) {
    /** Where files are saved, with the listeners told of each saved file. */
    class Source {
        val listeners = CopyOnWriteArrayList<Listener>()
    }

    fun interface Listener {
        fun onFileSaved(file: File)
    }
}
