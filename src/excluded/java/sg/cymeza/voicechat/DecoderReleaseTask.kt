/*
 * Frees the decoder's codec, surface, extractor, SurfaceTexture, render pipeline and GL textures,
 * and resets the host's speed-control times, all inside one try block whose errors are only
 * logged. It then marks the host stopped and finished, and posts its completion runnable if asked
 * to.
 */
package sg.cymeza.voicechat

import android.media.MediaCodec
import android.media.MediaExtractor
import android.opengl.GLES20
import android.view.Surface

class DecoderReleaseTask(private val host: AdaptiveDecoder, private val decoder: MediaCodec?, private val surface: Surface?, private val extractor: MediaExtractor?) : Runnable {
    override fun run() {
        host.textureHolder?.release()
        try {
            LogFacade.info("AnimPlayer.AdaptiveDecoder", "release")
            decoder?.stop()
            decoder?.release()
            surface?.release()
            extractor?.release()
            host.surfaceTexture?.release()
            host.surfaceTexture = null
            val speedControl = host.speedControl()
            speedControl.targetTime = 0L
            speedControl.startTime = 0L
            host.renderer.pipeline.release()
            host.textureHolder?.let { holder ->
                val textureIds = holder.textureIds
                GLES20.glDeleteTextures(textureIds.size, textureIds, 0)
            }
        } catch (e: Throwable) {
            LogFacade.error("AnimPlayer.AdaptiveDecoder", "release e=$e", e)
        }
        // This runs even when a step in the try block threw.
        host.running = false
        host.finish()
        if (host.postCallback) {
            host.handlerHolder.handler?.post(host.completionRunnable)
        }
    }
}
