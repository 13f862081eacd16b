/*
 * Static helpers reached only through the companion, sharing no state apart from the two instance
 * fields. They map a user id to a role code from the room session and mic state, report stats,
 * look up names by index, and sort image URLs by requested width into stat codes. The file helpers
 * delete paths without throwing and append a titled block to a file just after its last non-zero
 * byte. blurBitmap sizes its blur radius from the bitmap's dimensions.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import sg.cymeza.voicechat.common.FileUtils
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.room.RoomHelper

/**
 * Room / file / stat helpers (companion). The class itself carried two library callbacks (an empty
 * app-event observer and a Play-services flag lookup, zza) whose types are not in the project;
 * they were library internals and are left out.
 */
class VoiceChatUtils {

    companion object {

        @JvmField
        var lastTime = 0L

        /**
         * Filled lazily by getInstance, which creates its own object here rather than reusing
         * DEFAULT.
         */
        @JvmField
        var instance: VoiceChatUtils? = null

        /**
         * Created once when the companion is initialized, independent of getInstance.
         */
        @JvmField
        val DEFAULT = VoiceChatUtils()

        /**
         * Synchronized on the companion, so two threads making the first call together create one
         * object; later calls return the stored field.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): VoiceChatUtils {
            if (instance == null) {
                instance = VoiceChatUtils()
            }
            return instance!!
        }

        /**
         * Returns 2 for the room owner or live broadcaster, 3 for any other user on mic, else 1;
         * the owner check runs first, so an owner who is also on mic still gets 2.
         */
        @JvmStatic
        fun getUserRole(uid: Int): Int {
            return if (uid == RoomHelper.getSessionState().ownerUid() || uid == RoomHelper.getSessionState().liveBroadcasterUid()) {
                2
            } else {
                if (MicControllerFactory.getMicConnectController().isOnMic(uid)) 3 else 1
            }
        }

        @JvmStatic
        fun trackTab(paramMap: Map<String, Any>?) {
            TextUtils.isEmpty(if (paramMap != null) paramMap["tab"] as String? else "")
        }

        /**
         * Builds one stat record with name set to the argument, type "3" and an empty action, and
         * sends it under the fixed event id given to StatReporter.
         */
        @JvmStatic
        fun reportStat(paramString: String?) {
            AnalyticsHost.javaClass
            val t = GNStatReportWrapper()
            StatReporter.report(t.putData("name", paramString).putData("type", "3").putData("action", ""), "050101233")
        }

        /**
         * Indexes 0 to 12 map to fixed names; every other index, negatives included, becomes "#"
         * followed by the number, so 20 gives "#20".
         */
        @JvmStatic
        fun getFeatureName(index: Int): String {
            return when (index) {
                0 -> "eglSetDamageRegionKHR"
                1 -> "eglMakeCurrent"
                2 -> "jniThrowException"
                3 -> "eglCreateWindowSurface"
                4 -> "eglManagerSwapBuffers"
                5 -> "gpuObjectLeaked"
                6 -> "glPipelineErrors"
                7 -> "DisableFdsan"
                8 -> "DisableFdSetCheck"
                9 -> "GpuTrackerWrongThread"
                10 -> "GlFinishError"
                11 -> "HookWebViewOOM"
                12 -> "hookDecodeWeakGlobal"
                else -> "#$index"
            }
        }

        /**
         * Finds the first width bucket whose "resize=11&dw=" or "resize=21&dw=" marker appears in
         * the URL and records the URL in HttpImageStats under that bucket's code, from 223 for the
         * widest down to 230; an empty URL or one with no marker records nothing. Widest buckets
         * are tested first because narrow markers are prefixes of wider ones: "resize=11&dw=400"
         * contains "resize=11&dw=40", so testing 40 first would file a 400 URL under 230 instead
         * of 226.
         */
        @JvmStatic
        fun reportResizeUrl(url: String) {
            if (!TextUtils.isEmpty(url)) {
                // Widths 760 to 1080 in steps of 40 map to code 223.
                if (StringUtils.contains(url, "resize=11&dw=1080", false)
                    || StringUtils.contains(url, "resize=11&dw=1040", false)
                    || StringUtils.contains(url, "resize=11&dw=1000", false)
                    || StringUtils.contains(url, "resize=11&dw=960", false)
                    || StringUtils.contains(url, "resize=11&dw=920", false)
                    || StringUtils.contains(url, "resize=11&dw=880", false)
                    || StringUtils.contains(url, "resize=11&dw=840", false)
                    || StringUtils.contains(url, "resize=11&dw=800", false)
                    || StringUtils.contains(url, "resize=11&dw=760", false)
                    || StringUtils.contains(url, "resize=21&dw=1080", false)
                    || StringUtils.contains(url, "resize=21&dw=1040", false)
                    || StringUtils.contains(url, "resize=21&dw=1000", false)
                    || StringUtils.contains(url, "resize=21&dw=960", false)
                    || StringUtils.contains(url, "resize=21&dw=920", false)
                    || StringUtils.contains(url, "resize=21&dw=880", false)
                    || StringUtils.contains(url, "resize=21&dw=840", false)
                    || StringUtils.contains(url, "resize=21&dw=800", false)
                    || StringUtils.contains(url, "resize=21&dw=760", false)) {
                    HttpImageStats.Holder.INSTANCE.addToCache(223, url)
                    return
                }
                else {
                    // Widths 680 and 720 map to 224.
                    if (StringUtils.contains(url, "resize=11&dw=720", false)
                        || StringUtils.contains(url, "resize=11&dw=680", false)
                        || StringUtils.contains(url, "resize=21&dw=720", false)
                        || StringUtils.contains(url, "resize=21&dw=680", false)) {
                        HttpImageStats.Holder.INSTANCE.addToCache(224, url)
                        return
                    }
                    else {
                        // Widths 520 to 640 map to 225.
                        if (StringUtils.contains(url, "resize=11&dw=640", false)
                            || StringUtils.contains(url, "resize=11&dw=600", false)
                            || StringUtils.contains(url, "resize=11&dw=560", false)
                            || StringUtils.contains(url, "resize=11&dw=520", false)
                            || StringUtils.contains(url, "resize=21&dw=640", false)
                            || StringUtils.contains(url, "resize=21&dw=600", false)
                            || StringUtils.contains(url, "resize=21&dw=560", false)
                            || StringUtils.contains(url, "resize=21&dw=520", false)) {
                            HttpImageStats.Holder.INSTANCE.addToCache(225, url)
                            return
                        }
                        else {
                            // Widths 360 to 480 map to 226.
                            if (StringUtils.contains(url, "resize=11&dw=480", false)
                                || StringUtils.contains(url, "resize=11&dw=440", false)
                                || StringUtils.contains(url, "resize=11&dw=400", false)
                                || StringUtils.contains(url, "resize=11&dw=360", false)
                                || StringUtils.contains(url, "resize=21&dw=480", false)
                                || StringUtils.contains(url, "resize=21&dw=440", false)
                                || StringUtils.contains(url, "resize=21&dw=400", false)
                                || StringUtils.contains(url, "resize=21&dw=360", false)) {
                                HttpImageStats.Holder.INSTANCE.addToCache(226, url)
                                return
                            }
                            else {
                                // Widths 200 to 320 map to 227.
                                if (StringUtils.contains(url, "resize=11&dw=320", false)
                                    || StringUtils.contains(url, "resize=11&dw=280", false)
                                    || StringUtils.contains(url, "resize=11&dw=240", false)
                                    || StringUtils.contains(url, "resize=11&dw=200", false)
                                    || StringUtils.contains(url, "resize=21&dw=320", false)
                                    || StringUtils.contains(url, "resize=21&dw=280", false)
                                    || StringUtils.contains(url, "resize=21&dw=240", false)
                                    || StringUtils.contains(url, "resize=21&dw=200", false)) {
                                    HttpImageStats.Holder.INSTANCE.addToCache(227, url)
                                    return
                                }
                                else {
                                    // Widths 120 and 160 map to 228; a URL with dw=1200 would also
                                    // match here, since its marker starts with "dw=120".
                                    if (StringUtils.contains(url, "resize=11&dw=160", false)
                                        || StringUtils.contains(url, "resize=11&dw=120", false)
                                        || StringUtils.contains(url, "resize=21&dw=160", false)
                                        || StringUtils.contains(url, "resize=21&dw=120", false)) {
                                        HttpImageStats.Holder.INSTANCE.addToCache(228, url)
                                        return
                                    }
                                    else {
                                        // Width 80 maps to 229; a dw=800 URL was already caught by
                                        // the first group, so it cannot land here.
                                        if (StringUtils.contains(url, "resize=11&dw=80", false)
                                            || StringUtils.contains(url, "resize=21&dw=80", false)) {
                                            HttpImageStats.Holder.INSTANCE.addToCache(229, url)
                                            return
                                        }
                                        else {
                                            // Width 40 maps to 230; this is the last bucket, after
                                            // which the method returns with nothing recorded.
                                            if (StringUtils.contains(url, "resize=11&dw=40", false)
                                                || StringUtils.contains(url, "resize=21&dw=40", false)) {
                                                HttpImageStats.Holder.INSTANCE.addToCache(230, url)
                                                return
                                            }
                                            else
                                                return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * An empty path returns at once instead of building File(""); otherwise deletion goes
         * through deleteFileSafely.
         */
        @JvmStatic
        fun deleteFile(filePath: String) {
            if (TextUtils.isEmpty(filePath)) {
                return
            }
            deleteFileSafely(File(filePath))
        }

        /**
         * A null or missing file is a no-op, and any exception from the recursive delete is caught
         * and dropped, so the caller cannot tell whether anything was removed.
         */
        @JvmStatic
        fun deleteFileSafely(file: File?) {
            if (file != null)
            {
                if (file.exists()) {
                    try {
                        FileUtils.deleteRecursively(file)
                        return
                    }
                    catch (localException: Exception) {
                        return
                    }
                }
            }
        }

        /**
         * A false argument throws IllegalArgumentException with no message; true returns normally.
         */
        @JvmStatic
        fun checkArgument(boo: Boolean) {
            if (!boo) {
                throw IllegalArgumentException()
            }
            return
        }

        /**
         * Radius is the shorter side divided by radiusDivisor (integer division), raised to
         * minRadius and to at least 1. For a 300×200 bitmap with divisor 10 and minRadius 5 it is
         * 20. With divisor 0 the side term is 0, so the radius is minRadius, or 1 if that is below
         * 1. Nothing is returned; the bitmap itself is handed to the blur.
         */
        @JvmStatic
        fun blurBitmap(paramBitmap: Bitmap, config: BlurParams) {
            val divisor = config.radiusDivisor
            val sideRadius = if (divisor > 0) Math.min(paramBitmap.width, paramBitmap.height) / divisor else 0
            val blurRadius = Math.max(1, Math.max(sideRadius, config.minRadius))
            // The project's box blur (the same one NativeBlurStrategy falls back to).
            FilterBase.blurBitmap(config.iterations, blurRadius, paramBitmap)
        }

        /**
         * Writes only when path and title are non-empty and text is non-null; an empty text is
         * still written with its title. Errors are logged under the "xcrash" tag and not rethrown.
         */
        @JvmStatic
        fun appendTextToFile(path: String?, title: String?, text: String?) {
            if (!TextUtils.isEmpty(path)) {
                if (!TextUtils.isEmpty(title)) {
                    if (text == null) {
                        return
                    }
                }
                else {
                    return
                }
            }
            else {
                return
            }
            val content = MessageFormatter.format("\n\n", title, ":\n", text, "\n\n")
            var raf: RandomAccessFile? = null
            try {
                // Mode "rws" opens for read and write, creating the file if missing, and makes
                // each write reach storage with its metadata before returning.
                raf = RandomAccessFile(path!!, "rws")
                var end = 0L
                // An empty or new file skips the scan and is written from offset 0.
                if (raf.length() > 0L) {
                    val buffer = raf.channel.map(FileChannel.MapMode.READ_ONLY, 0L, raf.length())
                    // skip trailing zero bytes so the text lands right after the existing content
                    end = raf.length()
                    // Walks back from the end over zero bytes. A 10-byte file whose last 3 bytes
                    // are zero gives end 7, so the new text overwrites those zeros, and a file of
                    // only zeros is written from 0. FileChannel.map rejects sizes over
                    // Integer.MAX_VALUE, so such files fall to the catch.
                    while (end > 0L && buffer.get(end.toInt() - 1).toInt() == 0) {
                        end -= 1L
                    }
                }
                raf.seek(end)
                val bytes = content.toByteArray(Charset.forName("UTF-8"))
                raf.write(bytes)
            }
            catch (localException: Exception) {
                Log.e("xcrash", "FileManager appendText failed", localException)
            }
            finally {
                // A failure while closing is ignored and does not replace the outcome of the
                // write.
                if (raf != null) {
                    try {
                        raf.close()
                    }
                    catch (closeException: Exception) {
                    }
                }
            }
        }
    }
}
