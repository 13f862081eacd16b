package sg.cymeza.voicechat

/**
 * Passes ids through as given.
 */
class ListCallCoroutine(private val ids: List<Int>) {
    suspend fun run(): Any? {
        return NewUserTaskModel.fetchRegInfoList(ids)
    }
}
