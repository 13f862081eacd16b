/*
 * Wraps a split-install session state, giving its session count through CountSource and its module
 * names and languages as the wrapped state returns them.
 */
package sg.cymeza.voicechat

class InstallSessionAdapter(internal val gpInstallSessionState: SplitInstallSessionStateBase) : CountSource {
    override fun count() : Int {
        return gpInstallSessionState.sessionCount()
    }

    fun getModuleNames(): ArrayList<String> {
        return gpInstallSessionState.moduleNames()
    }

    fun getLanguages(): ArrayList<String> {
        return gpInstallSessionState.languages()
    }
}
