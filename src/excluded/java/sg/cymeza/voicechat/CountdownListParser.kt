/*
 * Reads the lazily held JSON config string and returns the list stored under its "countdownValue"
 * member, parsed into the generic list type given by GuestPkCountdownConfig.ListType. An empty
 * string is logged as an error, and a missing member or any parse failure gives an empty list.
 */
package sg.cymeza.voicechat

import java.lang.reflect.Type

class CountdownListParser : () -> Any? {
    override fun invoke(): Any? {
        val configValue: LazyValue<String> = LazyStringHolder.lazyValue
        val hasJson = configValue.get().length > 0
        if (!hasJson) {
            YYLog.error("GuestPk_BaseConfigParser", "check - jsonStr(value-" + configValue.get() + ") is empty!")
        }
        var countdownList: List<*>? = null
        if (hasJson) {
            val json = configValue.get()
            try {
                var jsonObject: JsonObjectNode?
                try {
                    jsonObject = JsonUtils.GSON.parseObject(JsonObjectNode::class.java, json) as JsonObjectNode?
                } catch (ex: Exception) {
                    jsonObject = null
                }
                val countdownElement = jsonObject?.members?.get("countdownValue")
                val countdownValue = countdownElement?.toString()
                if (countdownValue != null) {
                    val type: Type = GuestPkCountdownConfig.ListType().type
                    countdownList = JsonUtils.GSON.parseWithType(countdownValue, type) as List<*>?
                }
            } catch (ex: Exception) { }
        }
        // The empty-config path and every failed parse end here, so callers always get a list and
        // never null.
        if (countdownList == null) {
            countdownList = listOf<Any?>()
        }
        return countdownList
    }
}
