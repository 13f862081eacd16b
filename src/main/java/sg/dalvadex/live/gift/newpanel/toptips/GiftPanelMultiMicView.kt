/*
 * Shows a row of microphone-seat items in the gift panel, driven by a MicSelectionController taken
 * from the hosting FragmentActivity. The list observer (onMicsRefresh) makes the container's
 * children match the list, reusing views by position, and then replays the current selection. The
 * selection observer (onSelected) updates the all-select text and resizes, restyles, expands or
 * shrinks every item. Observers are registered in onFinishInflate and onAttachedToWindow and
 * removed in onDetachedFromWindow. Both callbacks read the lateinit binding, which is set in
 * onFinishInflate before any observer is registered.
 */
package sg.dalvadex.live.gift.newpanel.toptips

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.core.view.forEach
import androidx.lifecycle.ViewModelProvider

import sg.cymeza.voicechat.CornerSpec
import sg.cymeza.voicechat.CornerUtils
import sg.cymeza.voicechat.DrawableFactory
import sg.cymeza.voicechat.GiftHeaderClickListener2
import sg.cymeza.voicechat.GiftPanelMicViewHolder
import sg.cymeza.voicechat.GiftPanelMultiMicItemView
import sg.cymeza.voicechat.MicSelectInfo
import sg.cymeza.voicechat.MicSelectionController
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.VerticalAlignTextSpan
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.dpi
import sg.cymeza.voicechat.getString2
import sg.dalvadex.live.room.RoomHelper

/**
 * Only the (Context, AttributeSet?) constructor is declared, so the view can be created by XML
 * inflation but not with a one-argument constructor from code.
 */
class GiftPanelMultiMicView : LinearLayout {

    /**
     * Scoped to the activity through ViewModelProvider, so any other code that asks the same
     * provider for MicSelectionController gets this same instance.
     */
    private val viewModel: MicSelectionController
    private lateinit var binding: GiftPanelMicViewHolder
    /**
     * Kept as fields so that onDetachedFromWindow can pass the same observer instances to
     * removeObserver. A new lambda there would not match the registered observer.
     */
    private val micsObserver = androidx.lifecycle.Observer<List<MicSelectInfo>> { onMicsRefresh(it) }
    private val selectedObserver = androidx.lifecycle.Observer<List<Int>> { onSelected(it) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Resolved in the constructor because viewModel is a val. If the view's context does not
        // lead to a FragmentActivity, construction fails with a RuntimeException rather than
        // leaving viewModel unset.
        val activity = ViewUtils2.getActivity(this) as? androidx.fragment.app.FragmentActivity
            ?: throw RuntimeException("$this getAppCompatActivity is null")
        viewModel = ViewModelProvider(activity).get(MicSelectionController::class.java)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must come before the observe calls below, because onMicsRefresh and onSelected both read
        // binding.
        binding = GiftPanelMicViewHolder.bind(this)
        val activity = ViewUtils2.getActivity(this) as? androidx.fragment.app.FragmentActivity
        if (activity != null) {
            viewModel.micsFlow.observe(activity, micsObserver)
            viewModel.selectedUids.observe(activity, selectedObserver)
        }

        // rounded top corners only
        background = DrawableFactory.createCornerRadiiDrawable(
            ResourceHelper.getColor(R.color.fl),
            20f.dpi.toFloat(),
            20f.dpi.toFloat(),
            0f,
            0f
        )

        binding.textView.also {
            // The selected state uses color a3t and the unselected state uses fu, both with an 8dp
            // radius. onSelected sets isSelected from hasOtherMics().
            it.background = StateListDrawable().apply {
                addState(
                    intArrayOf(
                        android.R.attr.state_selected
                    ),
                    DrawableFactory.createRoundedDrawable(
                        ResourceHelper.getColor(R.color.a3t), 8f.dpi.toFloat(), false
                    )
                )
                addState(
                    intArrayOf(
                        -android.R.attr.state_selected
                    ),
                    DrawableFactory.createRoundedDrawable(
                        ResourceHelper.getColor(R.color.fu),
                        8f.dpi.toFloat(),
                        false
                    )
                )
            }
        }
        // The click does not change the text itself. The label and the selected state are set only
        // in onSelected, from the controller's state.
        binding.textView.setOnClickListener {
            viewModel.toggleSelectAll()
        }
    }

    /**
     * Registers again after a reattach, because onDetachedFromWindow removes both observers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = ViewUtils2.getActivity(this) as? androidx.fragment.app.FragmentActivity
        if (activity != null) {
            viewModel.micsFlow.observe(activity, micsObserver)
            viewModel.selectedUids.observe(activity, selectedObserver)
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before super, so neither callback touches this view after it leaves the window,
        // even while the activity is still alive.
        viewModel.micsFlow.removeObserver(micsObserver)
        viewModel.selectedUids.removeObserver(selectedObserver)
        super.onDetachedFromWindow()
    }

    private fun onMicsRefresh(mics: List<MicSelectInfo>) {
        YYLog.info(
            "gift_tag_panel_mic",
            "onMicsRefresh $mics"
        )
        // Children are matched to list entries by position. With 3 mics and 5 children, children 0
        // to 2 are rebound and 3 and 4 are removed below. With 3 mics and 1 child, child 0 is
        // rebound and two new items are appended.
        mics.forEachIndexed { index: Int, micInfo: MicSelectInfo ->
            YYLog.info(
                "gift_tag_panel_mic",
                "targetView ${index}"
            )
            // reuse the existing item view at this position, or append a new one
            val targetView: GiftPanelMultiMicItemView =
                (binding.container.getChildAt(index).takeIf {
                    val isItemView = it is GiftPanelMultiMicItemView
                    YYLog.info(
                        "gift_tag_panel_mic",
                        "targetView takeIf $isItemView"
                    )
                    isItemView
                } ?: run {
                    YYLog.info(
                        "gift_tag_panel_mic",
                        "targetView orDefault"
                    )
                    GiftPanelMultiMicItemView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            WRAP_CONTENT, WRAP_CONTENT
                        ).apply {
                            marginStart = 5f.dpi
                            marginEnd = 5f.dpi
                        }
                        this@GiftPanelMultiMicView.binding.container.addView(this)
                    }
                }) as GiftPanelMultiMicItemView
            YYLog.info(
                "gift_tag_panel_mic",
                "targetView onBind ${micInfo.nickname}"
            )
            // Stored so that onSelected can later match this item against the selected uids.
            targetView.micInfo = micInfo
            targetView.binding.apply {
                previewView.text = micInfo.nickname
                val avatarUrl: String = micInfo.extraInfo
                avatarView.loadUrl(avatarUrl)
                // The room owner gets the label from string ns and a visible name row with no
                // status. Every other seat shows its seat index, formatted into timeView and as
                // plain text in statusView.
                val ownerUid: Int = RoomHelper.sessionState().ownerUid()
                val uid = micInfo.uid
                if (uid == ownerUid) {
                    timeView.text = R.string.ns.getString2()
                    statusView.visibility = GONE
                    // Hidden while the item is fully expanded, meaning expanded with no shrink
                    // animation running, so a rebind does not undo the expanded layout.
                    nameView.visibility =
                        if (targetView.expanded && targetView.shrinkAnimator == null) GONE else VISIBLE
                    avatarView.hierarchy.setOverlayImage(null)
                } else {
                    val seatIndex = micInfo.seatIndex
                    timeView.text =
                        ResourceHelper.getFormattedString(R.string.nr, seatIndex)
                    statusView.text = seatIndex.toString()
                    statusView.visibility =
                        if (targetView.expanded && targetView.shrinkAnimator == null) GONE else VISIBLE
                    nameView.visibility = GONE
                    avatarView.hierarchy.setOverlayImage(null)
                }
            }
            // transitioning is set by onSelected only for the single selected item. If that item
            // is not yet expanded, the rebind expands it here.
            if (targetView.transitioning && !targetView.expanded) {
                targetView.expand()
            }
            // A new listener is created on each bind, so the click handler holds the micInfo now
            // bound at this position.
            targetView.setOnClickListener(
                GiftHeaderClickListener2(
                    targetView, micInfo
                )
            )
        }
        // drop item views left over from a longer list
        for (index in binding.container.childCount - 1 downTo mics.size) {
            // Removal runs from the highest index downward so the lower indices stay valid. For
            // example, childCount 5 with 3 mics removes index 4 and then 3. When childCount is at
            // most mics.size, the range is empty.
            binding.container.removeViewAt(index)
        }
        // Replays the current selection so new or rebound items get their size, border and expand
        // state without waiting for the next selection change.
        viewModel.selectedUids.value?.let { onSelected(it) }

        // The all-select text shows only when more than one mic belongs to someone other than the
        // current user. The user plus two others counts 2, so it shows. The user plus one other
        // counts 1, so it hides.
        binding.textView.visibility =
            if (mics.count { it.uid != UserInfoHelper.safeUserInfo.getUidOrZero() } > 1) VISIBLE else GONE
    }

    private fun onSelected(uids: List<Int>) {
        YYLog.info(
            "gift_tag_panel_mic",
            "onSelected $uids"
        )

        // hasOtherMics() decides both the selected background of the text and whether it gets the
        // styled label with a count or the plain label.
        viewModel.hasOtherMics().also { hasMic ->
            binding.textView.isSelected = hasMic

            if (hasMic) {
                // Builds the label from string ny in bold 13sp color a3v, followed by the number
                // of selected uids, such as "(3)", drawn at 11sp in a3v through
                // VerticalAlignTextSpan.
                val s = SpannableStringBuilder().apply {
                    val separatorToken = SpannableString(
                        R.string.ny.getString2()
                    ).apply {
                        ViewUtils2.applySpan(this, ForegroundColorSpan(ResourceHelper.getColor(R.color.a3v)))
                        ViewUtils2.applySpan(this, StyleSpan(Typeface.BOLD))
                        ViewUtils2.applySpan(this, AbsoluteSizeSpan(13, true))
                    }
                    append(separatorToken)

                    val countStr =
                        SpannableString("(${uids.size})").apply {
                            ViewUtils2.applySpan(this, StyleSpan(Typeface.NORMAL))
                            ViewUtils2.applySpan(this, VerticalAlignTextSpan().apply {
                                textSize = 11f
                                color = ResourceHelper.getColor(R.color.a3v)
                            })
                        }
                    append(countStr)

                }
                binding.textView.text = s
            } else {
                // The plain label carries no spans, so its color and size are set on the TextView
                // itself.
                binding.textView.setTextColor(ResourceHelper.getColor(R.color.n))
                binding.textView.setTextSize(13f)
                binding.textView.text = R.string.ny.getString2()
            }
        }

        binding.run {
            container.forEach {
                if (it is GiftPanelMultiMicItemView) {
                    // An item counts as selected when its micInfo uid appears in uids. An item
                    // whose micInfo is null never matches.
                    val findSelected = uids.find { uid ->
                        uid == it.micInfo?.uid
                    } != null
                    // Only a selection of exactly one uid expands its item. With uids [7], the
                    // item for uid 7 gets the 26dp borderless avatar, gradient background and 36dp
                    // height, and is expanded. With [7, 9], both items are selected but neither
                    // expands.
                    val findLonely = uids.size == 1
                    val recomputeNeed2Expand = findSelected && findLonely
                    it.selected = findSelected
                    it.transitioning = recomputeNeed2Expand
                    it.binding.apply {
                        if (recomputeNeed2Expand) {
                            // 展开直接选麦
                            with(avatarView) {
                                ViewUtils2.setViewSize(this, 26f.dpi, 26f.dpi)
                                setRoundingBorder(0f, R.color.a4y)
                            }
                            with(layout) {
                                background = StateListDrawable().apply {
                                    addState(
                                        intArrayOf(
                                            android.R.attr.state_selected
                                        ),
                                        GradientDrawable().apply {
                                            setGradientType(GradientDrawable.LINEAR_GRADIENT)
                                            setShape(GradientDrawable.RECTANGLE)
                                            setColor(ResourceHelper.getColor(R.color.bd))
                                            setStroke(
                                                1.5f.dpi,
                                                ResourceHelper.getColor(R.color.bb),
                                                0f,
                                                0f
                                            )
                                            setCornerRadii(CornerUtils.toRadii(CornerSpec().apply {
                                                radius = 8f.dpi.toFloat()
                                                mirrored = false
                                            }))
                                        }
                                    )
                                }
                                ViewUtils2.setViewHeight(36f.dpi, this)
                                setPadding(
                                    4f.dpi,
                                    4f.dpi,
                                    0f.dpi,
                                    4f.dpi
                                )
                            }
                        } else {
                            // Items that are not expanded: a selected one gets a 34dp avatar with
                            // a 1.5dp border in color bb and no padding. Any other gets a 32dp
                            // avatar with zero border width and 1dp start padding. Both drop the
                            // layout background and use a 34dp height.
                            if (findSelected) {
                                with(avatarView) {
                                    ViewUtils2.setViewSize(this, 34f.dpi, 34f.dpi)
                                    setRoundingBorder(
                                        1.5f.dpi.toFloat(),
                                        ResourceHelper.getColor(R.color.bb)
                                    )
                                }
                                with(layout) {
                                    setPadding(
                                        0, 0, 0, 0
                                    )
                                }
                            } else {
                                with(avatarView) {
                                    ViewUtils2.setViewSize(this, 32f.dpi, 32f.dpi)
                                    setRoundingBorder(0f, R.color.a4y)
                                }
                                with(layout) {
                                    setPadding(
                                        1f.dpi, 0, 0, 0
                                    )
                                }
                            }
                            layout.background = null
                            ViewUtils2.setViewHeight(34f.dpi, layout)
                        }
                        // Set after the size and background changes, so the StateListDrawable just
                        // placed on layout resolves against the current selection.
                        layout.isSelected = it.selected
                        timeView.isSelected = it.selected
                        // Every item gets expand or shrink on each selection change, so a
                        // previously expanded view shrinks when the selection moves away from it.
                        if (it.selected && recomputeNeed2Expand) {
                            it.expand()
                        } else {
                            it.shrink()
                        }
                    }
                }
            }
        }
    }
}
