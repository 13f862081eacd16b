/*
 * Passes Fresco memory-trim events on to the SVGA player. Each Fresco trim type is mapped to the
 * matching svgaplayer type, and the SvgaSourceRegistry memory cache is then trimmed at that level.
 */
package sg.cymeza.voicechat

import com.facebook.common.memory.MemoryTrimType

class MemoryTrimHandler : MemoryTrimListener {
    override fun onTrimMemory(trimType: MemoryTrimType) {
        val type = when (trimType) {
            MemoryTrimType.OnCloseToDalvikHeapLimit -> com.opensource.svgaplayer.memory.MemoryTrimType.OnCloseToDalvikHeapLimit
            MemoryTrimType.OnSystemLowMemoryWhileAppInForeground -> com.opensource.svgaplayer.memory.MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
            MemoryTrimType.OnSystemLowMemoryWhileAppInBackground -> com.opensource.svgaplayer.memory.MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
            MemoryTrimType.OnAppBackgrounded -> com.opensource.svgaplayer.memory.MemoryTrimType.OnAppBackgrounded
            else -> com.opensource.svgaplayer.memory.MemoryTrimType.OnSystemMemoryCriticallyLowWhileAppInForeground
        }
        com.opensource.svgaplayer.control.SvgaSourceRegistry.SourceFactory.getMemoryCache().trim(type)
    }
}
