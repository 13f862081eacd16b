package sg.cymeza.voicechat

import com.opensource.svgaplayer.memory.MemoryTrimType

/** Default trim of the SVGA memory cache: half of it near the Dalvik heap limit, all of it on any other memory-pressure event. */
class SvgaCacheTrimStrategy : MemoryCache.TrimStrategy {
    override fun getTrimRatio(trimType: MemoryTrimType): Double = when (trimType) {
        MemoryTrimType.OnCloseToDalvikHeapLimit -> 0.5
        else -> 1.0
    }
}
