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

class ResourceUtils : PlayerController2, ValueProvider3, WebViewProvider {

    override fun getSize(): Int {
        return SessionManager2.getInstance().status
    }

    override fun isReady(): Boolean {
        val ready = ServiceGlobals.isBound() && StateCombiner.resumed
        if (ready != serviceReady) {
            ProtoLog.info(
                "LiteProto",
                "isServiceReady=$ready"
            )
            serviceReady = ready
        }
        return ready
    }

    override fun getStatus(): CoroutineContextProvider {
        return CoroutineScopes.primaryScope
    }

    override fun reset() {
    }

    override suspend fun waitFor(h5PreloadTimeout: Long): Any? {
        return StateCombiner.linker.ensureLinked(h5PreloadTimeout)
    }

    override fun createWebView(): WebView? {
        YYLog.info(
            "NimbusSDKInitHelper",
            "not WebViewProviderPreLoaderHook new webview"
        )
        return WebView(MutableContextWrapper(AppContext2.get()))
    }

    override fun zza(): Any? {
        return (hyXDispatcherProvider.supplier.get() as DispatcherFactory).create()
    }

    companion object {
        @JvmField
        @Volatile
        var serviceReady: Boolean? = null
        @JvmField
        val channelAdapter = ChannelAdapterImpl()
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
        fun getString2(name: Int): String? {
            return AppContext2.get().getString(name)
        }

        @JvmStatic
        fun getFormattedString(param: Int, vararg replacement: Any?): String? {
            return getResources2().getString(param, *replacement)
        }

        @JvmStatic
        fun installSplitCompat(context: Context?) {
            if (context == null) return
            val start = System.currentTimeMillis()
            if (context is Activity) {
                (AppContextHolder5.reportSink as ServiceContainer).gyService.getValue()
                    .onContextCreated(context)
            } else {
                (AppContextHolder5.reportSink as ServiceContainer).gyService.getValue()
                    .onContextDestroyed(context)
            }
            val end = System.currentTimeMillis()
            PerfLog.log(context.toString() + " call HamoSplitCompat.install() cost " + (end - start) + "")
        }

        @JvmStatic
        fun toHex(md: ByteArray): String? {
            val str = StringBuilder(md.size * 2)
            for (b in md) {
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
                while (inputStream.read(buffer).also { len = it } > 0) {
                    md5.update(buffer, 0, len)
                }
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
            if (override || !map.containsKey(key)) {
                map.put(key, value)
            }
        }

        init {
            HEX_DIGITS = "".toCharArray()
        }
    }
}
