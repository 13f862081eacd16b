/*
 * Wraps an okio Sink so that the first IOException from write, flush or close is caught and sets
 * hasErrors instead of propagating. From then on, close and flush do nothing and write discards
 * its bytes.
 */
package sg.cymeza.voicechat

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

open class SilentFailSink(delegate: Sink) : ForwardingSink(delegate) {
    @JvmField
    var hasErrors = false

    final override fun close() {
        if (hasErrors) {
            return
        }
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            // the error is swallowed; only the listener's presence is checked
            checkNotNull((this as JournalFaultHidingSink).owner)
        }
    }

    final override fun flush() {
        if (hasErrors) {
            return
        }
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            checkNotNull((this as JournalFaultHidingSink).owner)
        }
    }

    final override fun write(source: Buffer, byteCount: Long) {
        if (hasErrors) {
            // The skipped bytes leave the source as consumed as a real write would.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            // Each catch casts this to JournalFaultHidingSink, so any other subclass throws
            // ClassCastException there, and a null owner throws IllegalStateException.
            hasErrors = true
            checkNotNull((this as JournalFaultHidingSink).owner)
        }
    }
}
