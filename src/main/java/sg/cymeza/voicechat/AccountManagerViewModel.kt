package sg.cymeza.voicechat

/** Third-party bindings of the account: login type to the channel user name. */
class AccountManagerViewModel : BaseViewModel() {
    val channelUserNames = MainThreadLiveData<Map<Int, String?>>()

    /** Publishes the map the account service returned; keys that are not login types are dropped. */
    fun onBindingResult(result: Map<*, *>?) {
        val names = HashMap<Int, String?>()
        result?.forEach { (key, value) ->
            val type = (key as? Number)?.toInt() ?: (key as? String)?.toIntOrNull() ?: return@forEach
            names[type] = value?.toString()
        }
        LogFacade.info("AccountManagerViewModel", "onBindingResult $names")
        emitValue(channelUserNames, names)
    }
}
