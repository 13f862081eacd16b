/*
 * Runs one of two fragment updates, picked by kind. A nonzero kind sets the EyeMatchAvatarFragment
 * button label from an Int state. Kind 0 removes reported rooms from the HomeTabFragment list.
 */
package sg.cymeza.voicechat

import com.yy.iheima.CompatBaseFragment
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.home.tab.home.HomeTabViewModel
import sg.dalvadex.live.match.eye.setting.EyeMatchAvatarFragment

class FragmentUpdateHandler(
    private val fragment: CompatBaseFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(
        obj: Any?
    ) {
        // The kind must match the fragment's real type, or the cast below throws
        // ClassCastException.
        if (kind != 0) {
            val matchFragment = (fragment) as EyeMatchAvatarFragment
            val integer = obj as Int?

            val binding = matchFragment.binding

            val button = binding.button as UIDesignCommonButton
            val s: String
            // Only the value 2 selects a5a; null and every other value select ai7.
            if (integer != null && integer == 2) {
                // NewResourceUtils is tried first and ResourceUtils is used if it throws.
                s = try {
                    NewResourceUtils.getString(R.string.a5a)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a5a)
                }
            } else {
                s = try {
                    NewResourceUtils.getString(R.string.ai7)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.ai7)
                }
            }
            button.setText(s)
            return
        }

        val homeFragment = (fragment) as HomeTabFragment
        val event = obj as UserReportLiveRoomEvent
        val viewModel: HomeTabViewModel = homeFragment.getHomeViewModel()
        val adapter = homeFragment.adapter
        // With no adapter, null is passed on as the current list.
        val currentList = if (adapter != null) adapter.getCurrentList() else null
        // The reported owner uids are turned into a set before filtering.
        val reportedOwnerUids = ( ListUtils.toSet(
            event.allReportedOwnerUids
        ))
        viewModel.removeFilteredData(currentList, reportedOwnerUids)
    }
}
