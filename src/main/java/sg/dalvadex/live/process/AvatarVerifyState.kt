/*
 * Runs the avatar verification step: on entry it shows a progress view, then on the IO dispatcher
 * it re-encodes each of processor's best frames as a JPEG, checks the network and the avatar
 * bytes, uploads the JPEGs one at a time and sends the avatar URL and frame files to the verify
 * URL. That verify call runs through Rx, and its result reaches VerifyCallback on the main thread.
 * uploadJob and subscription are the shared state that onExit cancels. Every failure path calls
 * reportFailure with a numeric code.
 */
package sg.dalvadex.live.process

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.yy.iheima.outlets.YYServiceUnboundException
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.AbsActionCaller
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.AvatarFrameSet
import sg.cymeza.voicechat.BaseVerifyActivity
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.FullUrlRequest
import sg.cymeza.voicechat.HttpUploadStatCollector
import sg.cymeza.voicechat.ImageFileUtils
import sg.cymeza.voicechat.ImageUploadCallback3
import sg.cymeza.voicechat.MainThreadHandlerHolder
import sg.cymeza.voicechat.NetworkStateUtil
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.OpResultCallback
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SchedulerProvider
import sg.cymeza.voicechat.StateMachine
import sg.cymeza.voicechat.SubscriberAdapter
import sg.cymeza.voicechat.FileBytesReader
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserReportManager2
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.imageuploader.ImageUploadManager
import sg.dalvadex.live.imageuploader.ImageUploadRequest

private const val TAG = "AvatarState"

class AvatarVerifyState : BaseVerifyActivity() {

    /**
     * Rx subscription of the verify call. It is set only at the end of uploadAvatars and is
     * unsubscribed in onExit.
     */
    var subscription: rx.Subscription? = null

    private var uploadJob: Job? = null

    override fun onEnter(data: Any?) {
        super.onEnter(data)
        timerHelper.root.visibility = View.GONE
        verifyState.root.visibility = View.VISIBLE
        verifyState.progress.visibility = View.VISIBLE
        verifyState.stateIcon.visibility = View.GONE
        verifyState.button.visibility = View.GONE

        // Each text is read through NewResourceUtils first and falls back to ResourceUtils if that
        // throws any exception.
        binding.tvTitle.text = try {
            NewResourceUtils.getString(R.string.ajy)
        } catch (_: Exception) {
            ResourceUtils.getString(R.string.ajy)
        }
        verifyState.descriptionView.text = try {
            NewResourceUtils.getString(R.string.ajz)
        } catch (_: Exception) {
            ResourceUtils.getString(R.string.ajz)
        }
        verifyState.inputView.text = ""

        val avatarUrl = UserInfoHelper.getUserName()
        verifyState.avatarView.loadUrl(avatarUrl)
        // The whole pipeline runs off the main thread in the host's lifecycle scope. Keeping the
        // Job lets onExit cancel it, which stops the work at the next suspension point or at the
        // ensureActive check.
        uploadJob = host.lifecycleScope.launch(DispatcherHolder.ioDispatcher) {
            uploadAvatars(avatarUrl)
        }
    }

    override fun onExit() {
        binding.tvTitle.text = try {
            NewResourceUtils.getString(R.string.ak7)
        } catch (_: Exception) {
            ResourceUtils.getString(R.string.ak7)
        }
        // Stops the pending upload work and verify call so neither can act on a state that has been left.
        uploadJob?.cancel()
        subscription?.unsubscribe()
    }

    private suspend fun uploadAvatars(avatarUrl: String?) {
        val files = ArrayList<File>()
        // Each captured frame is re-encoded as a JPEG next to its source file
        processor.bestFrames.forEach { frame ->
            val sourceFile = File(frame.framePath)
            // The JPEG is written beside its source as name plus ".tmp", so frame_0 becomes
            // frame_0.tmp. These files, not the originals, are uploaded and verified.
            val targetFile = File(sourceFile.parentFile, sourceFile.name + ".tmp")
            val raw = FileBytesReader.readBytes(File(frame.framePath))
            val compressed = FileOutputStream(targetFile).use {
                val nv21Data = ImageFileUtils.reorderChromaPlanes(frame.width, frame.height, raw)
                // Quality is fixed at 60 and the crop Rect covers the whole frame. compressToJpeg
                // returns false if encoding fails.
                YuvImage(
                    nv21Data,
                    ImageFormat.NV21,
                    frame.width,
                    frame.height,
                    null
                ).compressToJpeg(Rect(0, 0, frame.width, frame.height), 60, it)
            }
            // This return leaves uploadAvatars itself, not just the forEach lambda, so no later
            // frame is converted and nothing is uploaded.
            if (!compressed) {
                reportFailure(4, "", emptyList())
                return
            }
            files.add(targetFile)
        }
        YYLog.verbose(TAG, "convert suc $files")

        // The network and avatar checks come after conversion, so the .tmp files exist even when
        // these checks fail. The !! throws if avatarUrl is null.
        if (!NetworkStateUtil.isNetworkConnected()) {
            reportFailure(2, avatarUrl!!, emptyList())
            return
        }

        // An unbound service is treated the same as a null result and ends with code 5.
        val avatarData = try {
            UserInfoHelper.getAvatarBytes()
        } catch (_: YYServiceUnboundException) {
            null
        }
        if (avatarData == null) {
            reportFailure(5, avatarUrl!!, emptyList())
            return
        }

        val urls = mutableListOf<String>()
        // Files are uploaded one after another, so urls keeps the frame order. The coroutine
        // suspends until ImageUploadCallback3 resumes the continuation; res.first is read as
        // success and res.third as the uploaded URL.
        for (file in files) {
            val res = suspendCancellableCoroutine<Triple<Boolean, Any?, String>> {
                HttpUploadStatCollector.register(
                    9,
                    AppContextHolder.getContext(),
                    file.absolutePath
                )
                ImageUploadManager.getInstance().upload(
                    ImageUploadRequest(
                        2,
                        file,
                        avatarData,
                        0,
                        true,
                        null,
                        ImageUploadCallback3(file, it)
                    )
                )
            }
            // A single failed upload stops the rest. Because an empty URL list is passed,
            // reportFailure only logs.
            if (!res.first) {
                reportFailure(6, avatarUrl!!, emptyList())
                return
            }
            urls.add(res.third)
        }
        YYLog.verbose(TAG, "upload suc $urls")

        // avatarUrl has already passed the !! checks by here, so this mainly gives a smart cast to
        // non-null.
        checkNotNull(avatarUrl) { "Failed to fetch avatar" }
        val frameSet = AvatarFrameSet(avatarUrl, files)
        val verifyUrl = RotyLiveSettings.realVerifyUrl
        if (verifyUrl.isEmpty()) {
            YYLog.verbose(
                TAG,
                "onStateStart: Unable to retrieve base url from settings, use default url instead"
            )
            // Unlike the earlier failures, this one passes the collected URLs, so reportFailure
            // does write to the profile.
            reportFailure(7, avatarUrl, urls)
            return
        }
        YYLog.verbose(TAG, "onStateStart: Process verifying request with url: $verifyUrl")

        val actionCaller = AbsActionCaller(
            FullUrlRequest(verifyUrl),
            frameSet
        )
        // This throws if the job was cancelled, so a state left during the uploads never starts a
        // verify call.
        currentCoroutineContext().ensureActive()

        // The call runs on the worker scheduler, and its result reaches VerifyCallback through the
        // main-thread handler.
        subscription = rx.Observable.create(actionCaller)
            .subscribeOn(SchedulerProvider.getInstance().workerScheduler)
            .observeOn(MainThreadHandlerHolder.getHandler())
            .subscribe(SubscriberAdapter(VerifyCallback(this, urls, avatarUrl)))
    }

    /**
     * Logs every failure but writes to the profile only when uploadUrls is non-empty. It then
     * reads indexes 0 to 2, so the list must hold at least three URLs, and the code appears only
     * in the log. If updateUserInfo throws, the state machine switches to ProcessUserInfoView;
     * otherwise OpResultCallback gets the reply.
     */
    fun reportFailure(code: Int, avatarUrl: String, uploadUrls: List<String>) {
        YYLog.verbose(TAG, "onFailed $code, upload $uploadUrls")
        if (uploadUrls.isNotEmpty()) {
            // This is whole seconds as text: 5000 ms becomes "5".
            val time = (System.currentTimeMillis() / 1000).toString()
            val updateInfo = mapOf(
                "id_image" to avatarUrl,
                "user_image1" to uploadUrls[0],
                "user_image2" to uploadUrls[1],
                "user_image3" to uploadUrls[2],
                "update_ts" to time
            )
            val basicInfo = HashMap<String, String>()
            basicInfo["cert_image"] = AtbChannelUtil.toSafeString(updateInfo)
            val attr = HashMap<String, String>()
            try {
                UserReportManager2.updateUserInfo(basicInfo, attr, OpResultCallback(this))
            } catch (_: Exception) {
                StateMachine.State2.switchState(this, ProcessUserInfoView::class.java, null, 6)
            }
        }
    }
}
