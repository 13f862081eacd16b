package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

/** Short names for the app's coroutine dispatchers (see DispatcherHolder). */
object AppDispatchers {
    @JvmStatic
    fun background(): CoroutineDispatcher = DispatcherHolder.background()

    @JvmStatic
    val io: CoroutineDispatcher
        get() = DispatcherHolder.io()

    @JvmStatic
    fun getMain(): MainCoroutineDispatcher = DispatcherHolder.main()
}
