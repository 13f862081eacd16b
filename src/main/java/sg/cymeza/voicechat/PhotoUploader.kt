/*
 * Uploads a profile album photo and turns album-slot clicks into view-model events. uploadPhoto
 * checks the item, path, network, avatar cookie and file, marks the item uploading, then suspends
 * until the upload callback resumes it. Success with a usable URL emits the position and URL list
 * on avatarLiveData, and each failure goes through onUploadFail2 with its own error code.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast
import com.yy.iheima.outlets.YYServiceUnboundException
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.imageuploader.ImageUploadManager
import sg.dalvadex.live.imageuploader.ImageUploadRequest
import sg.dalvadex.live.personal.second.profileedit.profileAlbum.ImageUploadReporter

class PhotoUploader(
    private val viewModel: ProfileEditViewModel
) {

    /**
     * Uploader-wide flag read by handleClick; while it is true, every non-empty slot gets the
     * edit-blocked event.
     */
    var uploading = false

    var uploadJob: Job? = null

    /**
     * A click on an album slot: an empty slot opens the add-photo menu, a photo still uploading
     * cannot be edited (toast), and any other photo hands its position on for the slot actions.
     */
    fun handleClick(item: AlbumItem?, position: Int) {
        when {
            item == null || item.empty -> BaseViewModel.emitValue(viewModel.ketEventFromVMCommon, Unit)
            uploading || item.uploading -> BaseViewModel.emitValue(viewModel.albumEditEvent, Unit)
            else -> BaseViewModel.emitValue(viewModel.actionKeyCmdEvent, position)
        }
    }

    suspend fun uploadPhoto(
        avatarInfo: AlbumItem?, position: Int, avatarPath: String?
    ) {
        if (avatarInfo == null) {
            YYLog.error("ProfileAlbumModel", "uploadPhoto can't find item")
            return
        }
        // A null path fails with code -1 before the item is marked uploading.
        if (avatarPath == null) {
            onUploadFail2(-1, avatarPath, avatarInfo, position)
            return
        }

        val errorTips = try {
            NewResourceUtils.getString(R.string.a0a)
        } catch (e: Exception) {
            ResourceUtils.getString2(R.string.a0a)
        }
        // When offline, the method shows the toast and fails with -1, the same code that a missing
        // path gives.
        if (!NetworkStateUtil.isNetworkConnected()) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, errorTips)
            onUploadFail2(-1, avatarPath, avatarInfo, position)
            return
        }
        // From here on, each return reaches either the success branch or onUploadFail2, and both
        // of these set uploading back to false.
        avatarInfo.uploading = true
        avatarInfo.path = avatarPath
        avatarInfo.uploadFailed = false
        val cookie: ByteArray?
        try {
            // An unbound service gives code -2 and a null cookie gives -3, which keeps the two
            // causes apart in the report.
            cookie = UserInfoHelper.getAvatarBytes()
        } catch (e: YYServiceUnboundException) {
            onUploadFail2(-2, avatarPath, avatarInfo, position)
            return
        }
        if (cookie == null) {
            onUploadFail2(-3, avatarPath, avatarInfo, position)
            return
        }
        val file = File(avatarPath)
        // A missing or zero-length file fails with code 9 before any upload starts.
        if (!file.exists() || file.length() <= 0) {
            onUploadFail2(9, avatarPath, avatarInfo, position)
            return
        }
        // The stats registration, start report and start time are set just before the request is
        // queued, and the coroutine resumes when ImageUploadCallback4 completes the continuation
        // with a success flag, a code and the result text.
        val suspendDeferred= suspendCancellableCoroutine<Triple<Boolean, Int, String?>> { continuation ->
            HttpUploadStatCollector.register(3,
                AppContextHolder.context, file.absolutePath)
            ImageUploadReporter.reportStart(1, file)
            val startTime = SystemClock.elapsedRealtime()
            ImageUploadManager.getInstance().upload(ImageUploadRequest(2,
                file, cookie, 0,
                true, null,
                ImageUploadCallback4(
                    startTime, file,continuation
                )
            )
            )
        }
        if (suspendDeferred.first) {
            val result = suspendDeferred.third
            YYLog.info("ProfileAlbumModel", "onUploadSuccess res:${suspendDeferred.second}, result:$result" +
                    " position $position path $avatarPath")
            avatarInfo.uploadFailed = false
            avatarInfo.uploading = false
            val urls = UrlUtils2.parseImageUrls(result)
            // Entry 4 is used as the full URL and entry 1 as the preview, so the parsed list needs
            // at least five entries.
            val url = urls[4]
            val previewUrl = urls[1]
            // The content counts as bad, with code 8, only when both URLs are empty; one of them
            // is enough to emit.
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(previewUrl)) {
                YYLog.error("ProfileAlbumModel",
                    "handleUploadHeadIconSuccess: Request is successful but response content is" +
                            " invalid, content = $result, cookieSize = ${cookie.size}")
                onUploadFail2(8, avatarPath, avatarInfo, position)
                return
            }
            // The whole parsed list is emitted with the position, not just the two entries checked
            // above.
            BaseViewModel.emitValue(viewModel.avatarLiveData, position to urls)
            AppUtils.reportError("uploadHeadIconWithThumb.ProfileSetting")
            HttpUploadStatCollector.unregister(avatarPath)
        } else {
            YYLog.error("ProfileAlbumModel", "handleUploadHeadIconFail: errorCode = ${suspendDeferred.second}, " +
                    "result = ${suspendDeferred.third}, cookieSize = ${cookie.size}")
            onUploadFail2(suspendDeferred.second, avatarPath, avatarInfo, position)
        }

    }

    /**
     * Shared failure path for every error code; path may be null, as in the -1 case for a missing
     * path.
     */
    fun onUploadFail2(errorCode: Int, path: String?, item: AlbumItem, position: Int) {
        YYLog.error(
            "ProfileAlbumModel", "onUploadFail() errorCode = $errorCode" +
                    " path $path" + " item " + item
        )
        // Reporting errors are swallowed, so the item state below is still reset and the failure
        // event still emitted.
        try {
            ServiceGlobals.getSnsManager()?.reportCustomEvent(
                1, 2, 0, errorCode,
                "uploadHeadIconWithThumb.ProfileSetting"
            )
        } catch (e: RemoteException) {
        } catch (e: YYServiceUnboundException) {
        }
        HttpUploadStatCollector.unregister(path)
        item.uploadFailed = true
        item.uploading = false
        BaseViewModel.emitValue(viewModel.avatarFailLiveData, position)
    }
}
