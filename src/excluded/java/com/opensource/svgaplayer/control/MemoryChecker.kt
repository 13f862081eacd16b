/*
 * Defers a cache-clearing pass. MemoryCheckScheduler posts one MemoryChecker to the main looper.
 * Its run starts CacheClearTask2 on the compute executor, then SvgaStopAction on the executor from
 * getPsb(). The two static flags collapse repeated requests while a check is already posted.
 */
package com.opensource.svgaplayer.control

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import sg.cymeza.voicechat.CacheClearTask2
import sg.cymeza.voicechat.SvgaSdkHelper
import sg.cymeza.voicechat.SvgaStopAction
import sg.cymeza.voicechat.Task

class MemoryChecker : Runnable {
    override fun run() {
        Task.create(
                CacheClearTask2(),
                SvgaSourceRegistry.SourceFactory.getNetworkConfig().computeExecutor.value
        ).continueWith(SvgaStopAction(), SvgaSourceRegistry.SourceFactory.getNetworkConfig().getPsb())
    }

    object MemoryCheckScheduler {
        fun scheduleCheck() {
            // The request is marked pending first, so a request arriving while a check runs is
            // recorded rather than lost. Only when idle does it clear the flag and post.
            sCheckPending = true
            if (sCheckRunning) {
                return
            }
            sCheckPending = false
            sCheckRunning = true
            SvgaSdkHelper.logInfo(TAG, "----tryToCheckMemory ---->")
            val delayMs =
                sWorkerPool.value.get().toLong() + TimeUnit.SECONDS.toMillis(10L)

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(MemoryChecker(), delayMs)
        }
    }

    companion object {
        private const val TAG = "MemoryChecker"
        @JvmField
        var sCheckRunning = false
        @JvmField
        var sCheckPending = false
        private val sWorkerPool = lazy { WorkerPool() }
        val sTracker: Lazy<ExclusivityListener> = lazy { ExclusivityListener() }
    }
}
