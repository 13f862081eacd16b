/*
 * Lets DiffUtil match home list rows across updates: headers match each other, user rows match by
 * uid, and a user row is kept as is only while its uid and say-hi flag stay the same.
 */
package sg.dalvadex.live.home.tab.home

import androidx.recyclerview.widget.DiffUtil

class HomeItemDiffCallback : DiffUtil.ItemCallback<HomeListItem>() {
	override fun areItemsTheSame(
		oldItem: HomeListItem,
		newItem: HomeListItem,
	): Boolean {
		val old = oldItem
		val new = newItem
		// Classes must match first; then any two headers match, while two user rows match only on
		// equal uids, so uid 7 against uid 7 is the same row even if other fields differ.
		return old.javaClass == new.javaClass && (old is HomeListItem.HomeHeaderElement && new is HomeListItem.HomeHeaderElement || old is HomeListItem.UserElement && new is HomeListItem.UserElement && old.user.uid == new.user.uid)
	}

	override fun areContentsTheSame(
		oldItem: HomeListItem,
		newItem: HomeListItem,
	): Boolean {
		val old = oldItem
		val new = newItem
		// Only user rows can have unchanged contents; header rows always report a change.
		return old.javaClass == new.javaClass && old is HomeListItem.UserElement && new is HomeListItem.UserElement && old.user.uid == new.user.uid && old.user.hasSayHi == new.user.hasSayHi
	}
}
