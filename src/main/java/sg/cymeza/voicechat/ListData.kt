/*
 * Holds one page of items, its State and whether it is the last page.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.tab.State

data class ListData<T>(
    val lists: List<T>,
    val state: State,
    val isLastPage: Boolean,
)
