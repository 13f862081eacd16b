/*
 * Decides whether the report-success mask fragment should cover the current room, then shows,
 * updates or removes it. showReportSuccessMaskIfNeed first checks, in order, the container view,
 * the session, the data's validity, and the owner and room ids against the session. Only then does
 * it look for an existing fragment by tag and ask UserReportManager whether the owner is reported
 * for key 1. A reported owner either updates the existing fragment or gets a new one added to the
 * inflated container; an unreported owner has any existing mask removed. isValidReportResult is a
 * separate filter for incoming report results.
 */
package sg.dalvadex.live.impeach.report.room

import android.view.View
import android.view.ViewStub
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DeviceIdStore
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.SpeakerComponent
import sg.cymeza.voicechat.UserReportManager
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.room.RoomHelper

/**
 * 上报成功蒙层的处理
 */
class ReportMaskManager(
    val host: ComponentHelp<*>
) {
    /**
     * 是有效的上报结果
     *
     * @param scene     场景
     * @param isSuccess 是否上报成功
     * @param childUid  被上报的UId
     * @return true:有效的上报结果，false:无效的上报结果
     */
    fun isValidReportResult(
        scene: Int, isSuccess: Boolean, childUid: Long, data: UserReportRoomData
    ): Boolean {
        // Rejects, in order: failed reports, scenes other than 1, and a reported uid that is not
        // the data's owner. Example: success, scene 1 and childUid 42 with data.ownerUid 42 return
        // true; childUid 43 returns false.
        if (!isSuccess) {
            return false
        }

        if (scene != 1) {
            LogFacade.error(
                TAG,
                "isValidReportResult() scene is not fit, cur is "
                        + scene
                        + ", need is 1"
            )
            return false
        }

        val curChildUid = data.ownerUid
        // childUid is narrowed with toInt() before it is compared with data.ownerUid.
        if (curChildUid != childUid.toInt()) {
            LogFacade.error(TAG, "isValidReportResult() ownerUid is not fit, cur is $curChildUid, need is $childUid")
            return false
        }
        return true
    }

    /**
     * Returns true only when the mask is showing after the call, whether it was already there or
     * was just added. Every other path returns false, including the one that hides a stale mask.
     */
    fun showReportSuccessMaskIfNeed(reportRoomData: UserReportRoomData, containerView: View?): Boolean {
        if (containerView == null) {
            LogFacade.error(TAG, "showReportSuccessMaskIfNeed() containerView is null, can not show mask")
            return false
        }

        if (!RoomHelper.getSessionState().isValid()) {
            LogFacade.warn(TAG, "showReportSuccessMaskIfNeed() room is invalid, can not show mask")
            return false
        }

        if (!reportRoomData.isValid()) {
            LogFacade.warn(TAG, "showReportSuccessMaskIfNeed() data is invalid, can not show mask")
            return false
        }

        // The session is read again for each check, and owner and room must both match the data
        // before any fragment work is done.
        val ownerUid = RoomHelper.getSessionState().ownerUid()
        if (ownerUid != reportRoomData.ownerUid) {
            LogFacade.error(
                TAG,
                "showReportSuccessMaskIfNeed() owner uid is not fit, cur is " + ownerUid +
                        ", need is " + reportRoomData.ownerUid + ", can not show mask"
            )
            return false
        }

        val roomId = RoomHelper.getSessionState().roomId()
        if (roomId != reportRoomData.roomId) {
            val reportRoomId = reportRoomData.roomId
            LogFacade.error(
                TAG,
                "showReportSuccessMaskIfNeed() room id is not fit, cur is " + roomId +
                        ", need is " + reportRoomId + ", can not show mask"
            )
            return false
        }

        var isMaskShowing = false

        // The existing fragment is looked up before the reported check, so a mask left over for an
        // owner no longer marked as reported can be removed below.
        if (findReportFragment() != null) {
            LogFacade.info(TAG, "isMaskShowing(), fragment is showing")
            isMaskShowing = true
        }

        val reported =
            UserReportManager.isReported(1, reportRoomData.ownerUid)
        if (!reported) {
            LogFacade.warn(TAG, "showReportSuccessMaskIfNeed() not reported, no need to show mask")
            if (isMaskShowing) {
                hideReportSuccessMask()
            }
            return false
        }

        // An existing mask is reused instead of adding a second fragment under the same tag. It is
        // refreshed only when the new data differs by equals, and refreshBackground needs the
        // fragment's binding to be set already.
        if (isMaskShowing) {
            LogFacade.info(TAG, "showReportSuccessMaskIfNeed() is report success mask showing, return")
            val reportRoomFragment = findReportFragment()
            if (reportRoomFragment != null) {
                val oldRoomData = reportRoomFragment.viewModel.reportRoomData.value
                LogFacade.warn(UserReportLiveRoomFragment.TAG, "updateRoomData() old:$oldRoomData, new:$reportRoomData")

                if (reportRoomData == oldRoomData) {
                    LogFacade.info(UserReportLiveRoomFragment.TAG, "updateRoomData() data is same, no need update")
                } else {
                    // The data is set first because refreshBackground and loadOwnerInfo both read
                    // the owner uid from reportRoomData.
                    reportRoomFragment.viewModel.reportRoomData.value = reportRoomData
                    reportRoomFragment.refreshBackground()
                    reportRoomFragment.loadOwnerInfo()
                }
            }
            return true
        }

        // If the container is not yet in the hierarchy, its ViewStub is inflated. The cast throws
        // if that id refers to a view that is not a ViewStub. A missing stub or a null inflate
        // result returns false.
        var find = containerView.findViewById<View>(R.id.report_success_container)
        if (find == null) {
            find = containerView.findViewById(R.id.vs_report_success_container)
            if (find == null || (find as ViewStub).inflate() == null) {
                LogFacade.error(TAG, "showReportSuccessMaskIfNeed(), inflate container failed, can not show mask")
                return false
            }
        }

        // Without a ComponentHost wrapper no fragment is created, and control falls through to the
        // final false.
        val activityServiceWrapper = host.getWrapper() as? ComponentHost
        if (activityServiceWrapper != null) {
            val fragmentManager = activityServiceWrapper.fragmentManager

            // 关闭其它弹窗
            DialogFragmentUtils.dismissDialogs(
                fragmentManager,
                "user_card_dialog_tag",
                "RoomDetailDialog",
                "MicIncomingDialog"
            )
            val arg = RoomTypeInfo.getLiveType()
            // The touch listener comes from SpeakerComponent when one is registered. It must be
            // set before the fragment's onViewCreated, which is where it is attached to the root.
            val reportFragment = UserReportLiveRoomFragment().also {
                it.arguments = DeviceIdStore.bundleOf("ARG_KEY_ROOM_DATA" to reportRoomData,
                    "ARG_KEY_LIVE_TYPE" to arg)

                val speakerComponent = host.component.get(SpeakerComponent::class.java)
                it.touchListener = speakerComponent?.getOnTouchListener(true)
            }

            // fragmentManager!! throws if the wrapper has no fragment manager.
            // commitAllowingStateLoss lets the add run after state is saved. The tag is what
            // findReportFragment and hideReportSuccessMask later search for.
            fragmentManager!!.beginTransaction()
                .add(R.id.fl_room_report_success_container, reportFragment, UserReportLiveRoomFragment.TAG)
                .commitAllowingStateLoss()
            LogFacade.info(TAG, "showReportSuccessMaskIfNeed() success")
            return true
        }
        LogFacade.error(TAG, "showReportSuccessMaskIfNeed() mActivityServiceWrapper == null, can not show mask")
        return false
    }

    /**
     * 隐藏上报成功蒙层
     */
    fun hideReportSuccessMask(): Boolean {
        // Unlike findReportFragment, this uses only the host wrapper's fragment manager. It
        // returns false when the wrapper is not a ComponentHost, even if the current activity
        // holds the fragment.
        val activityServiceWrapper = host.getWrapper()
        val fragmentManager: FragmentManager? = (activityServiceWrapper as? ComponentHost)?.fragmentManager
        val reportFragment = fragmentManager?.findFragmentByTag(UserReportLiveRoomFragment.TAG)
        if (fragmentManager == null || reportFragment == null) {
            LogFacade.info(TAG, "hideMask(), fragment not existed, false")
            return false
        }
        fragmentManager.beginTransaction()
            .remove(reportFragment)
            .commitAllowingStateLoss()
        LogFacade.info(TAG, "hideReportSuccessMask() success")
        return true
    }

    fun findReportFragment(): UserReportLiveRoomFragment? {
        val activityServiceWrapper = host.getWrapper()
        // Falls back to the current activity's support fragment manager when the wrapper is not a
        // ComponentHost or has none. A fragment under the tag that is not a
        // UserReportLiveRoomFragment yields null.
        val fragmentManager : FragmentManager? = (activityServiceWrapper as? ComponentHost)?.fragmentManager
                ?: (AppContext2.getCurrentActivity() as? CompatBaseActivity<*>)?.supportFragmentManager
        val fragment = fragmentManager?.findFragmentByTag(UserReportLiveRoomFragment.TAG) as? UserReportLiveRoomFragment
        return fragment
    }

    companion object {
        private const val TAG = "UserReportRoomAction"
    }
}
