/*
 * Runs one deferred action chosen by the integer code given at construction, after casting the
 * untyped target to the type that code expects. A target of the wrong type throws
 * ClassCastException when run. Codes 0 to 2 do nothing. Codes 3 to 8 each call into one component.
 * Code 6 serializes cached room tags and titles to the disk cache. Code 8 reports a gift that
 * stays showing and then schedules the target's runnable again. Every other code, including
 * negatives, posts a rank page's pending runnable.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import sg.dalvadex.live.common.base.callback.RequestAssignCallback
import sg.dalvadex.live.component.multichat.MultiChatManager
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.gift.GiftShowManager
import sg.dalvadex.live.ranking.room.RankEntryView

/**
 * Runs one of several deferred actions on [spidey], picked by [radioactiveSpider].
 */
class ActionRunnable(
    val spidey: Any,
    val radioactiveSpider: Int
) : Runnable {

    /**
     * The code is fixed at construction, so each run of the same instance repeats the same action
     * on the same target.
     */
    override fun run() {

        when (radioactiveSpider) {
            // Codes 0 to 2 have no caller in the tree; their bodies were shrunk library calls.
            0, 1, 2 -> Unit

            3 -> {
                // The cast smart-casts the target so the next line can call it as a no-argument
                // function.
                spidey as (() -> Unit)

                spidey.invoke()
            }

            // Code 4 only reports a timeout to the assign callback and does nothing more.
            4 -> {
                (spidey as RequestAssignCallback<*>).onAssignTimeout()
            }

            5 -> {
                // The cast smart-casts the target for the rest of this branch, so its queue panel
                // and layout method can be reached.
                spidey as MultiChatManager
                // With no queue panel, nothing is logged and nothing is re-laid out.
                spidey.queuePanel?.let {
                    LogFacade.info(
                        "MultiQueuePanel",
                        "initMultiQueueView needResetCompute:true"
                    )
                    // The queue view is laid out again: the chat area is re-sized around it.
                    spidey.updateContainerHeights(true)
                }
            }

            // Serializes the cached room tags and titles and stores them
            6 -> {

                spidey as RoomPrepareCache
                val roomTags = spidey.roomTags

                // An empty list leaves this as an empty string, and that empty string is still
                // saved below, replacing any earlier cached value.
                var tagsJson = ""
                if (!FirebaseReporter.isEmptyCollection(roomTags)) {
                    val roomTagsJson = JSONObject()
                    val roomTagJsonArray = JSONArray()
                    // If toJsonObject throws JSONException partway, the array is never attached,
                    // so the saved text is "{}" rather than a partial list.
                    try {
                        for (i in 0 until roomTags.size) {
                            roomTagJsonArray.put(roomTags[i].toJsonObject())
                        }
                        roomTagsJson.put("roomTags", roomTagJsonArray)
                    } catch (e: JSONException) {
                    }
                    // For two tags the stored text is {"roomTags":[{...},{...}]}.
                    tagsJson = roomTagsJson.toString()
                }
                val roomTitles = spidey.roomTitles
                var titleJson = ""
                if (!FirebaseReporter.isEmptyCollection(roomTitles)) {
                    val roomTitlesJson = JSONObject()
                    val roomTitlesJsonArray = JSONArray()
                    try {
                        for (i in 0 until roomTitles.size) {
                            roomTitlesJsonArray.put(roomTitles[i].toJsonObject())
                        }
                        roomTitlesJson.put("roomTitles", roomTitlesJsonArray)
                    } catch (e: JSONException) {
                    }
                    titleJson = roomTitlesJson.toString()
                }
                // Both saves share one try block, so a failure while saving tags also skips the
                // title save, and the error is swallowed.
                try {
                    val alsoDont = DiskCacheHelper.DiskCacheHelperHolder.INSTANCE
                    alsoDont.saveToCache(
                        "prepare_page_tag",
                        tagsJson
                    )
                    alsoDont.saveToCache(
                        "prepare_page_title",
                        titleJson
                    )
                } catch (ignored: Exception) {
                }
            }

            7 -> {
                spidey as UserCardBasicInfoComponent
                spidey.bindTags()
            }

            8 -> {
                // Code 8 is a periodic check of which gift the show manager would display next.
                spidey as ComboCheckTask
                LogFacade.info("gift_tag_show", "check")

                val manager: GiftShowManager = spidey.manager
                // The gift picked here is compared with the one remembered from the previous
                // check.
                val gift: BaseEntity? = manager.pickNextGift()

                // The same entity is still showing since the last check
                if (gift != null && gift == spidey.lastEntity) {
                    // -1 stands for a missing holder, and getOrNull keeps this safe when there are
                    // fewer than two combo slots.
                    val blastState = manager.mBlastHolder?.state ?: -1
                    val comboSlots = manager.mHolders
                    val combo1State = comboSlots.getOrNull(0)?.state ?: -1
                    val combo2State = comboSlots.getOrNull(1)?.state ?: -1
                    val stat = GNStatReportWrapper()
                    // Any gift that is not a BlastEntity is reported as a ComboEntity.
                    stat.putData("blockEntity", if (gift is BlastEntity) "BlastEntity" else "ComboEntity")
                    stat.putData("blastState", blastState.toString())
                    stat.putData("combo1State", combo1State.toString())
                    stat.putData("combo2State", combo2State.toString())
                    stat.putData("blastSize", manager.mBlasts.size.toString())
                    stat.putData("comboSize", manager.mGifts.size.toString())
                    StatReporter.report(stat, "050101047", "reportBlock entity")
                }

                // The pick is remembered even when it is null, so a null pick resets the
                // comparison for the next check.
                spidey.lastEntity = gift


                // This schedules the target's runnable on the main thread after its own delay. The
                // check repeats only if that runnable runs this code again.
                MainThreadRunner.getHandler()
                    .postDelayed(spidey.runnable, spidey.delay)
            }

            else -> {


                spidey as RankEntryView.RankPageView
                // The rank page's pending runnable is posted with a fixed delay of 3500 ms.
                ThreadUtils2.postDelayed(spidey.pendingRunnable, 3500L)

            }
        }
    }
}
