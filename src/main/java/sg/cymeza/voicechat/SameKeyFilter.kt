package sg.cymeza.voicechat

/**
 * Matches media items whose path equals the key item's path.
 */
class SameKeyFilter(private val key: MediaItem) : Function1<MediaItem, Boolean> {
    override fun invoke(p1: MediaItem): Boolean {
        return p1.getPath() == key.getPath()
    }
}
