/*
 * Gives subclasses a coroutine scope tied to the view model's lifetime, plus static helpers that
 * push values into LiveData types from any thread. getScope builds the scope lazily from
 * DispatcherHolder's scope and a SupervisorJob. onCleared marks the model cleared, cancels that
 * scope and then calls onCleared2. The emit helpers set the value directly on the main thread and
 * post it otherwise. They throw IllegalStateException for LiveData types they do not handle.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A simple viewModel to provide coroutine scope and emit values to live data
 */
open class BaseViewModel : ViewModel() {
    /**
     * Volatile so that a getScope call on another thread sees the flag that onCleared sets.
     */
    @Volatile
    @JvmField
    var isCleared = false
    @JvmField
    var viewModelScope: ScopeCloseable? = null

    fun getScope(): ScopeCloseable {
        if (viewModelScope == null) {
            // SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
            // scope itself.
            viewModelScope = ScopeCloseable(DispatcherHolder.getScope() + SupervisorJob())
        }
        // A scope requested after onCleared is cancelled before it is returned, so any coroutine
        // launched on it is cancelled at once.
        if (isCleared) {
            viewModelScope!!.close()
        }
        return viewModelScope!!
    }

    override fun onCleared() {
        isCleared = true
        viewModelScope?.close()
        onCleared2()
    }

    /** Clean-up hook for subclasses, run from onCleared once the scope is cancelled. */
    open fun onCleared2() {
    }

    companion object {
        @JvmStatic
        fun emitValue(lv: LiveData<*>, data: Any?) {
            // setValue is only allowed on the main thread; other threads go through postValue,
            // which delivers the value on a later main-thread pass.
            val isMain = Looper.getMainLooper() == Looper.myLooper()
            if (lv is MutableLiveData<*>) {
                val mLd = lv as MutableLiveData<Any?>
                if (isMain) {
                    mLd.value = data
                } else {
                    mLd.postValue(data)
                }
            } else if (lv is PassthroughObserver<*>) {
                val mLd = lv as PassthroughObserver<Any?>
                if (isMain) {
                    mLd.value = data
                } else {
                    mLd.postValue(data)
                }
            } else {
                throw IllegalStateException("emit() only support MutableLiveData/NonNullLiveData/PublishData")
            }
        }

        @JvmStatic
        fun emitLater(data: Any?, lv: DataPublisher<*>) {
            if (lv is MainThreadLiveData<*>) {
                MainThreadRunner.runOnMainThread {
                    (lv as MainThreadLiveData<Any?>).value = data
                }
            } else {
                throw IllegalStateException("emit() only support MutableLiveData/NonNullLiveData/PublishData")
            }
        }

        @JvmStatic
        fun reemitLast(lv: LiveData<*>, post: Boolean) {
            // If the LiveData holds null or has no value yet, nothing is emitted.
            val lastValue = lv.value ?: return
            if (!post) {
                emitValue(lv, lastValue)
            } else {
                postEmitValue(lv, lastValue)
            }
        }

        @JvmStatic
        fun postEmitValue(lv: LiveData<*>, data: Any?) {
            if (lv is MutableLiveData<*>) {
                val mLd = lv as MutableLiveData<Any?>
                mLd.postValue(data)
            } else if (lv is PassthroughObserver<*>) {
                val mLd = lv as PassthroughObserver<Any?>
                mLd.postValue(data)
            } else {
                throw IllegalStateException("postEmit() only support MutableLiveData/NonNullLiveData/PublishData")
            }
        }

        @JvmStatic
        fun postEmitLater(data: Any?, lv: MainThreadLiveData<*>) {
            if (lv !is MainThreadLiveData<*>) {
                throw IllegalStateException("postEmit() only support MutableLiveData/NonNullLiveData/PublishData")
            }
            // The update always goes through a main-handler post, so it lands at least one message
            // later even when called on the main thread.
            MainThreadRunner.getHandler().post { (lv as MainThreadLiveData<Any?>).postValueOnMain(data) }
        }
    }

    class ScopeCloseable(@JvmField val context: CoroutineContext) :
        CoroutineScope, Closeable {
        override val coroutineContext: CoroutineContext
            get() = context

        override fun close() {
            // Cancels the Job in this context, which is the SupervisorJob added in getScope, so
            // only this scope's coroutines are stopped.
            context.cancel()
        }
    }
}
