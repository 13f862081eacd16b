package sg.cymeza.voicechat

/** Key of an entry in the SVGA file caches; [source] is the string the entry's file name is derived from. */
interface CacheKey {
    val source: String

    fun keyString(): String = source
}
