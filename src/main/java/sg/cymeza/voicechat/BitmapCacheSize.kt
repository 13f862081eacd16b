package sg.cymeza.voicechat

import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * A decoded SVGA movie held in the memory cache. The entity exposes no byte size, so each entry
 * weighs 1 and the cache's limit counts movies.
 */
class BitmapCacheSize(@JvmField val cache: SVGAVideoEntity?) {
    @JvmField
    val initialSize: Int = if (cache != null) 1 else 0
}
