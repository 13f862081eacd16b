package sg.cymeza.voicechat

/** Follows the users of an AddFollowParam (see FollowManager). */
object AddFollowController {
    @JvmStatic
    fun addFollow(param: AddFollowParam, listener: FollowManager.ActionListener?) {
        FollowManager.addFollow(param, listener)
    }
}
