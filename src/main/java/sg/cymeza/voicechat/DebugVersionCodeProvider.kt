package sg.cymeza.voicechat

/** The version code in use, hooked or not, as text; read again on every call. */
class DebugVersionCodeProvider : () -> String {
    override fun invoke(): String = AppInfo2.getVersionCode().toString()
}
