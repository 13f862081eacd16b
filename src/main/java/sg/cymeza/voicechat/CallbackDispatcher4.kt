/*
 * Adapts several different callbacks to one (Any?) -> Any? function, so a single class can be
 * handed to observers and listeners. The type chosen at construction decides how receiver and the
 * argument are cast and what runs. Every branch casts both values unchecked, so a receiver or
 * argument of the wrong class for its type fails with ClassCastException at call time. Type 1
 * returns a new atmosphere object and type 4 returns whatever the dialog's count handler returns;
 * the other branches return Unit.
 */
package sg.cymeza.voicechat

import android.content.res.TypedArray
import android.view.View
import java.util.ArrayList
import sg.dalvadex.live.aidl.FollowShowStruct
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.entries.EntriesComponent
import sg.dalvadex.live.call.entries.EntriesItem
import sg.dalvadex.live.data.MultiRoomStruct
import sg.dalvadex.live.home.tab.State
import sg.dalvadex.live.home.tab.follow.FollowLiveFragment
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomFragment
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog
import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.RoomThemeResource
import sg.dalvadex.live.theme.ThemeBgView

/** Callback shared by several call sites; [type] selects which one runs on [receiver]. */
class CallbackDispatcher4(val receiver: Any?, val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val component = receiver as EntriesComponent
                val item = arg as EntriesItem
                component.onEntryClicked(item)
                Unit
            }
            // Builds a copy of the given atmosphere and marks it in use exactly when its id bean
            // equals the receiver bean. It returns the copy rather than the argument.
            1 -> {
                val bean = receiver as MultiRoomAtmosphereIDBean
                val multiRoomAtmosphere = arg as MultiRoomAtmosphere
                val using = bean == multiRoomAtmosphere.idBean
                val idBean = multiRoomAtmosphere.idBean
                val data: RoomThemeResource = multiRoomAtmosphere.data
                val copy = MultiRoomAtmosphere(idBean, data)
                RoomThemeHelper.setUsing(copy, using)
                copy
            }
            // Drops every follow entry tied to the given uid, either as room owner or as a member
            // of a multi-room's user list. For uid 42 and entries owned by 42, by 7 with member
            // 42, and by 9, only the entry owned by 9 survives. The sizes 3 and 1 differ, so the
            // shorter list is emitted. An entry with no room info counts as owner 0.
            2 -> {
                val fragment = receiver as FollowLiveFragment
                val uid = arg as Int
                val viewModel = fragment.viewModel
                val filterUidSet = setOf(uid.toLong())
                LogFacade.info("FollowListViewModel", "checkRemoveData filterUid: $filterUidSet")
                val liveData = viewModel.followList
                val items = liveData.value
                if (items != null) {
                    val list = ArrayList<FollowShowStruct>()
                    // The outer label lets a matching member skip the whole entry, not just the
                    // rest of the member loop.
                    outer@ for (struct in items) {
                        val roomInfo = struct.mRoomInfo
                        if (!filterUidSet.contains(if (roomInfo != null) roomInfo.ownerUid.toLong() else 0L)) {
                            val multiRoom = struct.mRoomInfo
                            if (multiRoom is MultiRoomStruct) {
                                val userList = multiRoom.mUserList
                                if (userList != null && !userList.isEmpty()) {
                                    for (user in userList) {
                                        if (filterUidSet.contains(user.uid.toLong())) {
                                            continue@outer
                                        }
                                    }
                                }
                            }
                            list.add(struct)
                        }
                    }
                    // Emitting only on a size change avoids notifying observers when nothing was
                    // removed.
                    if (items.size != list.size) {
                        BaseViewModel.emitValue(liveData, list)
                    }
                }
                Unit
            }
            3 -> {
                val fragment = receiver as UserReportLiveRoomFragment
                val struct = arg as UserInfoStruct
                LogFacade.debug(
                    "UserReportLiveRoomFragment",
                    "observeViewModel() observe userInfoStruct:${struct.name} headUrl:${struct.headUrl}" +
                        " midCover:${struct.midCover} bigCover:${struct.bigCover}"
                )
                val data: UserReportRoomData = fragment.viewModel.reportRoomData.value
                // Report target details are updated only when the loaded user is the room owner of
                // the report being filed. Any other user is logged and ignored.
                if (struct.uid.toLong() != data.ownerUid.toLong()) {
                    LogFacade.warn("UserReportLiveRoomFragment", "observeViewModel() observe fail")
                } else {
                    ReportTargetInfo.getInstance().setHeadUrl(struct.headUrl)
                    ReportTargetInfo.getInstance().setName(struct.name)
                    fragment.applyOwnerAvatar(struct.uid, struct.headUrl)
                }
                Unit
            }
            4 -> EyeMatchNotifyDialog.onCountChanged(receiver as EyeMatchNotifyDialog, arg as Int)
            5 -> {
                // The receiver is a session service; the session model given binds it.
                @Suppress("UNCHECKED_CAST")
                val service = receiver as SessionService<SessionModel>
                val session = arg as SessionModel
                session.bindService(service)
                Unit
            }
            6 -> {
                val binding = receiver as LiveVideoPrepareBinding
                val visible = arg as Boolean
                val ivCoverFailed = binding.ivCoverFailed
                ivCoverFailed.visibility = if (!visible) View.GONE else View.VISIBLE
                Unit
            }
            else -> {
                val view = receiver as ThemeBgView
                val array = arg as TypedArray
                view.themeEnabled = array.getBoolean(0, false)
                Unit
            }
        }
    }
}
