/*
 * Holds six more-panel entries with ids 1 to 6, each built from a drawable and a string when the
 * object is first accessed. The first three take their drawables from the imchat module's R.
 */
package sg.cymeza.voicechat

object ToolbarItemConfig {
    val firstItem: MorePanelItem = MorePanelItem(
        1,
        AppUtils4.getDrawable(sg.cymeza.voicechat.imchat.R.drawable.amq)!!,
        AppUtils4.getString(R.string.aby)
    )

    val secondItem: MorePanelItem = MorePanelItem(
        2,
        AppUtils4.getDrawable(sg.cymeza.voicechat.imchat.R.drawable.amr)!!,
        AppUtils4.getString(R.string.abg)
    )

    val thirdItem: MorePanelItem = MorePanelItem(
        3,
        AppUtils4.getDrawable(sg.cymeza.voicechat.imchat.R.drawable.amp)!!,
        AppUtils4.getString(R.string.a9f)
    )

    val fourthItem: MorePanelItem = MorePanelItem(
        4,
        AppUtils4.getDrawable(R.drawable.abb)!!,
        AppUtils4.getString(R.string.a95)
    )

    val fifthItem: MorePanelItem = MorePanelItem(
        5,
        AppUtils4.getDrawable(R.drawable.aaz)!!,
        AppUtils4.getString(R.string.qo)
    )

    val sixthItem: MorePanelItem = MorePanelItem(
        6,
        AppUtils4.getDrawable(R.drawable.aay)!!,
        AppUtils4.getString(R.string.act)
    )
}
