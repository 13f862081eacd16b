package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** View, fragment and activity helpers shared by the screens. */
object FragmentUtils {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun showView(view: View) = show(view)

    @JvmStatic
    fun hideView(view: View) = hide(view)

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setViewWidth(width: Int, view: View) {
        val params = view.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    @JvmStatic
    fun setViewHeight(height: Int, view: View) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun setBottomMargin(margin: Int, view: View) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = margin
        view.layoutParams = params
    }

    @JvmStatic
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.layoutParams = params
    }

    @JvmStatic
    fun applyTopPadding(top: Int, view: View) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun concatStrings(vararg parts: Any?): String {
        val sb = StringBuilder()
        for (part in parts) {
            sb.append(part)
        }
        return sb.toString()
    }

    @JvmStatic
    fun findFragment(view: View): Fragment? =
        try {
            FragmentManager.findFragment<Fragment>(view)
        } catch (e: IllegalStateException) {
            null
        }

    @JvmStatic
    fun findActivity(view: View): FragmentActivity? {
        var context: Context? = view.context
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /** The activity in front, or the given one when none is tracked. */
    @JvmStatic
    fun getTopActivity(activity: Activity): Activity = AppContext2.getCurrentActivity() ?: activity

    @JvmStatic
    fun getViewModelFactory(fragment: Fragment, description: String): ViewModelProvider.Factory {
        val activity = fragment.activity
            ?: throw IllegalStateException("Fragment $fragment not attached to an activity ($description).")
        return activity.defaultViewModelProviderFactory
    }

    /** A property that reads the fragment's argument under key, or default when it is absent. */
    @JvmStatic
    fun <T> argument(fragment: Fragment, default: T, key: String): ReadOnlyProperty<Any?, T> =
        object : ReadOnlyProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                @Suppress("UNCHECKED_CAST")
                return (fragment.arguments?.get(key) as? T) ?: default
            }
        }
}
