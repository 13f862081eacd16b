package sg.cymeza.voicechat

/**
 * Builds a new list of the six column names on every call.
 */
fun getContactProjection(): List<String> = listOf("data1", "data2", "data6", "nick_name", "cert_ok", "exactCountryCode")
