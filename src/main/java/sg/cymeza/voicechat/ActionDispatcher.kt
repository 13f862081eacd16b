/*
 * A single callback class that routes an event to one of six handlers, chosen by the kind given at
 * construction. Both the stored target and the event are cast to the types that kind expects, so a
 * mismatch throws ClassCastException. Kind 0 binds a PK module's exports to a room component, and
 * 1 fills a delete-account report. Kind 2 updates the home header from home events, 3 rebinds a
 * personal special package, and 4 forwards a rank entry flush. Any other kind updates a search
 * result page.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.deleteaccount.DeleteAccountReport
import sg.dalvadex.live.deleteaccount.verifyaccount.VerifyAccountActivity
import sg.dalvadex.live.exports.pk.RegRoomHost
import sg.dalvadex.live.home.HomeEvent
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent
import sg.dalvadex.live.protocol.rank.PSC_EntryFlushNotify
import sg.dalvadex.live.ranking.room.RankEntryComponent
import sg.dalvadex.live.search.fragment.SearchResultAllFragment

internal class ActionDispatcher(
    private val target: Any,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(evt: Any) {
        when (kind) {
            0 -> {
                val owner = target as ComponentHelp<*>
                val pkModule = evt as PkModule
                // Runs once the PK module is installed: its exports bind this room's components.
                // Without exports nothing is bound.
                pkModule.loadExportsModule()?.bind(owner, RegRoomHost.ALL)
            }
            1 -> {
                val acct = target as VerifyAccountActivity
                val payload = evt as DeleteAccountReport
                // Sets the action to 3 and takes the page from the presenter's current config
                // report type, falling back to 1 when the config or report type is null.
                payload.action.setValue("3")
                payload.page.setValue(acct.presenter.current?.currentConfig?.reportType ?: "1")
            }
            2 -> {
                val binding = target as HomeHeaderComponent
                val cue = evt as HomeEvent
                when (cue) {
                    is HomeEvent.FlagEvent -> {
                        // An enabled flag launches a follow-count pull on the view model's scope;
                        // a disabled one logs and clears the reminder instead.
                        if (cue.enabled) {
                            val pull = binding.viewModel
                            CoroutineBuilders.launchWithDefaults(pull.getScope()) { pullFollowShowCount(pull) }
                        } else {
                            val loadable = binding.viewModel
                            AppLog.info("HomeViewModel", "clearReminder")
                            LiveDataHelper.setValue(loadable.reminder, false)
                        }
                    }

                    is HomeEvent.TabSwitchEvent -> {
                        val i = cue.tabIndex
                        // Tab 3 hides the whole header. Other tabs show it and pick sub-icons: tab
                        // 0 shows logo and search, tab 1 shows title and search, and tab 2 or
                        // higher shows only the title.
                        if (i == 3) {
                            binding.headerBinding.root.visibility = View.GONE
                        } else {
                            binding.headerBinding.root.visibility = View.VISIBLE
                            val toggledVisible = if (i == 0) View.VISIBLE else View.GONE
                            binding.headerBinding.logoIcon.visibility = toggledVisible

                            val titleVisible = if (i != 0) View.VISIBLE else View.GONE
                            binding.headerBinding.titleIcon.visibility = titleVisible

                            val searchVisible = if (i == 1 || i == 0) View.VISIBLE else View.GONE
                            binding.headerBinding.searchIcon.visibility = searchVisible

                            if (i != 0) {
                                // The title image comes from ThemeResources.pick between two
                                // drawables; tabs other than 1 and 2 get resource id 0.
                                val resId = when (i) {
                                    1 -> (ThemeResources.pick(R.drawable.a35, R.drawable.a36) as Number).toInt()
                                    2 -> (ThemeResources.pick(R.drawable.a33, R.drawable.a34) as Number).toInt()
                                    else -> 0
                                }
                                binding.headerBinding.titleIcon.setImageResource(resId)
                            }
                        }
                    }

                    else -> Unit
                }
            }
            3 -> {
                // The event is only cast, not used, so a non-Int event throws before the package
                // is rebound.
                evt as Int
                (target as PersonalFunctionComponent).bindSpecialPackage()
            }
            4 -> {
                val v = target as RankEntryComponent
                val payload = evt as PSC_EntryFlushNotify
                // notifyTs is multiplied by 1000 as a Long, so 5 reaches the handler as 5000.
                v.handleEntryFlushNotify(payload.notifyTs * 1000L, payload.texts, payload.icon)
            }
            else -> {
                // Any kind above 4, or a negative one, lands here and expects an Int page
                // position.
                val pos = evt as Int
                (target as SearchResultAllFragment).updateCurrentPage(pos)
            }
        }
    }
}
