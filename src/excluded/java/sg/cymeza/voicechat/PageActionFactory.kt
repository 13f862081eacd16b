package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import java.util.LinkedHashMap

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData
import sg.dalvadex.live.component.emoji.view.EmojiGifFragment
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.impeach.report.UserReportMaskReporter
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomFragment
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

/**
 * The fragment is cast to whatever each type expects. A fragment of another class throws
 * ClassCastException.
 */
class PageActionFactory : Function0<Any?> {

    val fragment: Fragment
    val type: Int

    override fun invoke(): Any? {
        // Types 0 and 2 return an adapter, type 1 returns Unit after reporting, type 3 returns the
        // dialog call's result, and any other type takes the prepare-fragment path.
        when(type) {
            0 -> {
                val emojiGifFragment = fragment as EmojiGifFragment
                val panelScene = emojiGifFragment.panelScene
                val diffCallback: EmojiDiffCallback = EmojiDiffCallback()
                return EmojiGifRecyclerAdapter(diffCallback)
            }
            1 -> {
                val userReportLiveRoomFragment = fragment as UserReportLiveRoomFragment
                val data = userReportLiveRoomFragment.viewModel.roomData
                    .value as UserReportRoomData
                val r: RoomComponent? = userReportLiveRoomFragment.roomComponent
                // uid stays 0 when there is no room component or no owner data.
                var uid = 0
                if (r != null) {
                    val cacheData: AbsCacheData? = r.roomOwnerData()
                    if (cacheData != null) {
                        uid = cacheData.uid
                    }
                }
                ImpeachReport.reportImpeach(3, uid, data.page)
                val reporter: UserReportMaskReporter = UserReportMaskReporter
                // The live type is read through the fragment's first delegated property.
                reporter.report("2", "5", userReportLiveRoomFragment.liveType.getValue(userReportLiveRoomFragment, UserReportLiveRoomFragment.delegatedProperties[0]) as String)
                ReportPageHelper.start(1, data.ownerUid.toLong(), mapOf("EXT_ROOM_ID" to data.roomId.toString()))
                return Unit
            }
            2 -> {
                val personalRelationListFragment = fragment as PersonalRelationListFragment
                val adapter: TypeRegistryAdapter = MultiTypeListAdapter(ChangeDiffCallback(), false)
                val personRelationPageParam = personalRelationListFragment.personRelationPageParam
                // Raises the same error a lateinit read would when the page param has not been
                // set.
                personRelationPageParam ?: throw UninitializedPropertyAccessException("lateinit property personRelationPageParam has not been initialized")
                adapter.register(PersonRelation::class.java, PersonRelationAdapter(personRelationPageParam))
                return adapter
            }
            3 -> return RoomDetailDialog.invokeShowNoticeDialogAudience(fragment as RoomDetailDialog)
            else -> {
                val liveVideoPrepareFragment = fragment as LiveVideoPrepareFragment
                val coverViewModel: CoverUploadViewModel = liveVideoPrepareFragment.coverViewModel
                // The event is sent only when no cover upload is pending.
                if (!coverViewModel.pendingUpload) {
                    CoroutineBuilders.launchWithDefaults(coverViewModel.getScope(), null, null, SendEventCoroutine(coverViewModel, null), 3)
                }
                val uploadEnabled: Boolean = liveVideoPrepareFragment.viewModel.isUploadEnabled()
                val map: MutableMap<String, String> = LinkedHashMap()
                map.put("action", "1")
                map.put("type", "1")
                // upload_cover is "1" when upload is enabled, otherwise "0".
                map.put("upload_cover", if (!uploadEnabled) "0" else "1")
                // 上报入口为 null，此调用会抛出 NullPointerException
                val statHolder: StatReport.Holder? = null
                statHolder!!.reporter.report("011202000", map)
                return Unit
            }
        }
    }

    constructor(fragment: Fragment, type: Int) {
        this.fragment = fragment
        this.type = type
    }
}
