/*
 * Holds a single lazily built okhttp JSON media type shared across callers.
 */
package sg.cymeza.voicechat


import okhttp3.MediaType
object MediaTypes {

    // 延迟创建常用的 JSON 媒体类型，避免重复创建
    @JvmField
    val JSON_MEDIA_TYPE: Lazy<MediaType> = lazy {
        MediaType.get("application/json")
    }

}
