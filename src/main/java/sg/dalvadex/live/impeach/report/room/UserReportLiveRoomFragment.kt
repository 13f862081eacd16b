/*
 * Shows the report-success mask over a live room and fills it with the reported owner's blurred
 * avatar. onCreateView inflates the layout and builds the binding by hand, throwing a
 * NullPointerException that names the first required view it cannot find. onViewCreated puts the
 * room data argument into the fragment's UserReportViewModel, wires the close and show buttons to
 * view-model events, then loads the owner's info. Avatars arriving through pendingEvents are
 * applied only if they belong to the current owner. ReportMaskManager calls refreshBackground and
 * loadOwnerInfo on a live instance when the room data changes.
 */
package sg.dalvadex.live.impeach.report.room

import com.facebook.drawee.drawable.ScalingUtils
import androidx.lifecycle.Observer
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.iheima.CompatBaseFragment
import com.yy.iheima.widget.EatTouchConstraintLayout
import sg.ixvalin.live.image.BlurredImage
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.ReportTargetInfo
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.AudienceComponent
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.LiveReportHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PerformanceHelper
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.UserReportLiveRoomBinding
import sg.cymeza.voicechat.UserReportViewModel
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.impeach.report.UserReportMaskReporter
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData

/**
 * 直播间举报成功后的蒙层.
 */
class UserReportLiveRoomFragment : CompatBaseFragment<AlbumTabPresenter>() {

    companion object {
        const val TAG = "UserReportLiveRoomFragment"
        const val ARG_KEY_ROOM_DATA = "ARG_KEY_ROOM_DATA"
        const val ARG_KEY_LIVE_TYPE = "ARG_KEY_LIVE_TYPE"
    }

    /**
     * Scoped to this fragment's own viewModelStore. Its reportRoomData holds the owner and room
     * being shown and is read by every avatar and owner-info method.
     */
    val viewModel by AppHelpers.createViewModel(
        this,
        UserReportViewModel::class,
        { viewModelStore },
        null
    )

    /**
     * Looked up from the component registry on each access. It is null when the fragment has no
     * component or no AudienceComponent is registered.
     */
    val roomComponent: AudienceComponent?
        get() {
            return   component?.get( AudienceComponent::class.java)
        }

    val liveType by ViewUtils2.stringArgument(this, "", ARG_KEY_LIVE_TYPE)

    /**
     * Set by ReportMaskManager before the fragment is added. It is applied once to the root in
     * onViewCreated, so later assignments do not reach the view.
     */
    var touchListener: View.OnTouchListener? = null

    /**
     * Assigned in onCreateView. refreshBackground and applyOwnerAvatar throw if they are called
     * before the view is created.
     */
    private lateinit var binding: UserReportLiveRoomBinding

    fun applyOwnerAvatar(
        uid: Int = RoomDataManager.getInstance().ownerUid,
        avatar: String? = ReportTargetInfo.getInstance().getHeadUrl(),
    ) {
        // Defaults come from the room's owner and the report target. Any uid other than
        // reportRoomData's owner is ignored, so an avatar fetched for a previous owner cannot
        // overwrite the current one.
        if (uid != viewModel.reportRoomData.value.ownerUid) return

        // 弱设备上不加载头像背景
        val use = PerformanceHelper.isWeakDevice() || DeviceCpuInfo.isLowRam() || PerformanceHelper.isPerformanceLimited()
        // Weak, low-RAM or performance-limited devices are not given the avatar url, and their
        // scale type is left unchanged. Other devices load the avatar with CENTER_CROP.
        if (use) {
            binding.blurBackground.loadFromString("")
            return
        }
        binding.blurBackground.loadFromString(avatar ?: "")
        binding.blurBackground.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
    }

    fun loadOwnerInfo() {
        val ownerUid = viewModel.reportRoomData.value.ownerUid
        val userStruct = roomComponent?.getUserInfo()
        // The audience component's user is reused only if it is the owner and has a non-empty head
        // url. Otherwise the view model fetches the owner by uid.
        if (null != userStruct && userStruct.uid == ownerUid) {
            val headUrl = userStruct.headUrl
            if (headUrl?.isNotEmpty() == true) {
                viewModel.initUserInfoStruct(userStruct)
                return
            }
        }

        viewModel.fetchUserInfo(ownerUid)
    }

    fun refreshBackground() {
        with(binding) {
            // Multi rooms give the close button a drawable background; other rooms clear it with
            // 0. The avatar is then reapplied with default arguments, which applyOwnerAvatar drops
            // unless RoomDataManager's owner equals the room data's owner.
            if (viewModel.reportRoomData.value.isMultiRoom) {
                ivClose.setBackgroundResource(R.drawable.ka)

            } else {
                ivClose.setBackgroundResource(0)
            }


            applyOwnerAvatar()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val isLandscape = AppUtils4.getResources2().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val root = inflater.inflate(R.layout.ez, container, false)
        // missingId is advanced before each lookup, so it always names the view being sought.
        // Example: if btnShow is null, the exception reports btnShow's resource name. All seven
        // views are required, though only four go into the binding.
        var missingId = R.id.blurBackground
        val blurBackground = (LiveReportHelper.findChildViewById(R.id.blurBackground, root) as BlurredImage?)
        if (blurBackground != null) {
            missingId = R.id.btnShow
            val btnShow = (LiveReportHelper.findChildViewById(R.id.btnShow, root) as UIDesignCommonButton?)
            if (btnShow != null) {
                missingId = R.id.iv_close
                val ivClose = (LiveReportHelper.findChildViewById(R.id.iv_close, root) as ImageView?)
                if (ivClose != null) {
                    missingId = R.id.report_icon_done
                    val reportIconDone = (LiveReportHelper.findChildViewById(R.id.report_icon_done, root) as ImageView?)
                    if (reportIconDone != null) {
                        missingId = R.id.report_root
                        val reportRoot = (LiveReportHelper.findChildViewById(R.id.report_root, root) as ConstraintLayout?)
                        if (reportRoot != null) {
                            missingId = R.id.user_report_des
                            val userReportDes = (LiveReportHelper.findChildViewById(R.id.user_report_des, root) as TextView?)
                            if (userReportDes != null) {
                                missingId = R.id.user_report_title
                                val userReportTitle = (LiveReportHelper.findChildViewById(R.id.user_report_title, root) as TextView?)
                                if (userReportTitle != null) {
                                    binding = UserReportLiveRoomBinding(
                                        root as EatTouchConstraintLayout,
                                        blurBackground,
                                        btnShow,
                                        ivClose,
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument falls back to a default UserReportRoomData. Invalid data is only
        // logged, and the mask is still set up.
        val roomData = arguments?.getParcelable<UserReportRoomData>(ARG_KEY_ROOM_DATA) ?: UserReportRoomData()
        LogFacade.info(TAG, "handleArguments() uid:${roomData.ownerUid}, roomId:${roomData.roomId}")
        if (!roomData.isValid()) {
            LogFacade.error(TAG, "handleArguments() room data is not valid")
        }

        // Must come before refreshBackground and loadOwnerInfo, which both read the owner uid from
        // reportRoomData.
        viewModel.reportRoomData.setValue(roomData)

        with(binding) {
            root.setOnTouchListener(touchListener)

            // Both clicks are debounced. Close reports a mask action and sends continueWatchEvent,
            // while show only sends showReportListEvent.
            ivClose.setDebouncedClickListener {

                UserReportMaskReporter.report(UserReportMaskReporter.ACTION_3, UserReportMaskReporter.SOURCE_5, liveType)
                viewModel.continueWatchEvent.send(Unit)
            }
            btnShow.setDebouncedClickListener {

                viewModel.showReportListEvent.send(Unit)
            }
            refreshBackground()
        }
        // Observed with the fragment as lifecycle owner. Only UserInfoStruct events with a
        // non-empty head url reach applyOwnerAvatar, which still filters them by owner uid.
        viewModel.pendingEvents.observe(this, Observer<Any?> {
            if (it is UserInfoStruct) {
                val url = it.headUrl
                if (url?.isNotEmpty() == true) {
                    applyOwnerAvatar(uid = it.uid, avatar = url)
                }
            }
        })

        loadOwnerInfo()
        // Reported once per view creation, with the live type that ReportMaskManager put in the
        // arguments.
        UserReportMaskReporter.report("1", "5", liveType)
    }
}
