package sg.cymeza.voicechat

/**
 * Mutable holder. Both fields start null until assigned.
 */
class ItemHolder {
    var info: ItemInfo? = null
    var name: String? = null
}
