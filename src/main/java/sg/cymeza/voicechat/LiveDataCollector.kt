/*
 * Turns a LiveData into flow emissions. An observer registered on the main thread feeds values
 * into a channel, and the collector emits them until the flow is cancelled. The observer is then
 * removed on the main thread.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun <T> FlowCollector<T>.collectLiveData(liveData: LiveData<T>) {
    // CONFLATED keeps only the newest unconsumed value, so a slow collector skips intermediate
    // updates and trySend never fails for lack of room.
    val channel = Channel<T>(Channel.CONFLATED)
    val observer = Observer<T> { data ->
        channel.trySend(data)
    }
    // observeForever has to be invoked in the main thread
    withContext(Dispatchers.Main.immediate) {
        liveData.observeForever(observer)
    }
    try {
        for (data in channel) {
            emit(data)
        }
    } finally {
        // Launched rather than awaited, because the finally block may run in a cancelled
        // coroutine, where suspending would throw before the observer is removed.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            liveData.removeObserver(observer)
        }
    }
}
