/*
 * Custom ConstraintLayout row for a personal-page function entry: an action image, an arrow, a
 * description text, an icon and a red dot, all held in ItemHolder4 as binding. setActionIcon shows
 * the icon from a local drawable resource, and setActionImageUrl shows the action image loaded
 * from a URL. Each setter hides its view with GONE when it has nothing to show, so a row can carry
 * either image, both or neither.
 */
package sg.dalvadex.live.personal.primary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ItemHolder4
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.withStyledAttributes

class PersonalFunctionItemView : ConstraintLayout {
    val binding: ItemHolder4

    /**
     * All five children must exist in the inflated layout, or construction throws a
     * NullPointerException naming the missing ID. The red dot is only required to be a View, not a
     * specific subclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.k7, this)
        val actionView = ViewLookup.find(R.id.person_function_action, this) as YYNormalImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.person_function_action))
        val arrowView = ViewLookup.find(R.id.person_function_arrow, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.person_function_arrow))
        val desView = ViewLookup.find(R.id.person_function_des, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.person_function_des))
        val iconView = ViewLookup.find(R.id.person_function_icon, this) as YYNormalImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.person_function_icon))
        val redDotView: View = ViewLookup.find(R.id.view_red_dot, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_red_dot))
        binding = ItemHolder4(this, actionView, arrowView, desView, iconView, redDotView)
        // The background drawable is set in code on every instance, so a background given in XML
        // is replaced.
        setBackground(ResourceHelper.getDrawable(R.drawable.cr))
        withStyledAttributes(this, attrs, R.styleable.PersonalFunctionItemView) {
        }
    }

    /**
     * A resId of 0 hides the icon at once. For example, setActionIcon(0) makes personFunctionIcon
     * GONE without touching resources.
     */
    fun setActionIcon(resId: Int) {
        if (resId == 0) {
            binding.personFunctionIcon.visibility = GONE
        } else {
            // A failed resource lookup, such as an unknown ID, is logged and turned into null, so
            // a bad ID hides the icon instead of crashing.
            val drawable = try {
                context.getDrawable(resId)
            } catch (e: Exception) {
                LogFacade.warn("PersonalFunctionItemView", "setActionIcon error resId $resId")
                null
            }
            // Visibility is set on both branches, so a row reused after a failed load does not
            // keep showing an earlier icon.
            if (drawable == null) {
                binding.personFunctionIcon.visibility = GONE
            } else {
                binding.personFunctionIcon.visibility = VISIBLE
                binding.personFunctionIcon.setImageDrawable(drawable)
            }
        }
    }

    /**
     * Both null and "" hide the action image and return before any load starts.
     */
    fun setActionImageUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            binding.personFunctionAction.visibility = GONE
            return
        }
        binding.personFunctionAction.visibility = VISIBLE
        // The view is made visible before loading begins, so it takes space even while the image
        // is still loading.
        binding.personFunctionAction.loadUrlWithSize(url, -1, null)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
