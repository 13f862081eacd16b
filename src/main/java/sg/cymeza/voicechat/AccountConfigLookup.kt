package sg.cymeza.voicechat

/** The operator accounts' configs (avatar, name, deep link), looked up by uid. */
object AccountConfigLookup {
    @JvmStatic
    @Volatile
    var configs: List<OperatorAccountConfigStruct> = emptyList()

    @JvmStatic
    fun findByUid(uid: Int): OperatorAccountConfigStruct? = configs.firstOrNull { it.uid == uid }
}
