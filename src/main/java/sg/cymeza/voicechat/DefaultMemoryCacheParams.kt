package sg.cymeza.voicechat

/**
 * Default limits of the SVGA memory cache. Each decoded movie weighs 1 (BitmapCacheSize), so the
 * limits count movies: up to 20 cached, of which up to 10 held by no player.
 */
class DefaultMemoryCacheParams : Supplier<MemoryCacheParams> {
    override fun get(): MemoryCacheParams = MemoryCacheParams(20, 10)
}
