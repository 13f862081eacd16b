/*
 * Holds a result code with optional owner and peer extra maps; toString prints under the
 * PkResultInfoBean name.
 */
package sg.cymeza.voicechat

data class PkResultInfo(
    val result: Int,
    val ownerExtra: Map<String, String>? = null,
    val peerExtra: Map<String, String>? = null
) {
    override fun toString(): String =
        "PkResultInfoBean(result=" + result + ", ownerExtra=" + ownerExtra + ", peerExtra=" + peerExtra + ")"
}
