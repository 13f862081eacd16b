package sg.dalvadex.live.home.tab.home

import androidx.recyclerview.widget.DiffUtil

class HomeItemDiffCallback : DiffUtil.ItemCallback<Any>() {
	override fun areItemsTheSame(
		oldItem: Any,
		newItem: Any,
	): Boolean {
		// Both casts throw if an item is not a HomeListItem.
		val old = oldItem as HomeListItem
		val new = newItem as HomeListItem
		// Any two headers match; user rows match only when their uids are equal.
		return old.javaClass == new.javaClass && (old is HomeListItem.HomeHeaderElement && new is HomeListItem.HomeHeaderElement || old is HomeListItem.UserElement && new is HomeListItem.UserElement && old.user.uid == new.user.uid)
	}

	override fun areContentsTheSame(
		oldItem: Any,
		newItem: Any,
	): Boolean {
		val old = oldItem as HomeListItem
		val new = newItem as HomeListItem
		// Only user rows can have unchanged contents; header rows always report a change.
		return old.javaClass == new.javaClass && old is HomeListItem.UserElement && new is HomeListItem.UserElement && old.user.uid == new.user.uid && old.user.hasSayHi == new.user.hasSayHi
	}
}
