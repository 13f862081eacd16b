package sg.cymeza.voicechat

/**
 * Passes ids through as given; the types allow a null list and null entries.
 */
class ListCallCoroutine(private val ids: List<Int?>?) {
    suspend fun run(): Any? {
        return NewUserTaskModel.fetchRegInfoList(ids)
    }
}
