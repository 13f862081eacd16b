package sg.cymeza.voicechat

/** Checks on pulled result lists. */
object PullUtils {
    @JvmStatic
    fun isEmptyCollection(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()
}
