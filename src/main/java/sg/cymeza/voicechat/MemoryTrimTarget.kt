package sg.cymeza.voicechat

import com.facebook.common.memory.MemoryTrimType
import com.facebook.imagepipeline.core.ImagePipelineFactory

/** Frees the image pipeline's memory caches when memory is trimmed. */
object MemoryTrimTarget : MemoryTrimListener {
    @JvmStatic
    fun getInstance(): MemoryTrimTarget = this

    override fun onTrimMemory(trimType: MemoryTrimType) {
        if (!ImagePipelineFactory.hasBeenInitialized()) return
        LogFacade.info("MemoryTrimTarget", "clear image memory caches on $trimType")
        ImagePipelineFactory.getInstance().imagePipeline.clearMemoryCaches()
    }
}
