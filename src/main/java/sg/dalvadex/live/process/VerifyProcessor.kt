/*
 * Ties the face-verification camera to a page's lifecycle and collects qualifying frames. On pause
 * and resume it closes or reopens the front video camera through VerifyInstance, but only when
 * isCameraReady is set and the activity's root view is visible. On destroy it tears verification
 * down unconditionally. addBestFrame keeps only frames with positive sizes backed by a non-empty
 * file, and CameraCallback only logs camera events.
 */
package sg.dalvadex.live.process

import android.view.View
import java.io.File
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.PageLifecycleObserver
import sg.cymeza.voicechat.PreviewSizeInitializer
import sg.dalvadex.live.ui.VerifyProcessActivity
import sg.vs.libvideo_v2.VerifyInstance
import sg.vs.libvideo_v2.cam.abs.HECameraScene

class VerifyProcessor(activity: VerifyProcessActivity) : PageLifecycleObserver {

    companion object {
        private const val TAG = "VerifyProcessor"
    }

    val activity = activity

    // 判断相机是否启动好了
    var isCameraReady = false

    // 判断人脸验证是否开始了
    var isRecording = false

    // camera 的默认宽高
    private val defaultPreviewSize by lazy(PreviewSizeInitializer())

    // 存放视频最佳帧的文件目录
    val bestFrameDirName = "verified_behavior_best_frames"
    @JvmField
    var frameDirectory: File? = null

    @JvmField
    internal val bestFrames = arrayListOf<BestFrame>()
    /**
     * The callback is created on first use and then reused, so every openCamera call passes the
     * same listener instance.
     */
    internal val cameraCallback by lazy { CameraCallback() }

    override fun onCreate(provider: LifecycleProvider) {
    }

    override fun onPause(provider: LifecycleProvider) {
        AppLog.error(TAG,"onPause")
        // This uses the same guard as onResume, so closing and reopening happen under the same
        // condition.
        if(isCameraReady && activity.viewBinding.rootView.visibility == View.VISIBLE){
            VerifyInstance.Instance.closeCamera()
        }
    }

    override fun onResume(provider: LifecycleProvider) {
        AppLog.error(TAG,"onResume")
        if(isCameraReady && activity.viewBinding.rootView.visibility == View.VISIBLE){
            // The same default preview size is passed for both size arguments.
            VerifyInstance.Instance.openCamera(
                HECameraScene.kSceneVideo_Front,
                getPreviewSize(),
                getPreviewSize(),
                cameraCallback
            )
        }
    }

    override fun onDestroy(provider: LifecycleProvider) {
        AppLog.error(TAG,"onDestroy")
        // This runs whatever the state of isCameraReady, unlike the pause and resume handlers.
        VerifyInstance.Instance.unInitVerify()
    }

    override fun onStop(provider: LifecycleProvider) {}

    /**
     * 相机宽高
     */
    fun getPreviewSize() : Int{
        return defaultPreviewSize
    }

    /**
     * 添加合格帧
     * @param width 帧的宽
     * @param height 帧的高
     * @param image 帧的文件路径
     * @return true 说明帧已添加
     */
    fun addBestFrame(width: Int, height: Int, image: String): Boolean {
        if (width <= 0 || height <= 0) return false
        val f = File(image)
        // For example, addBestFrame(720, 1280, path) returns false and adds nothing when the file
        // is empty or is a directory.
        if (!f.isFile || !f.exists() || f.length() <= 0) return false
        // ArrayList.add returns true, so a frame that passes the checks always reports as added,
        // even when the same path was added before.
        return bestFrames.add(BestFrame(image, width, height))
    }

    // 最佳帧
    data class BestFrame(val framePath: String, val width: Int, val height: Int)


    /**
     * 相机状态回调
     */
    internal class CameraCallback : VerifyInstance.CameraListener {
        override fun onError(width: Int, height: Int, message: String?) {
            AppLog.info(TAG, "camera error $message $width*$height")
        }

        override fun onClosed() {
            AppLog.info(TAG, "camera released")
        }

        override fun onPreviewSize(width: Int, height: Int) {
            AppLog.info(TAG, "camera opened $width*$height")
        }
    }


}
