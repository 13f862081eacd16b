/*
 * Holds one user's profile fields. hasSayHi is the only var, so it alone can change after
 * construction.
 */
package sg.cymeza.voicechat

data class HomeTabUser(
    val uid: Int,
    val avatar: String?,
    val frame: String?,
    val name: String?,
    val age: Int,
    val gender: String?,
    val fortuneId: Int,
    val dispatchId: String?,
    var hasSayHi: Boolean,
    val scene: String?,
    val resourceType:Int?,
    val isShowNewUserTaskLabels: Boolean
)
