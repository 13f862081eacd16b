package sg.cymeza.voicechat

import com.facebook.common.memory.MemoryTrimType

/** Told when the app should give memory back. */
interface MemoryTrimListener {
    fun onTrimMemory(trimType: MemoryTrimType)
}
