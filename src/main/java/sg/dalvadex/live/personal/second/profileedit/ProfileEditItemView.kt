/*
 * Custom ConstraintLayout for one row of the profile edit form. It inflates a layout holding a
 * title, a content text, a hint area, a red dot and avatar and upload-state views, and checks that
 * each one exists. Five of these views are kept in public fields so callers such as the profile
 * edit components can set text and visibility directly. The avatar-related views are checked but
 * get no field here.
 */
package sg.dalvadex.live.personal.second.profileedit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ProfileEditItemBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar

class ProfileEditItemView : ConstraintLayout {
    /**
     * The row's title text, taken from profile_item_title.
     */
    val titleView: TextView
    /**
     * The row's value text. Callers write the current profile value here.
     */
    val contentView: TextView
    /**
     * Container of the hint, kept apart from hintView so callers can show or hide the whole hint
     * area.
     */
    val hintLayout: LinearLayout
    val hintView: TextView
    /**
     * Red dot marker. Only its existence as a View is required.
     */
    val redDotView: View
    /**
     * Any missing child throws a NullPointerException naming its resource ID, so every row layout
     * must contain all ten IDs, including the avatar and upload views.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.kd, this);

        // These three lookups only assert that the view is present. The results are not stored.
        ViewLookup.find(R.id.profile_avatar_fail, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_avatar_fail))
        ViewLookup.find(R.id.profile_avatar_uploading, this) as MaterialProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_avatar_uploading))
        ViewLookup.find(R.id.profile_item_arrow, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_item_arrow))
        val avatarView = ViewLookup.find(R.id.profile_item_avatar, this) as YYNormalImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_item_avatar))
        val avatarRootLayout = ViewLookup.find(R.id.profile_item_avatar_root, this) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_item_avatar_root))
        val contentText = ViewLookup.find(R.id.profile_item_content, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_item_content))
        val hintContainer = ViewLookup.find(R.id.profile_item_hint, this) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_item_hint))
        val titleText = ViewLookup.find(R.id.profile_item_title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_item_title))
        val hintText = ViewLookup.find(R.id.tv_hint, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_hint))
        val redDot: View = ViewLookup.find(R.id.view_red_dot, this)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_red_dot))

        // The binding is created from the looked-up views, but the instance is not assigned.
        // Access goes through the fields set below.
        ProfileEditItemBinding(this, avatarView, avatarRootLayout, contentText, hintContainer, titleText, hintText, redDot)

        // The fields are assigned after every lookup has passed, so a constructed item always has
        // all five set and never null.
        titleView = titleText
        contentView = contentText
        hintLayout = hintContainer
        hintView = hintText
        redDotView = redDot
    }
}
