package sg.cymeza.voicechat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import sg.cymeza.voicechat.core.task.AppExecutors

/**
 * The coroutine dispatchers of the app: main thread, background (the AppExecutors background
 * pool), IO and network.
 */
object DispatcherHolder {

    @JvmStatic
    fun getScope(): MainCoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    fun main(): MainCoroutineDispatcher = Dispatchers.Main

    @get:JvmName("scopeContext")
    @JvmStatic
    val scope: CoroutineContext
        get() = Dispatchers.Main

    @JvmStatic
    val mainScope: CoroutineContext
        get() = Dispatchers.Main

    @JvmStatic
    val lazyUiScope: Lazy<CoroutineContext> = lazy { Dispatchers.Main.immediate }

    @JvmStatic
    fun getBackgroundDispatcher(): CoroutineDispatcher = AppExecutors.getInstance().dispatcher()

    @get:JvmName("backgroundDispatcherValue")
    @JvmStatic
    val backgroundDispatcher: CoroutineDispatcher
        get() = getBackgroundDispatcher()

    @JvmStatic
    fun background(): CoroutineDispatcher = getBackgroundDispatcher()

    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = getBackgroundDispatcher()

    @JvmStatic
    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @get:JvmName("ioDispatcherValue")
    @JvmStatic
    val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    fun getNetworkDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @get:JvmName("networkDispatcherValue")
    @JvmStatic
    val networkDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO
}
