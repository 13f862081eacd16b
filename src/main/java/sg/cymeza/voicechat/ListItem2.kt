package sg.cymeza.voicechat

/** An item of the activity-centre list, told apart by its view type. */
interface ListItem2 {
    val type: Int
}
