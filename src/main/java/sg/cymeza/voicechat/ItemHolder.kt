/*
 * Mutable holder pairing an optional location item info with a name.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.location.ItemInfo

class ItemHolder {
    var info: ItemInfo? = null
    var name: String? = null
}
