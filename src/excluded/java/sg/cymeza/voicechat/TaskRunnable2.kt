package sg.cymeza.voicechat

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.Surface
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.processing.util.GLUtils
import java.io.File
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity

internal class TaskRunnable2(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as SessionConfig.ErrorListener).onError(
                argument as SessionConfig,
                SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET
            )

            1 -> {
                val instance = target as ProcessingNode
                val postviewData = argument as ProcessingNode.PostviewData
                val captureConfig = postviewData.request()
                try {
                    if (postviewData.request().outputTarget == null) {
                        val originalFrame = postviewData
                        val inMemoryResult = instance.processInMemory(originalFrame)
                        Singletons.getMainHandlerHolder()
                            .execute(androidx.camera.camera2.internal.y(2, captureConfig, inMemoryResult))
                    } else {
                        val onDiskResult = instance.processOnDisk(postviewData)
                        Singletons.getMainHandlerHolder()
                            .execute(ResultRunnable(1, captureConfig, onDiskResult))
                    }
                } catch (e: ImageCaptureException) {
                    Singletons.getMainHandlerHolder()
                        .execute(CallbackRunnable(1, captureConfig, e))
                } catch (e: OutOfMemoryError) {
                    val imageCaptureException = ImageCaptureException(
                        0,
                        "Processing failed due to low memory.",
                        e
                    )
                    Singletons.getMainHandlerHolder()
                        .execute(CallbackRunnable(1, captureConfig, imageCaptureException))
                } catch (e: RuntimeException) {
                    val imageCaptureException = ImageCaptureException(
                        0,
                        "Processing failed.",
                        e
                    )
                    Singletons.getMainHandlerHolder()
                        .execute(CallbackRunnable(1, captureConfig, imageCaptureException))
                }
            }

            2 -> {
                val usedTextureHolder = target as TextureSurfaceProcessor
                val usedTextureEntry = argument as SurfaceRequest
                usedTextureHolder.inputSurfaceCount++
                val primary = usedTextureEntry.u
                val renderer = usedTextureHolder.renderer
                GLUtils.w(renderer.initialized, true)
                GLUtils.x(renderer.glThread)
                val textureId =
                    if (primary) renderer.primaryTextureId
                    else renderer.secondaryTextureId
                val surfaceTexture = SurfaceTexture(textureId)
                val resolution = usedTextureEntry.y
                surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(surfaceTexture)
                val releaseListener = SurfaceReleaseListener(usedTextureHolder, surfaceTexture, surface)
                usedTextureEntry.provideSurface(surface, usedTextureHolder.executor, releaseListener)
                if (usedTextureEntry.u) {
                    usedTextureHolder.primaryTexture = surfaceTexture
                } else {
                    usedTextureHolder.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(usedTextureHolder, usedTextureHolder.handler)
                }
            }

            3 -> {
                val queriedEvent = target as String
                val buttonText = argument as String
                val size = 0
                val values = FloatArray(size)
                ButtonEventLogger.logEvent(queriedEvent, buttonText, values)
            }

            4 -> {
                val liveVideoAudienceActivity = target as LiveVideoAudienceActivity
                val bundle = argument as Bundle
                liveVideoAudienceActivity.getCommonComponent().applyBundle(bundle)
            }

            5 -> {
                val savedFileTask = target as SavedFileTask
                val file = argument as File
                val it = savedFileTask.source.listeners.iterator()
                while (it.hasNext()) {
                    it.next().onFileSaved(file)
                }
            }

            else -> {
                val holder = target as DialogHolder2
                if (DeviceCpuInfo.isLongScreen()) {
                    val dialog = holder.dialogs
                    val window = dialog!!.window
                    if (window != null && dialog.isShowing) {
                        window.decorView.systemUiVisibility =
                            window.decorView.systemUiVisibility
                        window.clearFlags(8)
                    }
                }
            }
        }
    }
}
