package sg.cymeza.voicechat

import android.content.Context
import java.io.File

/** Provides the app's disk cache directory; ready once the directory exists. */
class DiskCacheProvider(private val context: Context) : ProviderHolder, ContextProvider {
    @Volatile
    private var cacheDir: File? = null

    override fun isReady(): Boolean {
        val dir = cacheDir ?: context.cacheDir.also { cacheDir = it }
        return dir != null && (dir.isDirectory || dir.mkdirs())
    }

    override fun release() {
        cacheDir = null
    }

    override fun getProvider(): ContextProvider = this
}
