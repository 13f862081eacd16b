package sg.cymeza.voicechat

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray

/** Works around the API 26 crash of translucent or floating activities that fix their orientation. */
object WResultMapper {
    /** Whether the activity's window style is translucent or floating; false when the reflection fails. */
    @JvmStatic
    fun isTranslucentOrFloating(activity: Activity): Boolean = try {
        val styleable = Class.forName("com.android.internal.R\$styleable").getField("Window").get(null) as IntArray
        val method = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
        method.isAccessible = true
        val typedArray = activity.obtainStyledAttributes(styleable)
        (method.invoke(null, typedArray) as Boolean).also { typedArray.recycle() }
    } catch (e: Exception) {
        false
    }

    /** Clears the orientation the activity's manifest entry asks for; false when the reflection fails. */
    @JvmStatic
    fun fixOrientation(activity: Activity): Boolean = try {
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        val info = field.get(activity) as ActivityInfo
        info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        field.isAccessible = false
        true
    } catch (e: Exception) {
        false
    }
}
