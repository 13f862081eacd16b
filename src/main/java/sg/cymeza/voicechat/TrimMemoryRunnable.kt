/*
 * Imitates a system memory trim. It calls ActivityThread's handleTrimMemory through reflection,
 * then forces a GC, waits 100 ms and runs finalization, and finally tells every CrashHook hook to
 * trim. Each stage has its own catch, so a failure in one stage doesn't stop the next.
 */
package sg.cymeza.voicechat

import android.content.ComponentCallbacks2
import android.os.Build
import android.util.Log
import sg.evreria.mobile.crashhook.CrashHook

class TrimMemoryRunnable : Runnable {
    override fun run() {
        // COMPLETE is chosen on Android O and above, or when the foreground flag is set. Otherwise
        // the level is MODERATE.
        val level: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || AppContext2.mAppfgState) {
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE
        } else {
            ComponentCallbacks2.TRIM_MEMORY_MODERATE
        }

        try {
            val clz = Class.forName("android.app.ActivityThread")
            val currentMethod = clz.getDeclaredField("sCurrentActivityThread")
            currentMethod.isAccessible = true
            // sCurrentActivityThread is read as a static field, so the argument passed to get is
            // ignored.
            val current = currentMethod.get(clz)

            val trimMemory = clz.getDeclaredMethod("handleTrimMemory", Int::class.javaPrimitiveType)
            trimMemory.isAccessible = true
            trimMemory.invoke(current, level)
        } catch (e: Exception) {
            // A reflection failure is only logged, and the GC stage still runs.
            Log.e("TrimMemoryTrigger", "startTrimMemory#handleTrimMemory", e)
        }

        try {
            Runtime.getRuntime().gc()
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                // An interrupted sleep turns into an AssertionError that the outer catch logs, so
                // finalization is skipped.
                throw AssertionError()
            }
            System.runFinalization()
        } catch (e: Throwable) {
            Log.w("TrimMemoryTrigger", "startTrimMemory#runGc", e)
        }

        // The hooks are notified even when both earlier stages failed.
        for (hook in CrashHook.hooks) {
            // 11: HookWebViewOOM
            VoiceChatUtils.getFeatureName(11)
            hook.onTrimMemory()
        }
    }
}
