/*
 * Throws an IllegalStateException with the prefixed message when the environment code is 8000;
 * otherwise it only logs the message.
 */
package sg.cymeza.voicechat

class GuestPkSessionErrorHandler : (String) -> Unit {

    override fun invoke(message: String) {
        if (AppInfo2.getEnvCode() == 8000) {
            throw IllegalStateException(("GuestPk_GuestPkSessionModel.$message").toString())
        }
        AppLog.error("GuestPk_GuestPkSessionModel", message)
    }
}
