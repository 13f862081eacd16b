/*
 * Progress values from refreshProgress go into a conflated channel that one main-thread coroutine
 * drains, storing each value and passing it to the subclass's updateProgress. Because the channel
 * keeps only the newest value and the consumer pauses after each one, values sent during a pause
 * replace each other: if 10, 20 and 30 arrive while it waits after 5, the next update gets only
 * 30. Subclasses register their jobs with regAsConsumer so joinAllConsumers can wait for them.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
* BasePkProgressView
* 消费 progress 并分发给子类进行刷新，每次分发后间隔 50ms。
* */
abstract class BasePkProgressView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var progressValue: T? = null
    private val progressState by lazyNone { Channel<T>(Channel.CONFLATED) }
    private val consumers by lazyNone { mutableListOf<Job>() }
    protected val delayMillis: Long = 50 // ms

    init {
        // When AppContext2 is initialized, consumption waits for an idle main thread; otherwise it
        // starts at once in the hosting BaseActivity's lifecycle scope, and without such a host
        // nothing is launched here and an error is logged.
        if (AppContext2.isInitialized) {
            Looper.myQueue().addIdleHandler(PkProgressIdleHandler(this)) // 在主线程空闲时执行
        } else {
            val lifecycleOwner = ViewUtils2.findActivity(this)
            var uiLifecycle: LifecycleCoroutineScope? = null
            if (lifecycleOwner is BaseActivity) {
                uiLifecycle = lifecycleOwner.getLifecycleScope()
            }
            uiLifecycle?.launch { consumeProgress(this) }
                ?: YYLog.error(
                    "CommonPK_BasePkProgressView",
                    "init: UILifecycleScope is null(attach host is null)!"
                )
        }
    }

    /** Starts consuming the queued progress in [scope]; PkProgressIdleHandler calls it once the main thread is idle. */
    fun startConsuming(scope: CoroutineScope) {
        scope.launch { consumeProgress(this) }
    }

    internal suspend fun consumeProgress(scope: CoroutineScope) {
        // The || error idiom throws IllegalStateException unless running on the main looper, which
        // keeps updateProgress on the UI thread.
        Looper.getMainLooper() == Looper.myLooper() || error("consumeProgress has to run on ui thread.")
        LogFacade.info("CommonPK_BasePkProgressView", "consume progress.")
        progressState.consumeEach {
            progressValue = it
            updateProgress(scope, it)
            // 每次分发后间隔 delayMillis
            delay(delayMillis)
        }
    }

    suspend fun joinAllConsumers() {
        Looper.getMainLooper() == Looper.myLooper()
            || error("BasePkProgressView.joinAllConsumer() can only run on ui thread!")
        ListUtils.toList(consumers).forEach { it.join() }
        // Clearing after the joins leaves the list empty for the next set of registered jobs.
        consumers.clear()
    }

    fun refreshProgress(progress: T) {
        findScope()?.let { scope -> CoroutineBuilders.asyncWithDefaults(scope) {
            LogFacade.info("CommonPK_BasePkProgressView", "refreshProgress.")
            // Sending is skipped once the channel is closed; if findScope returns null the value
            // is dropped.
            progressState.takeUnless { it.isClosedForSend }?.send(progress)
        } }
    }

    protected fun Job.regAsConsumer(): Job {
        consumers.add(this)
        return this
    }

    protected abstract fun updateProgress(scope: CoroutineScope, progress: T?)
}
