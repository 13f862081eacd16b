package sg.cymeza.voicechat

import android.os.Debug

/**
 * The graphics memory gap (graphics PSS from the activity manager minus the other private memory
 * of Debug.MemoryInfo), cached with the time it was read.
 */
object MemoryInfoReader {
    @JvmStatic
    @Volatile
    var cachedTime: Long = 0L

    @JvmStatic
    @Volatile
    var cachedValue: Int = 0

    /** Private memory outside the Dalvik and native heaps, in KB. */
    @JvmStatic
    fun getOtherPrivateMemory(memInfo: Debug.MemoryInfo): Int = memInfo.otherPrivateDirty + memInfo.otherPrivateClean
}
