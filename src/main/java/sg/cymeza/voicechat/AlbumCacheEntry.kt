package sg.cymeza.voicechat

/** A media loader's saved position in one album: its bucket, the next load index and whether more remains. */
data class AlbumCacheEntry(val bucketId: String?, val loadIndex: Int, val hasMore: Boolean)
