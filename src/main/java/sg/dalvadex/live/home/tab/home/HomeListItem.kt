/*
 * Home list rows: one header object, or a row wrapping a user.
 */
package sg.dalvadex.live.home.tab.home

import sg.cymeza.voicechat.HomeTabUser

abstract class HomeListItem {
	data object HomeHeaderElement : HomeListItem()
	class UserElement(@JvmField val user: HomeTabUser) : HomeListItem()
}
