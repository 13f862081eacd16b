package sg.cymeza.voicechat

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

/**
 * EGL setup of a display GLSurfaceView: an OpenGL ES 2 context factory that tells the playback
 * callback when a context was created (stop) and before one is destroyed (start).
 */
class GlSurfaceSetup {
    private var playback: PlaybackControl? = null
    private var prepared = false
    private var finished = false

    /** Starts a setup; the context factory may be asked for only after this. */
    fun prepare() {
        prepared = true
        finished = false
    }

    fun setPlaybackCallback(callback: PlaybackControl) {
        playback = callback
    }

    fun contextFactory(): GLSurfaceView.EGLContextFactory {
        check(prepared) { "prepare() must run before contextFactory()" }
        return object : GLSurfaceView.EGLContextFactory {
            override fun createContext(egl: EGL10, display: EGLDisplay, config: EGLConfig): EGLContext {
                val attributes = intArrayOf(EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)
                val context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes)
                playback?.stop()
                return context
            }

            override fun destroyContext(egl: EGL10, display: EGLDisplay, context: EGLContext) {
                playback?.start()
                egl.eglDestroyContext(display, context)
            }
        }
    }

    /** Ends the setup once the view has its factories; a later prepare() starts a new one. */
    fun finishSetup() {
        check(prepared) { "prepare() must run before finishSetup()" }
        finished = true
    }

    val isFinished: Boolean
        get() = finished

    private companion object {
        const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
    }
}
