/*
 * Persists a Boolean switch state under a fixed preference file and key, stored either as a 1/0
 * int or as a boolean.
 */
package sg.cymeza.voicechat

class PreferenceWriter(spName: String, key: String, asInt: Boolean) : (Any?) -> Unit {
    val spName: String
    val key: String?
    val asInt: Boolean
    override fun invoke(isOpen: Any?) {
        // A null or non-Boolean argument fails this cast and throws.
        val open = if ((isOpen as Boolean)) 1 else 0
        val editor = PreferenceFactory.getSharedPreferences(spName).edit()
        if (asInt) {
            editor.putInt(key, open)
        } else {
            editor.putBoolean(key, open != 0)
        }
        editor.apply()
    }

    init {
        this.spName = spName
        this.key = key
        this.asInt = asInt
    }
}
