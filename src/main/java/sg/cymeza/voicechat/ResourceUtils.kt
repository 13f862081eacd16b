/*
 * Combines a protocol-controller implementation with static helpers. Instances report the sequence
 * id, readiness, status flow, coroutine scope and a wait hook, drawing on SessionManager2,
 * ServiceGlobals and StateCombiner. They also hand out a new WebView per call and read a flag
 * value. Readiness is cached in the companion's serviceReady, so all instances share it. The
 * companion wraps the application context's resources and strings, and adds hex, digest and map
 * helpers.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.webkit.WebView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import sg.dalvadex.base.proto.ChannelAdapterImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ResourceUtils : PlayerController2, ValueProvider3<Any?>, WebViewProvider {

    override fun nextSeq(): Int {
        return SessionManager2.getInstance().seqId
    }

    override fun isReady(): Boolean {
        // Ready requires both a bound service and StateCombiner.resumed; if either is false, the
        // result is false.
        val ready = ServiceGlobals.isBound() && StateCombiner.resumed
        // serviceReady starts as null, so the first call always differs and logs. After that, only
        // a change such as true to false is logged and stored.
        if (ready != serviceReady) {
            ProtoLog.info(
                "LiteProto",
                "isServiceReady=$ready"
            )
            serviceReady = ready
        }
        return ready
    }

    override fun getCoroutineScope(): CoroutineScope {
        return CoroutineScopes.primaryScope
    }

    override fun getStatus(): Flow<LiteProtoStatus> {
        // When not ready, this first asks StateCombiner to ensure the bind listener, and the
        // caller receives the same flow either way.
        if (!isReady()) StateCombiner.ensureBindListenerState(true)
        return StateCombiner.status
    }

    // The companion's channel: a bare name here is this getter's own property and calls itself.
    override fun getWrappedIpcProtoSender(): ProtoSender = Companion.wrappedIpcProtoSender

    override fun reset() {
    }

    override fun waitFor(h5PreloadTimeout: Long, continuation: Continuation<in Unit>): Any? {
        // Starts the suspend block on the caller's continuation without a dispatcher hop. The
        // return value is either the block's result or COROUTINE_SUSPENDED, and in the latter case
        // the continuation resumes once ensureLinked finishes.
        @Suppress("UNCHECKED_CAST")
        return (suspend { StateCombiner.ensureLinked(h5PreloadTimeout) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit?>)
    }

    override fun getWebView(): WebView? {
        YYLog.info(
            "NimbusSDKInitHelper",
            "not WebViewProviderPreLoaderHook new webview"
        )
        // A new WebView is created on each call, and MutableContextWrapper lets its base context
        // be replaced later through setBaseContext.
        return WebView(MutableContextWrapper(AppContext2.get()))
    }

    override fun get(): Any? {
        // Throws ClassCastException if the supplier returns anything other than FlagValues.
        return (FlagSupplierHolder.supplier.get() as FlagValues).value()
    }

    companion object {
        @JvmField
        @Volatile
        var serviceReady: Boolean? = null
        @JvmField
        internal val channelAdapter = ChannelAdapterImpl()
        /**
         * Created once with the companion, so every getter call returns the same sender built
         * around channelAdapter.
         */
        private val wrappedIpcProtoSender = PendingSendProtocolChannel(channelAdapter)
        @JvmField
        val HEX_DIGITS: CharArray
        @JvmField
        val INSTANCE: ResourceUtils = ResourceUtils()
        @JvmField
        val ALT_INSTANCE = ResourceUtils()

        @JvmStatic
        fun getDrawable2(drawable: Int): Drawable? {
            return getResources2().getDrawable(drawable)
        }

        @JvmStatic
        fun getResources2(): Resources {
            return AppContext2.get().getResources()
        }

        @JvmStatic
        fun getResources(): Resources = getResources2()

        @JvmStatic
        fun getDrawable(resId: Int): Drawable? = getDrawable2(resId)

        @JvmStatic
        fun getColor(resId: Int): Int = getColor2(resId)

        @JvmStatic
        fun getDisplayMetrics(): DisplayMetrics = getResources2().displayMetrics

        @JvmStatic
        fun getString2(name: Int): String {
            return AppContext2.get().getString(name)
        }

        /**
         * With no varargs this uses Context.getString. Any argument switches to
         * Resources.getString with formatting, so getString(id, 3) fills the first placeholder
         * with 3.
         */
        @JvmStatic
        fun getString(name: Int, vararg formatArgs: Any?): String =
            if (formatArgs.isEmpty()) getString2(name) else getFormattedString(name, *formatArgs)

        @JvmStatic
        fun getFormattedString(param: Int, vararg replacement: Any?): String {
            return getResources2().getString(param, *replacement)
        }

        @JvmStatic
        fun installSplitCompat(context: Context?) {
            // A null context returns before any timing or logging.
            if (context == null) return
            val start = System.currentTimeMillis()
            // Activity contexts go to onContextCreated and any other context goes to
            // onContextDestroyed. The elapsed milliseconds are logged in both cases.
            if (context is Activity) {
                (AppContextHolder5.reportSink as ServiceContainer).contextListener
                    .onContextCreated(context)
            } else {
                (AppContextHolder5.reportSink as ServiceContainer).contextListener
                    .onContextDestroyed(context)
            }
            val end = System.currentTimeMillis()
            PerfLog.log(context.toString() + " call HamoSplitCompat.install() cost " + (end - start) + "")
        }

        @JvmStatic
        fun toHex(md: ByteArray): String? {
            val str = StringBuilder(md.size * 2)
            for (b in md) {
                // Masking with 0xF0 before ushr keeps negative bytes in range: byte -1 gives
                // indices 15 and 15. Each byte yields two characters, high nibble first, so the
                // output is twice the input length.
                val a = (b.toInt() and 0xF0) ushr 4
                str.append(HEX_DIGITS[a])
                str.append(HEX_DIGITS[(b.toInt() and 0x0F).toInt()])
            }
            return str.toString()
        }

        @JvmStatic
        fun booleanToString(b: Boolean): String? {
            return if (b) "1" else "0"
        }

        @JvmStatic
        fun getDisplayMetrics2(): DisplayMetrics? {
            return getResources2().getDisplayMetrics()
        }

        @JvmStatic
        fun getColor2(color: Int): Int {
            return getResources2().getColor(color)
        }

        @JvmStatic
        fun md5OfFile(filePath: String?): String? {
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(File(filePath))
                // A missing file falls through to the empty-string return. The stream is closed by
                // md5OfStream and again by this finally, and close errors are ignored.
                return md5OfStream(inputStream)
            } catch (ignored: FileNotFoundException) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                }
            }
            return ""
        }

        @JvmStatic
        fun md5OfStream(inputStream: InputStream): String? {
            try {
                val md5 = MessageDigest.getInstance("")
                val buffer = ByteArray(1024 * 4)
                var len: Int
                // Reads in 4096-byte chunks until read returns 0 or -1, passing only the bytes
                // actually read to update.
                while (inputStream.read(buffer).also { len = it } > 0) {
                    md5.update(buffer, 0, len)
                }
                // An unknown algorithm or a read error falls through to the empty-string return.
                // The stream is closed in every case, so callers cannot reuse it.
                return toHex(md5.digest())
            } catch (e: NoSuchAlgorithmException) {
            } catch (e: IOException) {
            } finally {
                try {
                    inputStream.close()
                } catch (ignored: IOException) {
                }
            }
            return ""
        }

        @JvmStatic
        fun putOrKeep(
            key: String?,
            value: String?,
            map: MutableMap<String?, String?>,
            override: Boolean
        ) {
            // When override is true the value is always written; otherwise it is written only for
            // an absent key. A key present with a null value counts as present and is kept.
            if (override || !map.containsKey(key)) {
                map.put(key, value)
            }
        }

        /**
         * Companion initializers run in declaration order, so this assignment happens after
         * INSTANCE and ALT_INSTANCE are built. Nothing during their construction may read
         * HEX_DIGITS.
         */
        init {
            HEX_DIGITS = "".toCharArray()
        }
    }
}
