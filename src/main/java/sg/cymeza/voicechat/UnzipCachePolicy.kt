package sg.cymeza.voicechat

import java.util.concurrent.TimeUnit

/** Limits of the disk cache of unzipped SVGA animations: entries live 7 days, the cache holds 50 MiB. */
class UnzipCachePolicy : CacheStrategy {
    override fun getMaxAge(): Long = TimeUnit.DAYS.toMillis(7)

    override fun getMaxSize(): Long = 50L * 1024 * 1024
}
