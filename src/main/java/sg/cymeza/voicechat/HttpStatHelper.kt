/*
 * Groups unrelated static helpers into one object. They start HTTP statistics and activity
 * tracking, bridge LiveData to a disposable handle, and read crash config. They also reverse byte
 * order, derive split-APK config names, style size text, and close and bounds-check streams and
 * byte arrays. The methods share no state.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.Closeable
import java.io.File
import java.io.IOException
import sg.evreria.arch.disposables.RunnableDisposable

object HttpStatHelper {

    @JvmStatic
    fun initHttpStat(application: Application) {
        val manager = HttpStatManager2.Holder.INSTANCE
        val du = NetworkChangeReceiver2()
        // The task receives du before du.sessionHolder is assigned on the next line.
        SvgaSdkHelper.executeAsync(HttpStatTask(du, application))
        du.sessionHolder = manager
        CoroutineSupport.logDebug("BH-HttpStatManager", "init")
        val qq = ActivityTracker()
        // The tracker starts with an empty set of started activities and assumes the app is in the
        // background.
        qq.startedActivities = HashSet<Any?>()
        qq.inBackground = true
        application.registerActivityLifecycleCallbacks(qq)
    }

    /** Animation start: nothing to do by default. */
    fun onStart() {
    }

    /** Animation event: nothing to do by default. */
    fun onEvent(event: Any?) {
    }

    @JvmStatic
    fun LiveData<Any?>.observeDisposable(action: Function1<Any?, Any?>): RunnableDisposable {
        // observeForever stays registered regardless of any lifecycle. The returned disposable
        // carries both the source and the observer.
        val bi = DispatchConsumer(0) { action(it) }
        val observer = Observer<Any> { bi.onResult(it) }
        @Suppress("UNCHECKED_CAST")
        val source = this as LiveData<Any>
        source.observeForever(observer)
        return RunnableDisposable(LiveDataObserveAction(source, observer))
    }

    @JvmStatic
    fun onCrashExit(crash: BaseCrashReport) {
        try {
            // Only the config is read. Any Throwable, not just Exception, is logged and ignored.
            CrashPlugin.CrashPluginHelper.config
        } catch (e: Throwable) {
            LogFacade.error("CrashExitInfoSource", "onCrash failed", e)
        }
    }

    @JvmStatic
    fun reverseInt(i: Int): Int {
        var i2 = i
        // Swaps all four bytes. For example, 0x11223344 becomes 0x44332211. ushr on the top byte
        // stops sign bits from spreading.
        i2 = ((i2 and 0xff) shl 24) or
            ((i2 and -0x1000000) ushr 24) or
            ((i2 and 0xff0000) ushr 8) or
            ((i2 and 0xff00) shl 8)
        return i2
    }

    @JvmStatic
    fun reverseLong(j: Long): Long {
        // Same byte swap for eight bytes. For example, 0x0102030405060708 becomes
        // 0x0807060504030201.
        val j2 = ((j and 0xffL) shl 56) or
            ((j and -0x100000000000000L) ushr 56) or
            ((j and 0xff000000000000L) ushr 40) or
            ((j and 0xff0000000000L) ushr 24) or
            ((j and 0xff00000000L) ushr 8) or
            ((j and 0xff000000L) shl 8) or
            ((j and 0xff0000L) shl 24) or
            ((j and 0xff00L) shl 40)
        return j2
    }

    @JvmStatic
    fun splitConfigName(splitFile: File): String {
        var fileName = splitFile!!.name
        if (!fileName.endsWith(".apk")) {
            throw IllegalArgumentException("Non-apk found in splits directory.")
        }
        // Removes an optional underscore-digits suffix and ".apk". For example,
        // "base-master_2.apk" becomes "base-master", which returns "".
        fileName = fileName.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
        if ("base-master" == fileName || "base-main" == fileName) {
            return ""
        }
        // "base-xxhdpi" gives "config.xxhdpi" and "feature-xxhdpi" gives "feature.config.xxhdpi".
        // "feature-master" gives "feature.config.master", which reduces to "feature". Every hyphen
        // is replaced, not just the first.
        return if (fileName.startsWith("base-")) fileName.replace("base-", "config.") else fileName.replace(
            "-",
            ".config."
        ).replace(".config.master", "").replace(".config.main", "")
    }

    @JvmStatic
    fun formatSizeText(fileSize: String?): SpannableString {
        if (fileSize == null || fileSize.isEmpty()) {
            return SpannableString("0")
        }
        val textLength: Int = fileSize.length
        val sizeText = SpannableString(fileSize)
        // Only the last character is enlarged to 16dp and bolded, wherever the M or K occurs. For
        // example, "12.5M" styles just the "M".
        if (fileSize.contains("M") || fileSize.contains("K")) {
            sizeText.setSpan(
                AbsoluteSizeSpan(16, true),
                textLength - 1,
                textLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sizeText.setSpan(
                StyleSpan(Typeface.BOLD),
                textLength - 1,
                textLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return sizeText
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed. Other exceptions from close propagate.
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    @JvmStatic
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
        // The infix or binds tighter than <, so a negative offset or byteCount makes the OR
        // negative. Comparing size - offset avoids overflowing offset + byteCount. For example,
        // size 10, offset 4 and byteCount 7 throws because 6 < 7.
        if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
            throw java.lang.ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
        }
    }

    @JvmStatic
    fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
        var i = 0
        while (i < byteCount) {
            // Indices are not checked here, so callers must ensure both ranges fit. A zero or
            // negative byteCount returns true.
            if (a[i + aOffset] != b[i + bOffset]) return false
            i++
        }
        return true
    }
}
