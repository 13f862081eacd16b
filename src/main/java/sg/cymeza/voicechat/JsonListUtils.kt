package sg.cymeza.voicechat

/** Reads a JSON array (or a single object) into a list, through GsonUtils. */
object JsonListUtils {
    @JvmStatic
    fun <T> fromJson(clazz: Class<T>, json: String?): ArrayList<T> = GsonUtils.jsonToList(clazz, json)
}
