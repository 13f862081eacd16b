/*
 * Supplies the escape duration by parsing a lazily held JSON string and reading its escapeDuration
 * field; any parse or read failure, or a missing value, gives 60.
 */
package sg.cymeza.voicechat

class EscapeDurationProvider : () -> Int {
    override fun invoke(): Int {
        val v = LazyStringHolder.lazyValue
        val json = try { JsonUtils.GSON.fromJson(v, p26::class.java) } catch (e: Exception) { null }
        val r = try {
            getAs<Int>(json, "escapeDuration")
        } catch (e: Exception) { null }
        return r ?: 60
    }
}
