/*
 * Handles a result in one of two ways, picked by kind. Kind 0 finishes a clip-image activity with
 * an OK or cancelled result, and the OK intent carries the image path and the display rotation.
 * Any other kind copies an unhandled wrapped result into a mediator live data.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Intent
import android.view.Surface
import com.yy.iheima.util.clipimage.ClipImageActivity

class ClipImageResultCallback(
    private val target: Any?,
    private val kind: Int
) : Callback7<Any?> {

    override fun onResult(t: Any?) {
        when (kind) {
            0 -> {
                val activity = target as ClipImageActivity
                val resultOk = t as Boolean
                if (resultOk) {
                    // The output URI's string becomes the intent's action, not its data.
                    val intent = Intent(activity.outputUri.toString())
                    intent.putExtra("image_path", activity.outputImagePath)

                    //添加屏幕方向的旋转角度
                    var rotationDegrees = 0
                    // With no current activity, the rotation sent stays 0.
                    val ac = AppContext2.currentActivity()
                    if (ac != null) {
                        val display = ac.windowManager.defaultDisplay
                        // Maps the Surface constant to degrees, so ROTATION_90 gives 90; a value
                        // not listed keeps 0.
                        when (display.rotation) {
                            Surface.ROTATION_0 -> {
                                rotationDegrees = 0
                            }

                            Surface.ROTATION_90 -> {
                                rotationDegrees = 90
                            }

                            Surface.ROTATION_180 -> {
                                rotationDegrees = 180
                            }

                            Surface.ROTATION_270 -> {
                                rotationDegrees = 270
                            }
                        }
                    }
                    intent.putExtra("orientation_in_degrees", rotationDegrees)

                    LogFacade.debug("clip_image", "mSaveUri.toString()=${activity.outputUri} mOutputImagePath=${activity.outputImagePath}")

                    activity.setResult(Activity.RESULT_OK, intent)
                } else {
                    activity.setResult(Activity.RESULT_CANCELED)
                }
                // Runs on both branches after setResult, so the caller always gets a result code.
                activity.finish()
            }

            else -> {
                val data = target as SourceMediatorLiveData<Any?>
                val result = t as ResultWrapper2<*>
                // A result already marked handled is skipped, and the live data keeps its old
                // value.
                if (!result.handled) {
                    data.value = result.content
                }
            }
        }
    }
}
