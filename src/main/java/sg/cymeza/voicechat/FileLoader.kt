package sg.cymeza.voicechat

import java.io.File

/** Uploads a file and tells the listener the resulting url or the failure. */
interface FileLoader {
    fun load(file: File, listener: LoadListener)

    interface LoadListener {
        fun onResult(key: String?, url: String)

        fun onFailure(code: Int, msg: String?, cause: Throwable?)
    }
}
