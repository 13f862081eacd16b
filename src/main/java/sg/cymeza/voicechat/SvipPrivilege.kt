/*
 * Holds one SVIP privilege entry with its page texts and images, the linked item, its status and
 * level, and first and end flags.
 */
package sg.cymeza.voicechat

data class SvipPrivilege(
    val type: Int,
    val name: String?,
    val pageDesc: String?,
    val pageIcon: String?,
    val pageModalImg: String?,
    val itemType: Int,
    val itemId: Int,
    val status: Int,
    val level: Int,
    val isFirst: Boolean,
    val isEnd: Boolean
) {
    /**
     * The text is labelled SvipPrivilegeBean rather than the class name, so logs show that label.
     */
    override fun toString(): String =
        "SvipPrivilegeBean(type=$type, name=$name, pageDesc=$pageDesc, pageIcon=$pageIcon, pageModalImg=$pageModalImg, itemType=$itemType, itemId=$itemId, status=$status, level=$level, isFirst=$isFirst, isEnd=$isEnd)"
}
