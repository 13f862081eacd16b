/*
 * Loads the native heap dump libraries on first use and forwards fork-dump and strip requests to
 * them through JNI. ensureLoad uses double-checked locking on the volatile loaded flag, so only
 * one thread performs the loading. A failure is logged and leaves the flag false, so the next call
 * tries again. Every public method calls ensureLoad first and returns false, or does nothing, if
 * loading has not succeeded.
 */
package sg.cymeza.voicechat.mobile.android.heapdumper

import android.os.Build
import sg.cymeza.voicechat.HookState
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NativeLibraryLoader

object NativeBridge {
    private const val TAG = "NativeBridge"

    @Volatile
    private var loaded = false
    private fun ensureLoad(): Boolean {
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    val sdk = Build.VERSION.SDK_INT
                    try {
                        // xhook is loaded only while the shared HookState flag is unset, so it is
                        // not loaded a second time when that flag is already true.
                        if (!HookState.hooked) {
                            NativeLibraryLoader.loadLibrary("xhook")
                            HookState.hooked = true
                        }
                        if (HookState.hooked) {
                            NativeLibraryLoader.loadLibrary("xdl")
                            NativeLibraryLoader.loadLibrary("heap_dumper")
                            // Initialises the native side with debug off; setDebug calls
                            // nativeInit again to switch debug on or off.
                            nativeInit(false, sdk)
                            loaded = true
                        }
                    } catch (t: Throwable) {
                        LogFacade.error(TAG, "load failed: ${t.message}")
                    }
                }
            }
        }
        return loaded
    }

    fun setDebug(debug: Boolean) {
        if (ensureLoad()) {
            nativeInit(debug, Build.VERSION.SDK_INT)
        }
    }

    fun forkDump(fileName: String): Boolean {
        if (!ensureLoad()) return false
        return nativeForkDump(fileName)
    }

    @JvmOverloads
    fun stripDump(
        fileName: String,
        stripHeapElem: Boolean,
        keepPath: Boolean = true,
        stripPrimitive: Boolean = true,
        stripString: Boolean = true
    ): Boolean {
        if (!ensureLoad()) return false
        return nativeStripDump(fileName, stripHeapElem, keepPath, stripPrimitive, stripString)
    }

    private external fun nativeInit(debug: Boolean, sdkVersion: Int)
    private external fun nativeForkDump(fileName: String): Boolean
    private external fun nativeStripDump(
        fileName: String,
        stripHeapElem: Boolean,
        keepPath: Boolean,
        stripPrimitive: Boolean,
        stripString: Boolean
    ): Boolean
}
