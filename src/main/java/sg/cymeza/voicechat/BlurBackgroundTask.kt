/*
 * Turns a raw RGBA frame into a blurred, quarter-size bitmap and posts it to the atmosphere
 * component's surface background on the main thread. Nothing is posted if the hosting activity is
 * finishing. If the buffer is null, the device is weak or performance-limited, or any blurring
 * step fails, a null bitmap is posted, which clears the view.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap

import java.nio.ByteBuffer

import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent

class BlurBackgroundTask(
    val component: MultiRoomAtmosphereComponent,
    val rgba: ByteArray?,
    val width: Int,
    val height: Int,
    val targetId: Int
) : java.lang.Runnable {

    override fun run() {
        val owner = component
        val activityWrapper = owner.view as ActivityWrapper
        if (activityWrapper.isFinishedOrFinishing()) {
            YYLog.error("MultiRoomAtmosphereComponent", "postBlurredBg1 cancel cuz activity isFinishedOrFinishing")
            return
        }

        val blurHolder = ConfigHolder4.DEFAULT
        val rgba1 = rgba
        val w1 = width
        val h1 = height
        var bitmap: Bitmap? = null
        if (rgba1 != null &&
            !PerformanceHelper.isWeakDevice() &&
            !PerformanceHelper.isPerformanceLimited()
        ) {
            // A frame of 100×50 needs exactly 20,000 bytes. Any other length only logs, and bitmap
            // stays null.
            if (rgba1.size != w1 * h1 * 4) {
                LogFacade.error("BlurImageUtils", "rgba.size != width * height * 4")
            } else {
                // A RuntimeException from allocation, pixel copy, blur or scaling is swallowed and
                // leaves bitmap null.
                try {
                    val source = BitmapUtils.createBitmap(w1, h1, Bitmap.Config.ARGB_8888)
                    if (source != null) {
                        val buffer = ByteBuffer.wrap(rgba1)
                        source.copyPixelsFromBuffer(buffer)
                        val builder = BlurParams.newBuilder()
                        builder.radius = 20
                        val params = BlurParams(builder)
                        // The return of apply is unused. Scaling below reads from source after
                        // this call.
                        blurHolder.value.apply(source, params)
                        // Downscale the blurred bitmap; keep the full-size one if scaling fails
                        bitmap = BitmapUtils.scaleBitmap(source, w1 / 4, h1 / 4)
                        if (bitmap == null) {
                            bitmap = source
                        }
                    }
                } catch (e: RuntimeException) {
                }


            }
        }
        val blurred = bitmap
        ThreadUtils2.post(Runnable {
            // On the main thread: a request issued before the last destroy (targetId below
            // lastRequestId) is stale and dropped; otherwise the blurred bitmap (or none) becomes
            // the surface background.
            if (targetId >= owner.lastRequestId) {
                owner.surfaceBg.backgroundView?.setImageBitmap(blurred)
            }
        })
    }
}
