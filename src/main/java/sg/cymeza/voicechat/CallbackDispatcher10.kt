/*
 * Routes a single callback to one of seven screen updates, chosen by `type`, and casts `target`
 * and `arg` to whatever that branch expects. If `type` does not match the target's class, the cast
 * throws ClassCastException. Branches 0 to 5 update a fragment, dialog or component and, apart
 * from 2, return Unit. Any other `type` goes to ActPanelDialog's web back handling. Branch 2 and
 * that fallback return the delegate's result instead of Unit.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import android.widget.TextView
import sg.dalvadex.live.component.audience.fragment.FansListFragment
import sg.dalvadex.live.component.emoji.EmojiPanelReporter
import sg.dalvadex.live.component.emoji.view.EmojiGifFragment
import sg.dalvadex.live.component.multiroomtheme.MultiRoomSettingsDialog
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.personal.primary.view.PersonRelationItemView
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment
import sg.dalvadex.live.room.entries.activities.ActPanelDialog
import sg.dalvadex.live.web.BaseWebView

class CallbackDispatcher10(
    val target: ChatContext,
    val type: Int
) : Function1<Any?, Any?> {

    override operator fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                val ctx = target as FansListFragment
                val contributorList = arg as List<*>
                // Clearing and refilling `users` holds `ctx.lock`, so other code that locks the
                // same object never sees a half-filled list.
                synchronized(ctx.lock) {
                    val adapter = ctx.adapter
                    if (adapter != null) {
                        val mutableList = adapter.users
                        // The list is cleared even when the new data is empty, so an empty result
                        // leaves the adapter showing nothing after refresh.
                        mutableList.clear()
                        if (!CollectionUtil.isEmpty(contributorList)) {
                            // The relation view model posts PersonRelation items; the adapter lists uids.
                            for (item in contributorList) {
                                // Any element that is neither a PersonRelation nor an Int throws
                                // here, partway through the refill.
                                mutableList.add(if (item is PersonRelation) item.uid else item as Int)
                            }
                        }
                        adapter.refresh()
                    }
                }
                return Unit
            }
            1 -> {
                val ctx = target as EmojiGifFragment
                val emoji = arg as EmojiInfo
                val vm: EmojiViewModel = ctx.viewModel
                val scene = ctx.panelScene
                // The emoji is sent asynchronously in the view model's scope, and the report on
                // the next line fires at once, without waiting for the send.
                vm.scope().launch { sendEmojiCoroutine(200L, vm, emoji, scene) }
                EmojiPanelReporter.report("2", ctx.panelScene, "2", ExpressionTabViewLayout.defaultPanelScene)
                return Unit
            }
            2 -> {
                val ctx = target as MultiRoomSettingsDialog
                val shouldDismiss = arg as Boolean?
                val result = MultiRoomSettingsDialog.onShouldDismiss(ctx, shouldDismiss)
                return result
            }
            3 -> {
                val ctx = target as PersonalRelationComponent
                // A null `arg` fails this non-null cast.
                val value = arg as Int
                val itemView: PersonRelationItemView = ctx.itemBinding.followItem
                val countStr = FormatUtil.formatCount(value.toLong())
                itemView.binding.itemPersonCount.text = countStr
                return Unit
            }
            4 -> {
                val ctx = target as PersonalRelationListFragment
                val list = arg as List<Any>
                // Reading `lazyAdapter.value` creates the adapter on first use if it does not
                // exist yet.
                val adapter = ctx.lazyAdapter.value as MultiTypeListAdapter<Any>
                adapter.submitList(list)
                return Unit
            }
            5 -> {
                val ctx = target as RoomContributionRankFragment
                val day = arg as Int?
                if (day != null) {
                    val binding = ctx.binding
                    // A null binding or tip view is skipped silently.
                    if (binding != null) {
                        val textView: TextView? = binding.tvListTip
                        if (textView != null) {
                            val fmt = NewResourceUtils.getString(R.string.h2, RoomUiHelper.formatDuration(ctx.rankTimeType, day))
                            textView.text = fmt
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Every `type` outside 0 to 5, such as 6 or -1, lands here.
                val ctx = target as ActPanelDialog
                val webView = arg as BaseWebView?
                val result = ActPanelDialog.onWebBack(ctx, webView)
                return result
            }
        }
    }
}
