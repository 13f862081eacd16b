/*
 * Bundles three unrelated callbacks in one class: a supplier that always returns null, a
 * feature-check callback that starts InstrumentManager on a true result, and a writer that stores
 * string pairs in the MMKV instance with ID "main". The companion's four helpers all append a
 * value and a tag to the builder and return its whole text.
 */
package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.tencent.mmkv.MMKV

import sg.dalvadex.live.room.utils.RoomStoreUtils

class CrashReportCallbacks : FeatureManager.Callback,
    ValueSupplier<Any?>, RoomStoreUtils.Writer {
    override fun get(): Any? {
        return null
    }

    override fun onCompleted(result: Boolean) {
        // InstrumentManager.start() registers the crash, error and ANR report features when the
        // auto-log switch is on.
        if (result) {
            InstrumentManager.start()
        }
    }

    override fun write(p0: String?, p1: String?) {
        val store = MMKV.mmkvWithID("main")
        // Both key and value must be non-null; either being null throws NullPointerException
        // before anything is stored.
        store.putString(p0!!, p1!!)
    }

    companion object {
        @JvmStatic
        fun appendAndJoin(e: StringBuilder, value: Any?, tag: String): String {
            // The builder is changed in place, so calls on one builder accumulate: "a" with value
            // 1 and tag "x" gives "a1x", and a second call with 2 and "y" gives "a1x2y".
            e.append(value)
            e.append(tag)
            return e.toString()
        }

        @JvmStatic
        fun appendAndClose(e: StringBuilder, value: Any?, tag: String): String = appendAndJoin(e, value, tag)

        @JvmStatic
        fun appendAndGet(e: StringBuilder, value: Any?, tag: String): String = appendAndJoin(e, value, tag)

        @JvmStatic
        fun appendAndBuild(e: StringBuilder, value: Any?, tag: String): String = appendAndJoin(e, value, tag)
    }
}
