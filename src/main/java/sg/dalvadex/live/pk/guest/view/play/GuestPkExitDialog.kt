/*
 * Builds a full-width, 283 dp tall dialog that shows the seats of both PK sides as rows of avatars
 * around a PK icon, with a close button and an exit button. `onCreateView` inflates and checks the
 * layout, styles the background, title bar and rows, and stores both bindings. `onViewCreated`
 * collects the play service's seat-list pair and passes each value to a renderer, then wires both
 * buttons. The companion functions do row-level work: converting seats to URL strings, filling and
 * positioning one row, and spacing a row's children. `rootBinding` and `titleBinding` are
 * lateinit, so everything that reads them depends on `onCreateView` having run first.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import com.facebook.drawee.drawable.ScalingUtils
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.FlowCollectCoroutine
import sg.cymeza.voicechat.FragmentEventRegistrar
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.GuestPkExitClickListener
import sg.cymeza.voicechat.GuestPkExitClickListener2
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.GuestSeat
import sg.cymeza.voicechat.LayoutBinding
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.PkExitDialogRenderer
import sg.cymeza.voicechat.PkInviteUtils
import sg.cymeza.voicechat.PlayStateFlow
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.TitleBarBinding
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.widget.dialog.LiveDialogFragment

class GuestPkExitDialog : LiveDialogFragment() {

    private val viewModel by activityViewModels<GuestPkViewModel>()
    lateinit var rootBinding: LayoutBinding
    lateinit var titleBinding: TitleBarBinding

    /**
     * The width comes from the display metrics, so the dialog spans the whole screen width
     * whatever the parent is.
     */
    override fun configureWindow(dialogWindow: Window) {
        dialogWindow.setLayout(
            AppUtils4.getDisplayMetrics2().widthPixels,
            ScreenUtils.dpToPx(283f),
        )
        dialogWindow.setWindowAnimations(R.style.jn)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required child is looked up by id, and a missing one throws NullPointerException
        // naming the resource. The guideline and the text view are only checked for presence; they
        // are not kept in the binding.
        val inflate = layoutInflater.inflate(2013659138, container, false)
        ViewBindingUtils.findChildViewById(2013593653, inflate) as Guideline? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593653
                )
            )
        )
        val yYNormalImageView = ViewBindingUtils.findChildViewById(2013593683, inflate) as YYNormalImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593683
                )
            )
        )
        val linerLayout = ViewBindingUtils.findChildViewById(2013593705, inflate) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593705
                )
            )
        )
        val linerLayout2 = ViewBindingUtils.findChildViewById(2013593706, inflate) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593706
                )
            )
        )
        val linerLayout3 = ViewBindingUtils.findChildViewById(2013593708, inflate) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593708
                )
            )
        )
        val linerLayout4 = ViewBindingUtils.findChildViewById(2013593709, inflate) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593709
                )
            )
        )
        val uiDesignCommonButton = ViewBindingUtils.findChildViewById(2013593726, inflate) as UIDesignCommonButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593726
                )
            )
        )
        ViewBindingUtils.findChildViewById(2013593791, inflate) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(
                    2013593791
                )
            )
        )
        // The binding keeps the root, the PK icon image, the four avatar rows and the exit button,
        // in this argument order.
        val binding = LayoutBinding(
            inflate as ConstraintLayout, yYNormalImageView, linerLayout, linerLayout2, linerLayout3, linerLayout4,
            uiDesignCommonButton
        )
        // The root background is a solid colour with 24 dp radii on both top and bottom corners,
        // built by GradientBackgroundConfig.
        val backgroundConfig = GradientBackgroundConfig()
        backgroundConfig.shape = 0
        backgroundConfig.solidColor = ResourceHelper.getColor(R.color.ga)
        backgroundConfig.topCornerRadius = ScreenUtils.dpToPx(24.0f)
        backgroundConfig.bottomCornerRadius = ScreenUtils.dpToPx(24.0f)
        inflate.background = backgroundConfig.createDrawable()
        yYNormalImageView.loadUrl("https://assets.example/pk/PK.png")
        // All four rows get the same spacing drawable before any avatars are added to them.
        applyDividerStyle(linerLayout3)
        applyDividerStyle(linerLayout4)
        applyDividerStyle(linerLayout)
        applyDividerStyle(linerLayout2)
        // `showAvatarGroup` compares row ids and reads the PK icon id through this field, so it
        // must be set before any row is filled.
        this.rootBinding = binding
        // The title bar is bound from the same inflated root. Its left button is hidden and its
        // right button is shown with an icon. `titleBinding` must be assigned before
        // `onViewCreated` attaches the close listener.
        val titleBinding = TitleBarBinding.bind(inflate)
        val titleContainer = titleBinding.titleContainer
        val config = GradientBackgroundConfig()
        config.shape = 0
        config.solidColor = ResourceHelper.getColor(R.color.a4y)
        titleContainer.background = config.createDrawable()
        val leftButton = titleBinding.ivLeftBtn
        ViewUtils2.hide(leftButton)
        val v7Color = ResourceHelper.getColor(R.color.v7)
        val titleView = titleBinding.tvTitle
        titleView.setTextColor(v7Color)
        titleView.setText(R.string.a9p)
        val rightButton = titleBinding.ivRightBtn
        rightButton.setImageResource(R.drawable.z0)
        ViewUtils2.show(rightButton)
        this.titleBinding = titleBinding
        return inflate
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentEventRegistrar.register(this)
        PkInviteUtils.dismissWhenLined(this)
        val lifecycleOwner = viewLifecycleOwner
        RoomHelper.getInstance()
        // Seats are drawn only when the session model, its GuestPkPlayService and that service's
        // micLists all exist. If any of them is null, the dialog still opens and both buttons
        // still get listeners, but no seats are rendered.
        val sessionModel = SessionModelManager.findModel(GuestPkSessionModel::class.java) as GuestPkSessionModel?
        if (sessionModel != null) {
            val service = sessionModel.serviceAlias.get(GuestPkPlayService::class.java) as GuestPkPlayService?
            // The seat lists of both sides (the play service keeps them as micLists).
            val playState = service?.micLists
            val stateFlow = if (playState != null) PlayStateFlow(playState) else null
            if (stateFlow != null) {
                val renderer = PkExitDialogRenderer(this)
                // Collection runs in the scope of the view's lifecycle owner, so it follows the
                // view rather than the fragment. Each value is cast to a pair of seat lists and
                // handed to the renderer unchecked, so the flow must emit that pair type.
                CoroutineBuilders.launch(
                    LifecycleScopes.of(lifecycleOwner),
                    null,
                    null,
                    FlowCollectCoroutine(stateFlow) {
                        @Suppress("UNCHECKED_CAST")
                        renderer.render(it as Pair<List<GuestSeat>, List<GuestSeat>>)
                    },
                    3
                )
            }
        }
        // Both listeners receive the dialog itself, so they can act on it when their button is
        // tapped.
        this.titleBinding.ivRightBtn.setOnClickListener(GuestPkExitClickListener(this))
        this.rootBinding.btnExit.setOnClickListener(GuestPkExitClickListener2(this))
    }

    companion object {

        @JvmField
        val DEFAULT_STATE = 0

        /**
         * Adds one 36 dp square avatar per URL to the row, then shows the row and positions it. An
         * empty list hides the row and skips positioning, so its margins, constraints and gravity
         * stay as they were.
         */
        @JvmStatic
        fun showAvatarGroup(dialog: GuestPkExitDialog, layout: LinearLayout, avatarUrls: List<String>) {
            val hasAvatars = !avatarUrls.isEmpty()
            if (hasAvatars) {
                for (url in avatarUrls) {
                    val avatar = YYAvatar(dialog.requireContext(), null)
                    // Three cases: an empty URL gets a fixed fallback image, the literal "Default"
                    // gets a drawable, and any other string is loaded as an image URL.
                    if (url.length == 0) {
                        avatar.setImageResource(2013528110)
                    } else if (url != "Default") {
                        avatar.loadUrl(url)
                    } else {
                        avatar.setImageResource(R.drawable.vb)
                    }
                    avatar.scaleType = ImageView.ScaleType.FIT_XY
                    // FIT_XY is set on both the view and the drawee hierarchy, so loaded and
                    // resource images alike stretch to fill the square.
                    avatar.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    ViewUtils2.show(avatar)
                    layout.addView(avatar, ScreenUtils.dpToPx(36f), ScreenUtils.dpToPx(36f))
                }
                ViewUtils2.show(layout)
            } else {
                ViewUtils2.hide(layout)
            }
            if (hasAvatars) {
                // The row's role comes only from comparing its id with the four rows in
                // `rootBinding`. A layout that matches none of them counts as a second row on the
                // non-yellow side.
                val isFirstGroup = layout.id == dialog.rootBinding.llYellowSideGroup1.id ||
                    layout.id == dialog.rootBinding.llBlueSideGroup1.id
                val isYellowSide = layout.id == dialog.rootBinding.llYellowSideGroup1.id ||
                    layout.id == dialog.rootBinding.llYellowSideGroup2.id
                // Centre the group on the PK icon when the first group holds one avatar or the second holds five.
                val centered = (isFirstGroup && avatarUrls.size == 1) || (!isFirstGroup && avatarUrls.size == 5)
                // Only first rows get a margin. A yellow first row with three avatars gets a 44 dp
                // end margin, and one with a single avatar gets 0. Second rows keep whatever
                // margin they had.
                if (isFirstGroup) {
                    if (isYellowSide) {
                        ViewUtils2.setEndMargin(if (!centered) ScreenUtils.dpToPx(44f) else 0, layout)
                    } else {
                        ViewUtils2.setStartMargin(if (!centered) ScreenUtils.dpToPx(44f) else 0, layout)
                    }
                }
                val layoutParams = layout.layoutParams
                // Constraints are changed only when the row sits directly in a ConstraintLayout.
                // Reassigning the params makes the changed constraint take effect.
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    // When not centred, the anchor is -1 and the constraint is cleared. When
                    // centred, it points at the PK icon. The yellow side writes its start
                    // constraint and the other side its end constraint.
                    var anchorId = -1
                    if (isYellowSide) {
                        if (centered) {
                            anchorId = dialog.rootBinding.ivPkIcon.id
                        }
                        layoutParams.startToStart = anchorId
                    } else {
                        if (centered) {
                            anchorId = dialog.rootBinding.ivPkIcon.id
                        }
                        layoutParams.endToEnd = anchorId
                    }
                    layout.layoutParams = layoutParams
                }
                // Examples: a yellow second row of five avatars is centred, and one of four aligns
                // to END. A non-yellow first row of two aligns to START.
                layout.gravity = if (centered) Gravity.CENTER else if (isYellowSide) Gravity.END else Gravity.START
            }
        }

        @JvmStatic
        fun applyDividerStyle(linerLayout: LinearLayout) {
            // The divider is a fully transparent drawable 4 dp wide, so it adds space between
            // children rather than a visible line wherever the row draws dividers.
            val drawable = GradientDrawable()
            drawable.gradientType = 0
            drawable.shape = 0
            drawable.setColor(0)
            drawable.setSize(ScreenUtils.dpToPx(4.0f), 0)
            linerLayout.dividerDrawable = drawable
        }

        @JvmStatic
        fun toAvatarUrls(seats: List<GuestSeat>): ArrayList<String> {
            val avatarUrls = ArrayList<String>(seats.size)
            for (seat in seats) {
                avatarUrls.add(if (seat is GuestSeat.Occupied) seat.avatarUrl else "")
            }
            return avatarUrls
        }
    }
}
