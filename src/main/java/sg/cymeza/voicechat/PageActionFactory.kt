/*
 * Runs one fragment-specific action, chosen by an integer type fixed at construction, whenever
 * invoke is called. Types 0 to 3 and a catch-all branch each cast the held fragment to their own
 * class and build an adapter, send reports or start work. invoke then returns the built object or
 * Unit.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import java.util.LinkedHashMap

import sg.dalvadex.live.component.emoji.view.EmojiGifFragment
import sg.dalvadex.live.impeach.ImpeachReport
import sg.dalvadex.live.impeach.report.UserReportMaskReporter
import sg.dalvadex.live.impeach.report.bean.UserReportRoomData
import sg.dalvadex.live.impeach.report.room.UserReportLiveRoomFragment
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

class PageActionFactory : Function0<Any?> {

    /**
     * Must be an instance of the class that the type's branch casts to, otherwise invoke fails
     * with a ClassCastException.
     */
    val fragment: Fragment
    val type: Int

    /**
     * The results are: type 0 gives an emoji GIF adapter, type 2 gives a relation list adapter,
     * type 3 gives whatever the dialog call returns, and types 1 and any other give Unit.
     */
    override fun invoke(): Any? {
        when(type) {
            0 -> {
                val emojiGifFragment = fragment as EmojiGifFragment
                val panelScene = emojiGifFragment.panelScene
                // EmojiDiffCallback compares any items, emoji infos included.
                @Suppress("UNCHECKED_CAST")
                val diffCallback = EmojiDiffCallback() as DiffUtil.ItemCallback<EmojiInfo>
                return EmojiGifRecyclerAdapter(diffCallback)
            }
            1 -> {
                val userReportLiveRoomFragment = fragment as UserReportLiveRoomFragment
                val data = userReportLiveRoomFragment.viewModel.reportRoomData.value as UserReportRoomData
                // The uid falls back to 0 when the room component or its user info is missing.
                val uid = userReportLiveRoomFragment.roomComponent?.getUserInfo()?.uid ?: 0
                ImpeachReport.reportImpeach(3, uid, data.page)
                val reporter: UserReportMaskReporter = UserReportMaskReporter
                reporter.report("2", "5", userReportLiveRoomFragment.liveType)
                // Opens the report page for the room owner and passes the room id as a string
                // extra.
                ReportPageHelper.start(1, data.ownerUid.toLong(), mapOf("EXT_ROOM_ID" to data.roomId.toString()))
                return Unit
            }
            2 -> {
                val personalRelationListFragment = fragment as PersonalRelationListFragment
                val adapter = MultiTypeListAdapter<PersonRelation>(ChangeDiffCallback(), false)
                val personRelationPageParam = personalRelationListFragment.personRelationPageParam
                // A missing page parameter throws the same exception type and message that reading
                // an uninitialized lateinit property would.
                personRelationPageParam ?: throw UninitializedPropertyAccessException("lateinit property personRelationPageParam has not been initialized")
                adapter.register(PersonRelation::class.java, PersonRelationAdapter(personRelationPageParam))
                return adapter
            }
            3 -> return RoomDetailDialog.invokeShowNoticeDialogAudience(fragment as RoomDetailDialog)
            else -> {
                // Every type that is not 0 to 3, negatives included, is treated as the live
                // prepare page.
                val liveVideoPrepareFragment = fragment as LiveVideoPrepareFragment
                val coverViewModel: CoverUploadViewModel = liveVideoPrepareFragment.coverViewModel
                // The cover event coroutine is started only when no upload is pending.
                if (!coverViewModel.pendingUpload) {
                    CoroutineBuilders.launchWithDefaults(coverViewModel.getScope()) { coverViewModel.sendEventCoroutine() }
                }
                val uploadEnabled: Boolean = liveVideoPrepareFragment.viewModel.shouldUploadCover()
                val map: MutableMap<String, String> = LinkedHashMap()
                map.put("action", "1")
                map.put("type", "1")
                // upload_cover is "1" when the view model says the cover should be uploaded, else
                // "0". The event is then queued with action and type both "1".
                map.put("upload_cover", if (!uploadEnabled) "0" else "1")
                HamoStatisManager.SingletonHolder.INSTANCE.reportEventDefer("011202000", map)
                return Unit
            }
        }
    }

    constructor(fragment: Fragment, type: Int) {
        this.fragment = fragment
        this.type = type
    }
}
