/*
 * Stores a string in a named preference file under one key, parsed to an int when isInt is set,
 * and saves it with apply.
 */
package sg.cymeza.voicechat

class PreferenceWriter2(
    private val prefsName: String,
    private val key: String,
    private val isInt: Boolean
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        val sp = PrefsStore.get(prefsName)
        val editor = sp.edit()
        if (isInt) {
            val intVal = IntParser.parseIntOrDefault(0, it)
            editor.putInt(key, intVal)
        } else {
            editor.putString(key, it)
        }
        editor.apply()
    }
}
