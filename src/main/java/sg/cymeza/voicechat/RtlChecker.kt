package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import java.util.Locale

/** Layout-direction checks and small view and activity helpers used by the screens. */
object RtlChecker {
    @JvmStatic
    fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun u(): Boolean = isRtl()

    /** Flips the view horizontally in right-to-left locales and restores it otherwise. */
    @JvmStatic
    fun mirrorIfRtl(view: View) {
        view.scaleX = if (isRtl()) -1f else 1f
    }

    @JvmStatic
    fun setVisibility(visibility: Int, view: View?) {
        view?.visibility = visibility
    }

    @JvmStatic
    fun findActivity(view: View?): Activity? {
        var context: Context? = view?.context
        while (context != null) {
            if (context is Activity) return context
            context = if (context is ContextWrapper) context.baseContext else null
        }
        return null
    }

    /** Names the view as a source tag: its id's resource entry name, or its class name when it has none. */
    @JvmStatic
    fun tagOf(view: View): String {
        val id = view.id
        if (id != View.NO_ID) {
            try {
                return view.resources.getResourceEntryName(id)
            } catch (e: Resources.NotFoundException) {
            }
        }
        return view.javaClass.simpleName
    }

    @JvmStatic
    fun check(view: View): String = tagOf(view)

    @JvmStatic
    fun isActivityFinishing(activity: Activity?): Boolean = activity == null || activity.isFinishing

    @JvmStatic
    fun isFinishedOrDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
