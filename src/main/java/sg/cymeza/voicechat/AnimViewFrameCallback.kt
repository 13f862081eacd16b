/*
 * Runs on each Choreographer frame it is posted for. When animView.v exists but is not available,
 * it creates a SurfaceTexture sized to v, sets it on v and passes it to animView's
 * surface-available handler.
 */
package sg.cymeza.voicechat

import android.graphics.SurfaceTexture
import android.view.Choreographer
import com.tencent.qgame.animplayer.AnimView

class AnimViewFrameCallback(val animView: AnimView) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        val v = animView.v
        if (v != null && !v.isAvailable) {
            try {
                // The buffer size is set from v before the handler receives the texture.
                val st = SurfaceTexture(0)
                st.setDefaultBufferSize(v.width, v.height)
                animView.v?.surfaceTexture = st
                animView.onSurfaceTextureAvailable(
                    st, v.width, v.height
                )
            } catch (e: Exception) {
                val msg = e.message.toString()
                // On any failure the error is logged, then c gets error 10011 and is released.
                LogFacade.error("AnimPlayer.AnimView", msg, e)
                animView.c.value!!.onError(10011, e.message)
                animView.c.value!!.release()
            }
        }
    }
}
