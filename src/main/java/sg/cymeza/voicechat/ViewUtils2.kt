package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.text.Spannable
import android.text.TextUtils
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * View helpers: visibility, sizes and margins, hit tests, spans, and finding the activity or
 * view model behind a view or context.
 */
object ViewUtils2 {

    private const val FLAG_PREFS = "view_utils_flags"

    @JvmStatic
    val helper: ViewUtils2
        get() = this

    @JvmStatic
    val display: Display?
        get() = (AppContext2.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay

    @JvmStatic
    fun isRtl(): Boolean {
        val context = AppContext2.getContext() ?: return false
        return context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun applyRtl(view: View?) {
        view?.layoutDirection = if (isRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    @JvmStatic
    fun clear(view: View?) {
        when (view) {
            is ViewGroup -> view.removeAllViews()
            is ImageView -> view.setImageDrawable(null)
        }
    }

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun showView(view: View?) = show(view)

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun hideView(view: View?) = hide(view)

    @JvmStatic
    fun hidePlayer(binding: ViewBinding3?) = hide(binding?.root)

    @JvmStatic
    fun finish(view: View?) = hide(view)

    @JvmStatic
    fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    @JvmStatic
    fun setVisibility(visibility: Int, view: View?) {
        view?.visibility = visibility
    }

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setEnabled(view: View?, enabled: Boolean) {
        view?.isEnabled = enabled
    }

    @JvmStatic
    fun setViewEnabled(view: View?, enabled: Boolean) = setEnabled(view, enabled)

    @JvmStatic
    fun bindText(view: TextView?, text: CharSequence?) {
        if (view == null) return
        view.text = text
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun refreshView(view: View?) {
        view?.requestLayout()
        view?.invalidate()
    }

    @JvmStatic
    fun isPointInView(view: View?, x: Float, y: Float): Boolean {
        if (view == null || view.visibility != View.VISIBLE) return false
        val rect = Rect()
        return view.getGlobalVisibleRect(rect) && rect.contains(x.toInt(), y.toInt())
    }

    @JvmStatic
    fun applySpan(text: Spannable, span: Any) {
        text.setSpan(span, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private inline fun updateParams(view: View?, block: (ViewGroup.LayoutParams) -> Unit) {
        if (view == null) return
        val lp = view.layoutParams ?: return
        block(lp)
        view.layoutParams = lp
    }

    private inline fun updateMargins(view: View?, block: (ViewGroup.MarginLayoutParams) -> Unit) {
        updateParams(view) { lp -> if (lp is ViewGroup.MarginLayoutParams) block(lp) }
    }

    @JvmStatic
    fun setHeight(height: Int, view: View?) = updateParams(view) { it.height = height }

    @JvmStatic
    fun setViewHeight(height: Int, view: View?) = setHeight(height, view)

    @JvmStatic
    fun setLayoutHeight(height: Int, view: View?) = setHeight(height, view)

    @JvmStatic
    fun setSpacerHeight(height: Int, view: View?) = setHeight(height, view)

    @JvmStatic
    fun setViewWidth(width: Int, view: View?) = updateParams(view) { it.width = width }

    @JvmStatic
    fun setLayoutWidth(width: Int, view: View?) = setViewWidth(width, view)

    @JvmStatic
    fun setSpaceWidth(width: Int, view: View?) = setViewWidth(width, view)

    @JvmStatic
    fun setRightSpaceWidth(width: Int, view: View?) = setViewWidth(width, view)

    @JvmStatic
    fun setSize(view: View?, width: Int, height: Int) = updateParams(view) {
        it.width = width
        it.height = height
    }

    @JvmStatic
    fun setViewSize(view: View?, width: Int, height: Int) = setSize(view, width, height)

    @JvmStatic
    fun applyLimit(maxHeight: Int, view: View?) {
        if (view != null && maxHeight > 0 && view.height > maxHeight) {
            setHeight(maxHeight, view)
        }
    }

    @JvmStatic
    fun setPaddingTop(top: Int, view: View?) {
        view?.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) =
        updateMargins(view) { it.setMargins(left, top, right, bottom) }

    @JvmStatic
    fun setViewPosition(view: View?, left: Int, top: Int, right: Int, bottom: Int) =
        setMargins(view, left, top, right, bottom)

    @JvmStatic
    fun setMargin(margin: Int, view: View?) = setMargins(view, margin, margin, margin, margin)

    @JvmStatic
    fun setTopMargin(margin: Int, view: View?) = updateMargins(view) { it.topMargin = margin }

    @JvmStatic
    fun setBottomMargin(margin: Int, view: View?) = updateMargins(view) { it.bottomMargin = margin }

    @JvmStatic
    fun setLeftMargin(margin: Int, view: View?) = updateMargins(view) { it.leftMargin = margin }

    @JvmStatic
    fun applyMargin(margin: Int, view: View?) = setLeftMargin(margin, view)

    @JvmStatic
    fun setStartMargin(margin: Int, view: View?) = updateMargins(view) { it.marginStart = margin }

    @JvmStatic
    fun setMarginStart(margin: Int, view: View?) = setStartMargin(margin, view)

    @JvmStatic
    fun setEndMargin(margin: Int, view: View?) = updateMargins(view) { it.marginEnd = margin }

    @JvmStatic
    fun setSeatSpacing(spacing: Int, view: View?) = updateMargins(view) {
        it.marginStart = spacing
        it.marginEnd = spacing
    }

    @JvmStatic
    fun applyPageMargin(margin: Int, pager: ViewPager2?) {
        pager?.setPageTransformer(MarginPageTransformer(margin))
    }

    @JvmStatic
    fun findChildViewById(id: Int, rootView: View?): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun <T> findAncestor(view: View, clazz: Class<T>): T? {
        var parent = view.parent
        while (parent != null) {
            if (clazz.isInstance(parent)) return clazz.cast(parent)
            parent = parent.parent
        }
        return null
    }

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivity(view: View?): Activity? = getActivity(view?.context)

    @JvmStatic
    fun findActivity(context: Context?): FragmentActivity? = getActivity(context) as? FragmentActivity

    @JvmStatic
    fun findActivity(view: View?): FragmentActivity? = findActivity(view?.context)

    @JvmStatic
    fun findPageContext(view: View?): FragmentActivity? = findActivity(view)

    @JvmStatic
    fun findContext(view: View?): Context? = getActivity(view) ?: view?.context

    @JvmStatic
    fun getFragmentActivity(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun findFragment(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun findFragmentManager(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun asFragmentActivity(activity: Activity?): FragmentActivity? = activity as? FragmentActivity

    @JvmStatic
    fun unwrapActivity(activity: Activity): Activity = activity.parent ?: activity

    @JvmStatic
    fun findHostActivity(activity: Activity?): FragmentActivity? = activity?.let { unwrapActivity(it) } as? FragmentActivity

    @JvmStatic
    fun getHostActivity(activity: Activity?): FragmentActivity? = findHostActivity(activity)

    @JvmStatic
    fun getTopFragment(activity: Activity?): FragmentActivity? = findHostActivity(activity)

    @JvmStatic
    fun findTopFragment(activity: Activity?): FragmentActivity? = findHostActivity(activity)

    @JvmStatic
    fun <T : ViewModel> getViewModel(view: View?, clazz: Class<T>): T? {
        val owner = getActivity(view) as? ViewModelStoreOwner ?: return null
        return ViewModelProvider(owner)[clazz]
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> argument(fragment: Fragment, defaultValue: T, key: String): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                val args = fragment.arguments ?: return defaultValue
                return if (args.containsKey(key)) args.get(key) as T else defaultValue
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                val args = fragment.arguments ?: android.os.Bundle().also { fragment.arguments = it }
                when (value) {
                    null -> args.remove(key)
                    is CharSequence -> args.putCharSequence(key, value)
                    is Int -> args.putInt(key, value)
                    is Long -> args.putLong(key, value)
                    is Boolean -> args.putBoolean(key, value)
                    is Float -> args.putFloat(key, value)
                    is android.os.Parcelable -> args.putParcelable(key, value)
                    is java.io.Serializable -> args.putSerializable(key, value)
                    else -> throw IllegalArgumentException("unsupported argument type for " + key)
                }
            }
        }

    @JvmStatic
    fun stringArgument(fragment: Fragment, defaultValue: String, key: String): ReadOnlyProperty<Any?, String> =
        ReadOnlyProperty { _, _ -> fragment.arguments?.getString(key) ?: defaultValue }

    @JvmStatic
    fun persistedFlag(owner: Any, defaultValue: Boolean, key: String): ReadWriteProperty<Any?, Boolean> =
        object : ReadWriteProperty<Any?, Boolean> {
            private fun prefs() = AppContext2.getContext().getSharedPreferences(FLAG_PREFS, Context.MODE_PRIVATE)

            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
                prefs().getBoolean(key, defaultValue)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                prefs().edit().putBoolean(key, value).apply()
            }
        }
}
