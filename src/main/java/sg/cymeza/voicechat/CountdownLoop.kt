package sg.cymeza.voicechat

/**
 * What [CountdownLoopCoroutine] runs down: [remaining] is the start value, taken down to 0 over
 * [speedLazy] seconds in steps of [tickInterval] ms, each step published to [liveData].
 */
interface CountdownLoop {
    val remaining: Int
    val isStopped: Boolean
    val tickInterval: Long
    val speedLazy: Lazy<Int>
    val liveData: MainThreadLiveData<Int>
}
