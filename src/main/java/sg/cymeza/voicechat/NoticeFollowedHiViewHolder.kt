package sg.cymeza.voicechat

import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.widget.ImageTextView

/**
 * [NoticeFollowedHiViewHolder] is a ViewHolder that displays a followed notice
 * together with a "Hi" button.
 */
class NoticeFollowedHiViewHolder(itemView: View) : BaseRoomViewHolder(itemView) {

    /**
     * Binds [LiveVideoMsg] data to the ViewHolder, configures the UI elements,
     * and sets up click listeners for interactions.
     *
     * @param listener An interface for handling various interaction events.
     * @param liveMsg The live message data object.
     */
    override fun bind(listener: ConfigMarker, liveMsg: LiveVideoMsg) {
        Logger2.info("NoticeFollowedHiViewHolder", "type = ${liveMsg.type},msg = $liveMsg")

        // padding is 8dp converted to pixels and is applied on every bind.
        binding.rootView.setPadding(padding, padding, padding, padding)

        // A new 12dp rounded rectangle is built for each bind.
        val shapeBuilder = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ColorResolver.getColor(R.color.ux)
            setCornerRadius(DimenUtils.dpToPx(12f))
        }

        binding.rootView.background = shapeBuilder.createDrawable()

        // The same displayName goes into the formatted text and into setColorText, so both calls
        // must use the identical string.
        val displayName= "@" + liveMsg.nickname

        binding.imageText.apply {
            val text = ColorResolver.getFormattedString(R.string.mv, displayName)
            setColorText(ori = text, keyword = displayName, onClickListener = { DispatchAction3(0, listener, liveMsg)(this) })

            isLongClickable = false
            // LinkMovementMethod lets clickable spans in the text receive taps.
            movementMethod = LinkMovementMethod.getInstance()

            setOnLongClickListener(LongClickConsumer())
        }

        // Visibility is set on both branches because a reused holder may still show the button
        // from an earlier message. Only a positive uid shows it.
        if(liveMsg.uid>0) {
            binding.tvHi.visibility=View.VISIBLE
            // Set up the "Hi" button
            binding.tvHi.apply {
                setDebouncedClickListener(HideHiViewAction(liveMsg,this@NoticeFollowedHiViewHolder))
            }
        }else{
            binding.tvHi.visibility=View.GONE
        }
    }

    /**
     * Assigned in init. itemView must be a LinearLayout, or the cast throws.
     */
    internal val binding: AnimationBinding
    private val padding = DimenUtils.dpToPx(8)

    /**
     * tv_hi is looked up only after content is found. The exception names the first missing ID.
     */
    init {
        // Find the child views
        val imageText = ViewBindingUtils.findChildViewById(R.id.content, itemView) as ImageTextView?
        val shapeText = imageText?.let { ViewBindingUtils.findChildViewById(R.id.tv_hi, itemView) as ShapeTextView? }
        if (imageText == null || shapeText == null) {
            val missingId = if (imageText == null) R.id.content else R.id.tv_hi
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Initialize the binding object with the found views
        this.binding = AnimationBinding(itemView as LinearLayout, imageText, shapeText)
    }

    companion object {
        /** Read by the row's long-click consumer when it first loads this class. */
        const val INITIAL_FLAG = 0
    }
}
