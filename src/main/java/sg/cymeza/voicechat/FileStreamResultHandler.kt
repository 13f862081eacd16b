/*
 * Turns a success value into an InputStream for the delegate: the value is cast to StreamOpener
 * and opened. An IOException is rethrown as StreamNotFoundException and never reaches the
 * delegate; a non-StreamOpener value throws ClassCastException.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.producer.StreamNotFoundException
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class FileStreamResultHandler(callback: ResultCallback14<InputStream>) : DelegatingCallback<Any, InputStream>(callback) {
    override fun onSuccess(newResult: Any) {
        val streamOpener = newResult as StreamOpener
        val openResult: FileInputStream?
        openResult =
            try {
                streamOpener.open()
            } catch (e: IOException) {
                throw StreamNotFoundException(e)
            }
        delegate.onSuccess(openResult)
    }
}
