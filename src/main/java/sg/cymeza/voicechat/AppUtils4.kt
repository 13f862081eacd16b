package sg.cymeza.voicechat

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import java.io.InputStream
import java.security.MessageDigest

/**
 * The shared ResourceUtils player controller under another name, plus resource look-ups and small
 * report-map helpers.
 */
class AppUtils4 private constructor() : PlayerController2 by ResourceUtils.INSTANCE {

    companion object {
        @JvmField
        val INSTANCE = AppUtils4()

        @JvmStatic
        fun getResources(): Resources = NewResourceUtils.getResources()

        @JvmStatic
        fun getResources2(): Resources = NewResourceUtils.getResources()

        @JvmStatic
        fun getDisplayMetrics(): DisplayMetrics = getResources().displayMetrics

        @JvmStatic
        fun getDisplayMetrics2(): DisplayMetrics = getResources().displayMetrics

        @JvmStatic
        fun getString(resId: Int): String = NewResourceUtils.getString(resId)

        @JvmStatic
        fun getString2(resId: Int): String = NewResourceUtils.getString(resId)

        @JvmStatic
        fun getFormatString(resId: Int, vararg args: Any?): String = NewResourceUtils.getFormattedString(resId, *args)

        @JvmStatic
        fun getFormattedString(resId: Int, vararg args: Any?): String = NewResourceUtils.getFormattedString(resId, *args)

        @JvmStatic
        fun getColor(resId: Int): Int = NewResourceUtils.getColor(resId)

        @JvmStatic
        fun getColor2(resId: Int): Int = NewResourceUtils.getColor(resId)

        @JvmStatic
        fun getDrawable(resId: Int): Drawable? = NewResourceUtils.getDrawable(resId)

        @JvmStatic
        fun findActivity(view: View?): Activity? = ViewUtils2.getActivity(view)

        @JvmStatic
        fun isEmptyCollection(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

        @JvmStatic
        fun booleanToString(value: Boolean): String = if (value) "1" else "0"

        @JvmStatic
        fun toFlag(value: Boolean): String = booleanToString(value)

        @JvmStatic
        fun md5OfStream(inputStream: InputStream): String {
            val digest = MessageDigest.getInstance("MD5")
            inputStream.use { input ->
                val buffer = ByteArray(4096)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return IntParser.encodeHex(digest.digest())
        }

        @JvmStatic
        fun putOrKeep(key: String, value: String, map: MutableMap<String, String>, override: Boolean) {
            if (override || !map.containsKey(key)) {
                map[key] = value
            }
        }

        @JvmStatic
        fun putExtraInfo(key: String, value: String, map: MutableMap<String, String>, override: Boolean) =
            putOrKeep(key, value, map, override)
    }
}
