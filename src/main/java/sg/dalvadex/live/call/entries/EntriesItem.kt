/*
 * Closed set of entry kinds: a web page given by url, or the single recharge bundle item.
 */
package sg.dalvadex.live.call.entries

sealed class EntriesItem {
    class WebEntry(val url: String) : EntriesItem()

    object RechargeItem : EntriesItem()
}
