/*
 * A single supplier whose kind picks what it computes from target, which is cast to the type that
 * kind expects. The results are a source code read from fragment arguments, a refresh of an
 * audience list, a chat button item, a lazy dialog value, profile skin info, or a load-more
 * callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.component.audience.fragment.AudienceListFragment
import sg.dalvadex.live.component.multiroomtheme.MultiRoomSettingsDialog
import sg.dalvadex.live.personal.second.relation.PersonalRelationListFragment

class SwitchSupplier(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Falls back to 11 both when there are no arguments and when "source" is absent.
                val fragment = target as PhoneBindPwdVerifyFragment
                val arguments = fragment.arguments
                if (arguments != null) {
                    val key = "source"
                    arguments.getInt(key, 11)
                } else {
                    11
                }
            }
            1 -> {
                val fragment = target as AudienceListFragment
                // Pulls users only when a presenter exists, but always refreshes the view model.
                val presenter = fragment.presenter
                if (presenter != null) {
                    val shouldRefresh = false
                    presenter.pullUsers(shouldRefresh)
                }
                fragment.viewModel.refresh()
                Unit
            }
            // The function panel's message button: the IM chat button with its unread count.
            2 -> ImChatButtonItem(target as RelationListHolder)
            3 -> {
                val dialog = target as MultiRoomSettingsDialog
                MultiRoomSettingsDialog.createLazyValue(dialog)
            }
            4 -> {
                val useSkinReq = target as ToolUsageSnapshot
                // Only the first tool under key 11 is used. Missing URL entries become "", and
                // null is returned when there is no list or it has no first item.
                val list = useSkinReq.usingTools[11]
                if (list != null) {
                    val info = ListUtils.first(list)
                    if (info != null) {
                        val skinUrl = info.others["skinUrl"] ?: ""
                        val profileSkinMp4UrlKey = "profile_skin_mp4_url"
                        val skinMp4Url = info.others[profileSkinMp4UrlKey] ?: ""
                        val profileSkinBottomMp4UrlKey = "profile_skin_bottom_mp4_url"
                        val skinBottomUrl = info.others[profileSkinBottomMp4UrlKey] ?: ""
                        return ProfileSkinInfo(skinUrl, skinMp4Url, skinBottomUrl)
                    }
                }
                null
            }
            else -> {
                // Every kind other than 0 to 4 lands here.
                val targetFragment = target as PersonalRelationListFragment
                PersonalRelationListFragment.LoadMoreCallback(targetFragment)
            }
        }
    }
}
