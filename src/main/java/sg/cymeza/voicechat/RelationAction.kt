package sg.cymeza.voicechat

/** Actions the profile page's relation area sends to its screen. */
sealed class RelationAction {
    /** Opens the relation list; relation is the current relation with the shown user (-1 unknown). */
    class OpenRelation(@JvmField val relation: Byte) : RelationAction()
}
