/*
 * When called, registers AppEnvironment with the global service register, but only if
 * ImChatModule.loadExports returns non-null.
 */
package sg.cymeza.voicechat

class ServiceRegistrationCallback : ImChatModule.ModuleCallback {
    override fun call() {
        val serviceRegister = ServiceGlobals.serviceRegister
        ImChatModule.loadExports()?.registerViewModel(serviceRegister, AppEnvironment::class.java)
    }
}
