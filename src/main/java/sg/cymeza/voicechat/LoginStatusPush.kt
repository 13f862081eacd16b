/*
 * Report source labelled loginStatus with the fixed pair (3, 1). It is enabled only when the uid
 * and app status check fails and the user is not a visitor.
 */
package sg.cymeza.voicechat

/**
 * 代表登录状态
 */
class LoginStatusPush : ReportDataSource() {

    override fun getLabel(): String = "loginStatus"

    override fun getRange(
        pushStruct: PushStruct
    ): Pair<Int, Int> = Pair(3, 1)

    override fun isEnabled(
        pushStruct: PushStruct
    ): Boolean {
        return if (LoginUtils2.isUidAndAppStatusValid("hamo-push")) {
            false
        } else LoginStateManager.SingletonHolder.INSTANCE.isVisitor().not()
    }
}
