package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Finds the activity behind a view or context and checks whether an activity is still usable.
 */
object ActivityUtils {

    @JvmStatic
    fun findActivity(view: View?): Activity? = ViewUtils2.getActivity(view)

    @JvmStatic
    fun findActivity(context: Context?): Activity? = ViewUtils2.getActivity(context)

    @JvmStatic
    fun getActivity(view: View?): Activity? = ViewUtils2.getActivity(view)

    @JvmStatic
    fun getActivity(context: Context?): Activity? = ViewUtils2.getActivity(context)

    @JvmStatic
    fun findFragmentActivity(view: View?): FragmentActivity? = ViewUtils2.findActivity(view)

    @JvmStatic
    fun findFragmentActivity(context: Context?): FragmentActivity? = ViewUtils2.findActivity(context)

    @JvmStatic
    fun isFinishingOrDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    @JvmStatic
    fun isFinishedOrDestroyed(activity: Activity?): Boolean = isFinishingOrDestroyed(activity)

    @JvmStatic
    fun isActivityFinishing(activity: Activity?): Boolean = isFinishingOrDestroyed(activity)

    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean = isFinishingOrDestroyed(activity)

    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean = isFinishingOrDestroyed(activity)

    @JvmStatic
    fun isChatAvailable(fragment: Fragment?): Boolean =
        fragment != null && fragment.isAdded && !isFinishingOrDestroyed(fragment.activity)

    @JvmStatic
    fun isRtl(): Boolean = ViewUtils2.isRtl()

    @JvmStatic
    fun isRtl(context: Context?): Boolean {
        val ctx = context ?: return ViewUtils2.isRtl()
        return ctx.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun isTabletLayout(context: Context?): Boolean {
        val ctx = context ?: AppContext2.getContext() ?: return false
        val config = ctx.resources.configuration
        return config.smallestScreenWidthDp >= 600 ||
            (config.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @JvmStatic
    fun getViewTag(view: View?): String {
        if (view == null) return ""
        (view.tag as? String)?.let { return it }
        if (view.id == View.NO_ID) return ""
        return try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            view.id.toString()
        }
    }

    @JvmStatic
    fun getViewSource(view: View?): String = getViewTag(view)

    @JvmStatic
    fun setViewVisibility(visibility: Int, view: View?) {
        view?.visibility = visibility
    }

    @JvmStatic
    fun prepare(view: View?) {
        (view as? ImageView)?.setImageDrawable(null)
    }

    @JvmStatic
    fun updateView(view: View?) = ViewUtils2.refreshView(view)
}
