package sg.cymeza.voicechat

import android.app.Activity
import android.content.pm.ActivityInfo

/** Works around the API 26 crash of translucent or floating activities that fix their orientation. */
object WResultMapper {
    @JvmStatic
    fun isTranslucentOrFloating(activity: Activity): Boolean = ResultMapper.isActivityTranslucent(activity)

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
