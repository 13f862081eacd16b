/*
 * Lets the user pick an avatar picture, optionally crop it, and upload it, reporting progress
 * through the uploadState of a ViewModelHolder shared with the host activity. All three result
 * launchers are registered as fields, at construction. One path uses the album-and-crop screen,
 * which writes to avatarFile; the other uses the system picker, whose result is copied into
 * avatarFile on the IO dispatcher and then cropped. Uploads go to the HeadIconUploadHelper
 * singleton, whose callbacks reach UploadListener only between onCreate and onDestroy. Every
 * ending, success, cancel or failure, is meant to end in an Uploading then Done state, or in
 * Done(null).
 */
package sg.dalvadex.live.information.component

import android.app.Activity
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import sg.cymeza.voicechat.AlbumCropResultContract
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.AvatarData
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.ExceptionHandledJob
import sg.cymeza.voicechat.ImageCropHelper
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PickImageContract
import sg.cymeza.voicechat.PictureClipContract
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UploadAvatarState
import sg.cymeza.voicechat.ViewModelHolder
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.exports.albumtools.extra.AlbumCropExtra
import sg.dalvadex.live.imageuploader.HeadIconUploadHelper

class UserInfoAvatarComponent(lifecycleOwner: LifecycleProvider) : ViewComponent(lifecycleOwner) {

    /**
     * Scoped to the activity, so it is the same instance the activity's other code gets; first use
     * throws if no activity is attached.
     */
    private val viewModel: ViewModelHolder by lazy {
        ViewModelProvider(getActivity()!!).get(ViewModelHolder::class.java)
    }
    /**
     * Null when there is no activity or no external cache; every flow then passes a null path, and
     * uploadImage publishes nothing.
     */
    private val avatarFile by lazy { getActivity()?.externalCacheDir?.let { File(it, "userHeadIcon.jpg") } }

    @JvmName("avatarFileOf")
    fun getAvatarFile(): File? = avatarFile

    private val uploadListener: UploadListener = UploadListener()
    var job: ExceptionHandledJob? = null


    /**
     * Like the other launchers, this registers when the component is constructed, which must
     * happen before the activity reaches STARTED. The album-and-crop screen writes the chosen
     * picture into the extra's output file, which is then uploaded.
     */
    val photoPickerLauncher: ActivityResultLauncher<AlbumCropExtra>? =
        getActivity()?.registerForActivityResult(
            AlbumCropResultContract()
        ) { ok ->
            LogFacade.info("UserInfoAvatarComponent", "photoPickerLauncher select result: $ok")
            // Success means the output was written to the path given in the extra, expected to be
            // avatarFile.
            if (ok) {
                uploadImage(null, avatarFile?.absolutePath)
            } else {
                // Done(null) marks a finished flow with no new avatar.
                LiveDataUtils.publish(UploadAvatarState.Done(null), viewModel.uploadState)
            }
        }

    /** The crop screen: a cropped picture is uploaded, anything else ends the flow with Done(null). */
    val albumLauncher: ActivityResultLauncher<AlbumCropExtra>? = getActivity()?.registerForActivityResult(
        PictureClipContract()
    ) { result ->
        if (result == null || result.resultCode != Activity.RESULT_OK || result.outputFilePath.isEmpty()) {
            // Covers a missing result, a non-OK result code and an empty output path alike.
            AppLog.error("UserInfoAvatarComponent", "crop fail: $result")
            LiveDataUtils.publish(UploadAvatarState.Done(null), viewModel.uploadState)
        } else {
            uploadImage(null, result.outputFilePath)
        }
    }

    /**
     * The system picture picker. The picked picture is copied into the avatar file on the IO
     * dispatcher, then cropped through albumLauncher.
     */
    val cameraLauncher: ActivityResultLauncher<Boolean>? =
        getActivity()?.registerForActivityResult(
            PickImageContract()
        ) { data ->
            AppLog.info("UserInfoAvatarComponent", "sysAlbumLauncher select: $data")
            // A null result is treated like a cancel and ends the flow.
            if (data == null) {
                AppLog.error("UserInfoAvatarComponent", "sysAlbumLauncher select fail")
                LiveDataUtils.publish(UploadAvatarState.Done(null), viewModel.uploadState)
            } else {
                val activity = getActivity()
                // Nothing runs if the activity is gone, and no state is published in that case.
                activity?.lifecycleScope?.launch {
                    // 先在IO线程把选中的图片写入头像文件，成功后再进入裁剪
                    val cropReady = withContext(DispatcherHolder.getIoDispatcher()) {
                        // A missing ImageCropHelper service counts as failure, the same as a false
                        // result.
                        ServiceRegistry2.getService(ImageCropHelper::class.java)?.handleCropResult(
                            activity,
                            data,
                            avatarFile
                        ) ?: false
                    }
                    if (cropReady) {
                        try {
                            // Input and output are the same file, so the crop overwrites the
                            // copied picture in place.
                            albumLauncher?.launch(
                                AlbumCropExtra(
                                    avatarFile?.absolutePath,
                                    avatarFile?.absolutePath
                                )
                            )
                        } catch (e: Exception) {
                            // When launching throws, only a toast is shown and uploadState is left
                            // as it was.
                            ToastUtils.showToastByResId(
                                R.string.a6b,
                                Toast.LENGTH_SHORT
                            )
                        }
                    } else {
                        AppLog.error("UserInfoAvatarComponent", "sysAlbumLauncher select fail")
                        LiveDataUtils.publish(UploadAvatarState.Done(null), viewModel.uploadState)
                    }
                }
            }
        }

    /**
     * Callers in this component pass a null loginType; only the value 1 changes the task.
     */
    fun uploadImage(loginType: Int?, path: String?) {
        AppLog.info(
            "UserInfoAvatarComponent",
            "uploadImage path:" + path +", loginType:" + loginType
        )
        // TextUtils.isEmpty treats null as empty, so a null or empty path is dropped without any
        // state.
        if (!TextUtils.isEmpty(path)) {
            try {
                val headIconUploadHelper = HeadIconUploadHelper.getsInstance()
                val headIconTask: HeadIconUploadHelper.HeadIconTask = HeadIconUploadHelper.HeadIconTask(
                    headIconUploadHelper.genTaskId(),
                    "UserInfoAvatarComponent",
                    path,
                    null,
                    false,
                    "2",
                    null
                )

                if (loginType != null && loginType == 1) {
                    headIconTask.setForceServiceType(5, 6)
                }


                HeadIconUploadHelper.getsInstance().addTask(headIconTask)
                // Uploading is published only after addTask returns; if building or adding the
                // task throws, the error is logged and no state is published.
                LiveDataUtils.publish(UploadAvatarState.Uploading(path, null), viewModel.uploadState)
            } catch (e: Exception) {
                LogFacade.error(
                   "UserInfoAvatarComponent",
                    "uploadImage() exception",
                    e
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registered here and removed in onDestroy, so upload results arriving outside that window
        // are not seen.
        HeadIconUploadHelper.getsInstance().addListener(uploadListener)
        // This observer only logs; the state is consumed elsewhere.
        viewModel.uploadState.observe(getViewOwner()) {
            LogFacade.info(
               "UserInfoAvatarComponent",
                "UploadAvatarViewModel.observe it=$it"
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        HeadIconUploadHelper.getsInstance().removeListener(uploadListener)
    }

    /**
     * The id is logged but never compared to a task started here, so each callback publishes a
     * state.
     */
    inner class UploadListener : HeadIconUploadHelper.IHeadIconUploadListener {
        override fun onUploadFailed(id: Int, code: Int) {
            AppLog.error(
               "UserInfoAvatarComponent",
                "onUploadFailed id=$id code=$code"
            )
            // A failed upload publishes the same Done(null) as a cancelled pick, so observers
            // cannot tell the two apart.
            LiveDataUtils.publish(UploadAvatarState.Done(null), viewModel.uploadState)
        }

        override fun onUploadSuccess(
            id: Int,
            bigUrl: String?,
            midUrl: String?,
            url: String?,
            webpUrl: String?,
            hasSetHeadUrl: Boolean
        ) {
            AppLog.info(
               "UserInfoAvatarComponent",
                "onUploadSuccess id=$id" + " bigurl=" + bigUrl + " midurl=" + midUrl + " url=" + url + " hasSetHeadUrl=" + hasSetHeadUrl
            )
            LiveDataUtils.publish(
                UploadAvatarState.Done(AvatarData(id, bigUrl, midUrl, url, webpUrl)),
                viewModel.uploadState
            )

            // The local copy is removed only after a successful upload; a failure leaves the file
            // for the next pick to overwrite.
            avatarFile?.delete()
        }
    }
}
