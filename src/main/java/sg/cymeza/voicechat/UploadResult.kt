/*
 * Carries the outcome of an upload and flattens it into a string map whose keys keep insertion
 * order. The secondary constructor builds a failure with empty strings and zero numbers.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashMap

class UploadResult(
    val success: Boolean,
    val code: Int,
    val message: String,
    val url: String,
    val md5: String,
    val mime: String,
    val timestamp: Long,
    val length: Long,
    val costTime: Long
) : MapConvertible {

    /**
     * Failure result: success is false, and code defaults to 0 when only a message is given.
     */
    constructor(code: Int = 0, message: String) : this(
        success = false,
        code = code,
        message = message,
        url = "",
        md5 = "",
        mime = "",
        timestamp = 0L,
        length = 0L,
        costTime = 0L
    )

    override fun toMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["success"] = success.toString()
        map["code"] = code.toString()
        map["message"] = message
        map["url"] = url
        map["md5"] = md5
        map["mime"] = mime
        // length is written under both "size" and "length", so the two keys always carry the same
        // value.
        map["size"] = length.toString()
        map["ts"] = timestamp.toString()
        map["length"] = length.toString()
        map["cost_time"] = costTime.toString()
        return map
    }
}
