/*
 * Builds a title bar on a ConstraintLayout whose parts are created lazily and reused on later
 * calls. Each side gets one icon slot, stored under key 0 in that side's SparseArray. A single
 * text view fills the bar and shows the title. setIcon creates or reuses the slot's ImageView and
 * always rebinds its drawable and click listener. setBackButton uses the left slot, and setTitle
 * creates the text view on first use.
 */
package sg.dalvadex.live.widget.bar

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.LazyThreadSafetyMode
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import android.graphics.Typeface
import android.view.Gravity

class CommonBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * The lazy caches are not synchronized, so they must only be touched from the UI thread.
     * Neither array is allocated until a side is first used.
     */
    private val leftViewCache = lazy(LazyThreadSafetyMode.NONE) { SparseArray<View>() }

    private val rightViewCache = lazy(LazyThreadSafetyMode.NONE) { SparseArray<View>() }

    private var titleView: AppCompatTextView? = null

    @Suppress("UNCHECKED_CAST")
    fun getViewCache(isLeft: Boolean): SparseArray<View> {
        return if (isLeft) leftViewCache.value as SparseArray<View> else rightViewCache.value as SparseArray<View>
    }

    fun setIcon(isLeft: Boolean, iconRes: Int, listener: View.OnClickListener?): ImageView {
        // A cached view that is not an ImageView counts as absent and is removed from its parent
        // before the icon replaces it.
        var imageView = getViewCache(isLeft).get(0) as? ImageView
        if (imageView == null) {
            // Drop whatever view was cached for this side before creating the icon
            val cache = getViewCache(isLeft)
            val oldView = cache.get(0)
            cache.remove(0)
            val parent: ViewParent? = oldView?.parent
            if (parent is ViewGroup) {
                parent.removeView(oldView)
            }
            imageView = ImageView(getContext())
            val size = ScreenUtils.dpToPx(36f)
            val margin = ScreenUtils.dpToPx(20f)
            ScreenUtils.dpToPx(40f)
            val params = ConstraintLayout.LayoutParams(size, size)
            // 0 is ConstraintLayout's parent ID, so the 36 dp icon is centred vertically and held
            // 20 dp from the parent's start or end edge.
            params.topToTop = 0
            params.bottomToBottom = 0
            if (isLeft) {
                params.startToStart = 0
                params.setMarginStart(margin)
            } else {
                params.endToEnd = 0
                params.setMarginEnd(margin)
            }
            addView(imageView, params)
            getViewCache(isLeft).put(0, imageView)
        }
        imageView.setImageDrawable(NewResourceUtils.getDrawable(iconRes))
        imageView.setOnClickListener(listener)
        return imageView
    }

    /** Shows the back icon on the left with the given listener, or hides it. */
    fun setBackButton(visible: Boolean, iconRes: Int, listener: View.OnClickListener?) {
        if (visible) {
            setIcon(true, iconRes, listener).visibility = View.VISIBLE
        } else {
            // Hiding only changes visibility, so a later setBackButton(true, …) reuses the same
            // view. If no icon was ever created, nothing happens.
            getViewCache(true).get(0)?.visibility = View.GONE
        }
    }

    fun setTitle(title: CharSequence?) {
        var textView = titleView
        // Created and styled once. Later calls only replace the text.
        if (textView == null) {
            textView = AppCompatTextView(getContext())
            titleView = textView
            textView.setTextColor(NewResourceUtils.getColor(R.color.a3u))
            textView.setTextSize(17.0f)
            textView.setGravity(Gravity.CENTER)
            textView.getPaint().setFakeBoldText(false)
            // Boldness comes from the typeface style, since fake bold is switched off on the
            // paint.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD)
            textView.setLines(1)
            // The 60 dp side padding keeps the text clear of the icons, which reach 20 + 36 = 56
            // dp from each edge.
            textView.setPadding(ScreenUtils.dpToPx(60f), 0, ScreenUtils.dpToPx(60f), 0)
            // Inserted at child index 0, so the full-size text view is drawn beneath the icons.
            addView(textView, 0, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        textView.setText(title)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
