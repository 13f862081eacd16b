/*
 * Wraps an inflated layout of score item views, profile texts and a nested CoffeeMatchCardView,
 * and exposes them through a CoffeeMatchBinding built once in the constructor. The constructor
 * inflates the layout and resolves each child by ID, failing at once if one is missing. It then
 * sets a font bundled in the assets on the score percentage text. openChat starts a chat with a
 * user ID, and onClickAction and isFlipped are state for callers to set.
 */
package sg.dalvadex.live.home.coffeematch

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.CoffeeMatchBinding
import sg.cymeza.voicechat.EnterTimelineParams
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBindingUtils
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.pkd.ShapeView

class CoffeeMatchScoreView: ConstraintLayout {
    /**
     * Assigned once in the constructor; the private setter keeps callers from replacing it.
     */
    var binding: CoffeeMatchBinding
        private set
    /**
     * Defaults to a no-op, so invoking it before a caller assigns one does nothing.
     */
    var onClickAction: () -> Unit = {}
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs, 0){
        // Attached by addView rather than by inflate, so the inflated root becomes a child of this
        // ConstraintLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.hx,this,false)
        addView(view)
        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Each lookup throws through missingView if its ID is absent, so a mismatched layout fails
        // during construction rather than on first use.
        val activeScoreItemView = ViewBindingUtils.findChildViewById(R.id.active_score_item_view, view) as MatchScoreItemView? ?: missingView(R.id.active_score_item_view)
        val clScore = ViewBindingUtils.findChildViewById(R.id.cl_score, view) as ConstraintLayout? ?: missingView(R.id.cl_score)
        val eyeScoreItemView = ViewBindingUtils.findChildViewById(R.id.eye_score_item_view, view) as MatchScoreItemView? ?: missingView(R.id.eye_score_item_view)
        val ivFlip = ViewBindingUtils.findChildViewById(R.id.iv_flip, view) as ImageView? ?: missingView(R.id.iv_flip)
        val ivPerson = ViewBindingUtils.findChildViewById(R.id.iv_person, view) as ImageView? ?: missingView(R.id.iv_person)
        val ivScorePercent = ViewBindingUtils.findChildViewById(R.id.iv_score_percent, view) as ImageView? ?: missingView(R.id.iv_score_percent)
        val locationScoreItemView = ViewBindingUtils.findChildViewById(R.id.location_score_item_view, view) as MatchScoreItemView? ?: missingView(R.id.location_score_item_view)
        val personGenderAge = ViewBindingUtils.findChildViewById(R.id.person_gender_age, view) as DrawableSizeTextView? ?: missingView(R.id.person_gender_age)
        val personUserTagRoot = ViewBindingUtils.findChildViewById(R.id.person_user_tag_root, view) as ShapeLinearLayout? ?: missingView(R.id.person_user_tag_root)
        // Inflating this layout also runs the nested card's own constructor, which inflates that
        // card's layout.
        val scoreCardView = ViewBindingUtils.findChildViewById(R.id.score_card_view, view) as CoffeeMatchCardView? ?: missingView(R.id.score_card_view)
        val svTitleMiddle = ViewBindingUtils.findChildViewById(R.id.sv_title_middle, view) as ShapeView? ?: missingView(R.id.sv_title_middle)
        val tvGoChat = ViewBindingUtils.findChildViewById(R.id.tv_go_chat, view) as TextView? ?: missingView(R.id.tv_go_chat)
        val tvMatchScoreTitle = ViewBindingUtils.findChildViewById(R.id.tv_match_score_title, view) as TextView? ?: missingView(R.id.tv_match_score_title)
        val tvPersonName = ViewBindingUtils.findChildViewById(R.id.tv_person_name, view) as TextView? ?: missingView(R.id.tv_person_name)
        val tvScorePercent: TextView = ViewBindingUtils.findChildViewById(R.id.tv_score_percent, view) as TextView? ?: missingView(R.id.tv_score_percent)
        val tvScoreTitle = ViewBindingUtils.findChildViewById(R.id.tv_score_title, view) as TextView? ?: missingView(R.id.tv_score_title)
        val userTagContent = ViewBindingUtils.findChildViewById(R.id.user_tag_content, view) as ShapeTextView? ?: missingView(R.id.user_tag_content)
        val userTagShape = ViewBindingUtils.findChildViewById(R.id.user_tag_shape, view) as YYImageView? ?: missingView(R.id.user_tag_shape)
        val voiceScoreItemView = ViewBindingUtils.findChildViewById(R.id.voice_score_item_view, view) as MatchScoreItemView? ?: missingView(R.id.voice_score_item_view)
        // The root must be a ConstraintLayout or the cast throws; the binding keeps fourteen of
        // the looked-up views plus the root.
        binding = CoffeeMatchBinding(
            view as ConstraintLayout, activeScoreItemView,
            eyeScoreItemView, ivFlip, ivPerson,
            locationScoreItemView, personGenderAge,
            personUserTagRoot, scoreCardView, tvGoChat, tvPersonName,
            tvScorePercent, userTagContent, userTagShape, voiceScoreItemView
        )
        // createFromAsset throws if the font file is missing from assets; the AssetManager comes
        // from the application context, not from this view's context.
        tvScorePercent.typeface = Typeface.createFromAsset(AppContextHolder.getContext().assets, "fonts/DINishCondensed-SemiBold.ttf")
    }

    fun openChat(uid:Long){
        // Passes this view's context and the user ID to ImChatModule.jumpToTarget, with the other
        // argument passed as written.
        ImChatModule.jumpToTarget(this.context, EnterTimelineParams(15, uid))
    }
    /**
     * Kept apart from the nested card's frontShown; nothing in this class keeps the two in step.
     */
    var isFlipped = false
}
