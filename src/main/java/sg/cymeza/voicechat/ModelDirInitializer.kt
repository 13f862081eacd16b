package sg.cymeza.voicechat

import java.io.File

/** The directory the BVT model is downloaded to, created on first use. */
class ModelDirInitializer : LazyValue<String> {
    private val dir: String by lazy {
        val file = File(AppContext.get().filesDir, "bvt_model")
        if (!file.exists()) {
            file.mkdirs()
        }
        file.absolutePath
    }

    override fun getValue(): String = dir
}
