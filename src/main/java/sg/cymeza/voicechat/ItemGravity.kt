package sg.cymeza.voicechat

/** Where a grid row that is not full sits: centred, at the start, or at the end. */
enum class ItemGravity {
    CENTER,
    START,
    END
}
