package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.opensource.svgaplayer.control.CommonSvgaView
import com.yy.iheima.image.avatar.YYAvatar

import sg.ixvalin.live.image.YYImageView
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.text.DrawableSizeTextView
import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.component.multiroomtheme.MultiRoomThemeComponent
import sg.dalvadex.live.match.eye.view.EyeMatchAvatarView
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.pkd.ShapeTextView
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.entries.base.CircleIndicator
import sg.dalvadex.live.widget.RoundCornerCoordinatorLayout

/** Creates one of several lazily built values; [id] selects which one, [target] is its owner. */
class OwnerLazyValueFactory(
    val target: Any?,
    val id: Int,
) : () -> Any? {
    /**
     * Any id other than 0 to 3 falls to the last branch, so an unknown id returns true rather than
     * failing.
     */
    override fun invoke(): Any = when (id) {
        0 -> {
            val activity = target as CallActivity
            val inflate: Any? = CallActivity.TAG
            // Inflated with no parent and attachToRoot false, so the root is returned unattached
            // and the caller must add it to a window or container itself.
            val inflate2 = activity.getLayoutInflater().inflate(R.layout.a7,
                null as ViewGroup?, false)
            // Every required view is looked up eagerly and a missing id throws with its resource
            // name. A layout edit that drops an id fails here, when the binding is built, instead
            // of later when the view is used.
            val viewById = ViewFinder.find(R.id.callDebugPanelStub, inflate2) as ViewStub?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.callDebugPanelStub))
            val viewById2 = ViewFinder.find(R.id.callStatePanel, inflate2) as View?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.callStatePanel))
            // These lookups search only inside callStatePanel, so callBtn, callGift, callGiftAnim,
            // callTime, voiceRipple and vs_gift_combo must stay nested under that panel in the
            // layout.
            val viewById3 = ViewFinder.find(R.id.callBtn, viewById2) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById2.getResources().getResourceName(R.id.callBtn))
            val viewById4 = ViewFinder.find(R.id.callGift, viewById2) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById2.getResources().getResourceName(R.id.callGift))
            val viewById5 = ViewFinder.find(R.id.callGiftAnim, viewById2) as YYNormalImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById2.getResources().getResourceName(R.id.callGiftAnim))
            // callStatePanel must remain a ConstraintLayout; changing its type in the layout makes
            // this cast throw ClassCastException.
            val statePanelRoot = viewById2 as ConstraintLayout
            val callTime = ViewFinder.find(R.id.callTime, viewById2) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById2.getResources().getResourceName(R.id.callTime))
            val voiceRipple = ViewFinder.find(R.id.voiceRipple, viewById2) as YYNormalImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById2.getResources().getResourceName(R.id.voiceRipple))
            // vs_gift_combo is not kept in any binding, but the check still makes it required in
            // the layout.
            ViewFinder.find(R.id.vs_gift_combo, viewById2) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById2.getResources().getResourceName(R.id.vs_gift_combo))
            val callStatePanelBinding = ItemViewBinding(statePanelRoot,
                viewById3, viewById4, viewById5, callTime, voiceRipple)
            // contentContainer is required but not passed to ActivityCallBinding.
            ViewFinder.find(R.id.contentContainer, inflate2) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.contentContainer))
            val viewById7 = ViewFinder.find(R.id.eyeEffectPanel, inflate2)
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.eyeEffectPanel))
            // bigWindow, smallWindow and both smallWindow* views must be children of
            // eyeEffectPanel, which must itself be a ConstraintLayout.
            val bigWindow = ViewFinder.find(R.id.bigWindow, viewById7) as EyeMatchAvatarView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById7.getResources().getResourceName(R.id.bigWindow))
            val eyeEffectRoot = viewById7 as ConstraintLayout
            val smallWindow = ViewFinder.find(R.id.smallWindow, viewById7) as EyeMatchAvatarView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById7.getResources().getResourceName(R.id.smallWindow))
            // smallWindowBorder and smallWindowContainer are checked but not stored; removing
            // either from the layout still throws.
            ViewFinder.find(R.id.smallWindowBorder, viewById7)
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById7.getResources().getResourceName(R.id.smallWindowBorder))
            ViewFinder.find(R.id.smallWindowContainer, viewById7) as RoundCornerCoordinatorLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById7.getResources().getResourceName(R.id.smallWindowContainer))
            val eyeEffectBinding = EyeEffectBinding(eyeEffectRoot, bigWindow, smallWindow)
            val viewById8 = ViewFinder.find(R.id.fl_fragment_container, inflate2) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.fl_fragment_container))
            val viewById9 = ViewFinder.find(R.id.indicator_entries, inflate2) as CircleIndicator?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.indicator_entries))
            val viewById10 = ViewFinder.find(R.id.spaceStatusBar, inflate2) as Space?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.spaceStatusBar))
            val viewById11 = ViewFinder.find(R.id.userInfoPanel, inflate2)
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.userInfoPanel))
            // These lookups are scoped to userInfoPanel; labelContainer and name_label_container
            // are required but not stored.
            val viewById12 = ViewFinder.find(R.id.avatar, viewById11) as YYAvatar?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.avatar))
            val viewById13 = ViewFinder.find(R.id.followBtn, viewById11) as CommonSvgaView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.followBtn))
            val viewById14 = ViewFinder.find(R.id.fortuneContainer, viewById11) as ShapeLinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.fortuneContainer))
            val viewById15 = ViewFinder.find(R.id.ivFortune, viewById11) as YYImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.ivFortune))
            val viewById16 = ViewFinder.find(R.id.iv_frame, viewById11) as YYNormalImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.iv_frame))
            val viewById17 = ViewFinder.find(R.id.iv_new_user, viewById11) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.iv_new_user))
            ViewFinder.find(R.id.labelContainer, viewById11) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.labelContainer))
            val viewById19 = ViewFinder.find(R.id.name, viewById11) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.name))
            ViewFinder.find(R.id.name_label_container, viewById11) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.name_label_container))
            val viewById21 = ViewFinder.find(R.id.reportBtn, viewById11) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.reportBtn))
            val viewById22 = ViewFinder.find(R.id.tvAgeAndGender, viewById11) as DrawableSizeTextView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.tvAgeAndGender))
            val viewById23 = ViewFinder.find(R.id.tvFortune, viewById11) as ShapeTextView?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        viewById11.getResources().getResourceName(R.id.tvFortune))
            // userInfoPanel must be a ConstraintLayout or this cast throws.
            val userInfoBinding = CallUserInfoBinding(
                viewById11 as ConstraintLayout, viewById12, viewById13,
                viewById14, viewById15, viewById16, viewById17, viewById19,
                viewById21, viewById22, viewById23)
            val viewById24 = ViewFinder.find(R.id.view_new_user_mask, inflate2)
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.view_new_user_mask))
            val viewById25 = ViewFinder.find(R.id.vp_entries, inflate2) as ViewPager2?
                    ?: throw NullPointerException("Missing required view with ID: " +
                        inflate2.getResources().getResourceName(R.id.vp_entries))
            // The inflated root must be a ConstraintLayout for this cast to succeed.
            ActivityCallBinding(
                inflate2 as ConstraintLayout, viewById,
                callStatePanelBinding, eyeEffectBinding,
                viewById8, viewById9, viewById10,
                userInfoBinding, viewById24,
                viewById25)
        }
        1 -> ConfigWrapper(target as RelationListHolder)
        2 -> {
            val q = target
            val multiRoomThemeComponent2 = q as MultiRoomThemeComponent
            RoomHelper.current()
            // If no session model of this type exists, or its isUsing is null, nothing is observed
            // and the branch still returns Unit.
            val multiRoomThemeModel =
                SessionModelManager.findModel(MultiRoomThemeSessionModel::class.java) as MultiRoomThemeSessionModel?
            if (multiRoomThemeModel != null) {
                val isUsing = multiRoomThemeModel.isUsing
                if (isUsing != null) {
                    // The component is passed as the observer's owner, so the observation is tied
                    // to that component rather than living forever.
                    isUsing.observe(multiRoomThemeComponent2,
                        IndexedConsumer(0, ThemeComponentAction(
                            multiRoomThemeComponent2,
                            0))
                    )
                }
            }
            Unit
        }
        3 -> {
            val r = (target as PanelComponentProvider.PanelComponentImpl).panelComponent
            GiftPanelHeaderBinder.DefaultGiftPanelHeaderBinder(r)
        }
        else -> {
            SettingsManagerWrapper.getInstance().getSettings()
            YYLog.info("MediaLockFreeWrapper", "isMediaLockLogEnabled init, name = audio, value = true")
            true
        }
    }
}
