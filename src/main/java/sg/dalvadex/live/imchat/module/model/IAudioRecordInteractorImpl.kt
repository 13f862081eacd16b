/*
 * Records voice messages and plays received ones for an input area presenter. Recording starts in
 * onVoiceClosed, which sets recording and startTime, then starts timerTask and the recorder.
 * timerTask reports whole seconds to model through onEvent and ends the recording at 60 seconds.
 * onRecordingChanged and onPause also end it, and both clear recording under synchronized(this) so
 * only one stop path wins. Playback goes through playerController: onVoiceMessageSend plays a
 * local file or downloads it, checks its md5, saves its path and plays it only if a timeline
 * screen is still shown.
 */
package sg.dalvadex.live.imchat.module.model

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleRegistry
import java.io.File
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AudioDownloadQueue
import sg.cymeza.voicechat.AudioMsgBinder
import sg.cymeza.voicechat.AudioPathResolver
import sg.cymeza.voicechat.AudioPlayerStatusController
import sg.cymeza.voicechat.ComponentManager
import sg.cymeza.voicechat.ConfigEntry2
import sg.cymeza.voicechat.Crypto
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.DownloadListener2
import sg.cymeza.voicechat.IMReportAccept
import sg.cymeza.voicechat.IMReportCancel
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.VoiceMessageCallback
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.OriginalAudioRecorder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RecorderStartTask
import sg.cymeza.voicechat.StateChangeListener2
import sg.cymeza.voicechat.StringUtils3
import sg.cymeza.voicechat.TaskRunnable16
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.VoiceMessageListener
import sg.cymeza.voicechat.Subscription
import sg.cymeza.voicechat.ControlListener
import sg.cymeza.voicechat.core.mvp.mode.BaseMode
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.imchat.component.IOptionViewerComponent
import sg.dalvadex.live.imchat.module.presenter.IInputAreaPresenterImpl
import sg.dalvadex.live.imchat.timeline.TimelineActivity

class IAudioRecordInteractorImpl(lifecycleOwner: LifecycleRegistry,
                                 inputMode: IInputAreaPresenterImpl,
                                 activity: CompatBaseActivity<*>) :
    BaseMode<ControlListener>(lifecycleOwner, null),
    VoiceMessageListener, StateChangeListener2 {
    /**
     * Seconds shown to the model, from 0 to 60; reset on each start.
     */
    var elapsedSeconds = 0
    /**
     * Set by onProgress and passed, as an Int, to the report built when recording stops.
     */
    @JvmField
    var messageUid = 0L
    /**
     * True between start and stop. The stop paths and timerTask read and clear it under
     * synchronized(this).
     */
    var recording = false
    var startTime: Long = 0L
    val recorder = OriginalAudioRecorder()
    val playerController = AudioPlayerStatusController(activity)
    /**
     * Handle of the next pending tick. Each tick replaces it, so a cancel targets the one still
     * waiting.
     */
    var timerFuture: Subscription? = null

    init {
        // BaseMode is given a null presenter, so model is set here to the input area presenter;
        // the recorder reports back to this object.
        model = inputMode
        recorder.listener = this
    }

    /**
     * The check and clear run under the lock, so when timerTask, onPlayingChanged and an outside
     * caller race, only the first stops the recorder. The report is IMReportAccept only when
     * cancelled is true and the recording lasted at least a second. For example, 800 ms gives
     * IMReportCancel either way, 5 s with true gives accept, and 5 s with false gives cancel.
     */
    override fun onRecordingChanged(cancelled: Boolean) {
        synchronized(this) {
            if (!recording) {
                return
            }
            AppExecutors.cancel(timerFuture)
            recording = false
        }
        val endTime = System.currentTimeMillis()
        val startTime = startTime
        val duration = endTime - startTime
        recorder.stopRecord(
            if (duration < 1000 || !cancelled) {
                IMReportCancel(
                    this,
                    messageUid.toInt(),
                    startTime
                )
            } else {
                IMReportAccept(
                    this,
                    messageUid.toInt(),
                    startTime,
                    endTime
                )
            }
        )
        LogFacade.debug("TextInputArea", "finishRecord")
        // The live float is resumed only when it is not already in the float window.
        if (!LiveFloatWindowManager.isLiveInFloatWindow) {
            LiveFloatWindowManager.resumeLiveFloat(
                AppContextHolder.getAppContext()
            )
        }
    }

    // Ticks once per second while recording and stops the recording after 60 seconds
    val timerTask: Runnable = object : Runnable {
        // The first run comes straight from onVoiceClosed, so duration is under 1000: seconds stay
        // 0 and the next tick waits out the rest of the first second, e.g. 995 ms after 5 ms.
        // Later ticks add one second and wait 1000 minus the drift, so at 1003 ms seconds is 1 and
        // the wait is 997 ms.
        override fun run() {
            synchronized(this@IAudioRecordInteractorImpl) {
            if (!recording) {
                return
            }
            val nowTime = System.currentTimeMillis()
            val startTime = startTime
            val duration = nowTime - startTime
            if (duration < 1000) {
                elapsedSeconds = 0
                timerFuture = AppExecutors.getInstance().schedule(
                    TaskType.BACKGROUND,
                    1000 - duration,
                    this
                )
            } else if (duration >= 60000L) {
                // At 60 s the tick stops the recording as accepted. The lock is reentrant, so
                // onRecordingChanged can take it again here, and onEvent still reports 60 after
                // the stop.
                elapsedSeconds = 60
                LogFacade.debug("TextInputArea", "OverTime: $duration")
                onRecordingChanged(true)
                (model as? ControlListener)?.onClear()
            } else {
                ++elapsedSeconds
                var extra = duration - elapsedSeconds * 1000
                // A late tick catches up in whole seconds. A previous count of 1 and duration 3500
                // gives 2 with extra 1500, so seconds becomes 3 and the next wait is a full 1000
                // ms.
                if (extra >= 1000) {
                    elapsedSeconds += (extra / 1000).toInt()
                    extra = 0
                }
                timerFuture = AppExecutors.getInstance()
                    .schedule(TaskType.BACKGROUND, 1000 - extra, this)
            }
            (model as? ControlListener)?.onEvent(elapsedSeconds)
            }
        }
    }

    /**
     * States other than 900 and 901 are ignored.
     */
    override fun onStateChanged(state: Int) {
        when (state) {
            // For states 900 and 901, the toast and setBanned(false) apply only when the current
            // activity is a CompatBaseActivity with an option viewer. The cast throws if its
            // component is not a ComponentManager.
            900, 901 -> {
                val activity = AppContextHolder.getCurrentActivity()
                if (activity is CompatBaseActivity<*>) {
                    val optionViewerComponent: IOptionViewerComponent? =
                        (activity.getComponent() as ComponentManager).get(IOptionViewerComponent::class.java)
                    if (optionViewerComponent != null) {
                        ToastUtils.showToast(
                            Toast.LENGTH_SHORT,
                            AppContextHolder.getAppContext().getString(R.string.a91)
                        )
                        optionViewerComponent.setBanned(false)
                    }
                }
            }
        }
    }

    override fun onPlayingChanged(started: Boolean) {
        // Returns early only when nothing is recording and playState is not 3. Otherwise a running
        // recording is stopped, always with a cancel report since false is passed, and the model
        // is cleared.
        if (!recording  &&
                playerController.player
                    .playState != 3
            ) {
            return
        }
        if (model != null) {
            onRecordingChanged(false)
            (model as? ControlListener)?.onClear()
        }
        // A start resets the player only if its current message has a url; a stop always resets
        // it.
        if (started) {
            if (!TextUtils.isEmpty(playerController.currentMessage.url)) {
                playerController.resetState()
            }
        } else {
            playerController.resetState()
        }
    }

    override fun onVoiceMessageSend(content: ImVoiceMessage, capability: VoiceMessageCallback?) {
        val msgType = content.msgType
        // Type 0 and any type other than 3 do nothing. For 3, a path that exists on disk plays at
        // once; otherwise the file is downloaded, but only with a network and a resolved receive
        // path.
        when (msgType.toInt()) {
            0 -> {}
            3 -> if (!TextUtils.isEmpty(
                    content.path
                ) &&
                StringUtils3.fileExists(content.path)
            ) {
                playerController.play(content, capability)
            } else {
                if (!NetworkUtils3.isNetworkConnected()) {
                    ToastUtils.showToastByResId(
                        R.string.a0a, Toast.LENGTH_SHORT
                    )
                    return
                }
                val path = getAudioFilePath(
                    content.uid, true,
                    content.time
                )
                if (TextUtils.isEmpty(path)) {
                    showRecordErrorToast()
                    return
                }
                val task = ConfigEntry2(
                    content.url,
                    path, object : DownloadListener2 {
                        override fun onSuccess(file: File) {
                            LogFacade.debug(
                                "TextInputArea",
                                "AudioDownloadTask onSuccess"
                            )
                            // On an md5 mismatch nothing is saved or played and no toast is shown.
                            // On a match the path is saved even if the screen is gone, but
                            // playback needs a TimelineActivity that is not finishing while some
                            // activity is visible.
                            if (TextUtils.equals(content.md5, Crypto.md5(file.absolutePath))) {
                                content.path = file.absolutePath
                                MessageSdk.updateMessage(content)
                                val act = AppContextHolder.getCurrentActivity()
                                if (act is TimelineActivity) {
                                    if (!act.isFinishingOrDestroyed() && CompatBaseActivity.hasVisibleActivities()) {
                                        playerController.play(
                                            content,
                                            capability
                                        )
                                    }
                                }
                            }
                        }

                        override fun onError(resCode: Int, message: String) {
                            ToastUtils.showToastByResId(R.string.a0a, Toast.LENGTH_SHORT)
                            LogFacade.debug(
                                "TextInputArea",
                                "AudioDownloadTask onFail, resCode = $resCode"
                            )
                        }

                        // The download always goes on; there are no retries, the first failure
                        // ends it with a toast.
                        override fun onProgress(progress: Int): Boolean {
                            return true
                        }
                    })
                // Creates the shared queue once. The second check inside the class lock stops two
                // threads that both saw null from making two queues.
                if (AudioDownloadQueue.instance == null) {
                    synchronized(AudioDownloadQueue::class.java) {
                        if (AudioDownloadQueue.instance == null) {
                            AudioDownloadQueue.instance = AudioDownloadQueue()
                        }
                    }
                }
                AudioDownloadQueue.instance!!.enqueue(task)
            }
        }
    }

    override fun onVoiceClosed() {
        // Starts a recording. The player is reset and any old timer cancelled before the new one
        // runs, so the old timer does not keep ticking.
        playerController.resetState()

        val uid = MessageSdk.getSelfInfo().uid.toInt()
        AppExecutors.cancel(timerFuture)
        elapsedSeconds = 0
        recording = true
        startTime = System.currentTimeMillis()
        timerFuture = AppExecutors.getInstance().execute(
            TaskType.BACKGROUND,
            timerTask
        )
        LogFacade.debug("TextInputArea", "startRecord")

        // The path uses this user's uid, receive false and startTime, the same inputs
        // deleteAudioFile uses with the message time.
        val audioFilePath =
            getAudioFilePath(uid, false, startTime)
        if (TextUtils.isEmpty(audioFilePath)) {
            // With no path, the recording state set above is undone under the lock before the
            // toast.
            synchronized(this) {
                AppExecutors.cancel(timerFuture)
                recording = false
            }
            ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                AppContextHolder.getAppContext()
                    .getString(R.string.a90)
            )
            return
        }
        Log.d(
            "OriginalAudioRecorder",
            "startRecord path = $audioFilePath, maxDuration = 60000"
        )
        // The recorder starts on the IO task type, after the timer is already ticking.
        AppExecutors.getInstance().execute(
            TaskType.IO,
            RecorderStartTask(
                recorder, audioFilePath!!
            )
        )
        // The live float is hidden and its audio muted for the recording; the stop paths resume
        // it.
        LiveFloatWindowManager.hideLiveFloatAndMuteAudioPlayer(
            AppContextHolder.getAppContext(), true
        )
    }

    override fun onProgress(uid: Long) {
        // Kept for the report made when the current recording stops.
        messageUid = uid
    }

    override fun onVoiceMessageReceive(
        msg: ImVoiceMessage, capability: VoiceMessageCallback?
    ) {
        // A null or empty path becomes empty. If it matches the current message's path the new
        // callback is bound; otherwise the callback is cast to AudioMsgBinder and stopped, and
        // that cast throws for any other type.
        val url =
            if (TextUtils.isEmpty(msg.path)) "" else msg.path ?: ""
        if (TextUtils.equals(playerController.currentMessage.path, url)) {
            playerController.callback = capability
        } else {
            (capability as AudioMsgBinder).onStop3()
        }
    }

    override fun releaseModel() {
        // After the base release, the recorder stops calling back here and the player's message
        // listener is removed.
        super.releaseModel()
        recorder.listener = null
        MessageSdk.removeListener(playerController.messageListener)
    }

    override fun onPause() {
        // Reads and clears recording in one locked step, so the live float is resumed only if a
        // recording was running. stopRecord is called either way, with no report object.
        val wasRecording = synchronized(this) {
            AppExecutors.cancel(timerFuture)
            recording.also { recording = false }
        }
        recorder.stopRecord(null)
        if (wasRecording && !LiveFloatWindowManager.isLiveInFloatWindow) {
            LiveFloatWindowManager.resumeLiveFloat(
                AppContextHolder.getAppContext()
            )
        }
        (model as? ControlListener)?.onClear()
    }

    companion object {
        @JvmStatic
        fun getAudioFilePath(uid: Int, isReceive: Boolean, time: Long): String? {
            val arguments = Bundle()
            arguments.putInt("extra_info_uid", uid)
            arguments.putLong("extra_info_time", time)
            arguments.putBoolean("extra_info_receiver", isReceive)
            return AudioPathResolver.getAudioFilePath(0, arguments)
        }

        @JvmStatic
        fun deleteAudioFile(uid: Int, msgTime: Long) {
            val path =
                getAudioFilePath(
                    uid,
                    false,
                    msgTime
                )
            LogFacade.debug(
                "AudioFileHelper",
                "deleteAudioFile path = $path"
            )
            if (!TextUtils.isEmpty(path)) {
                AppExecutors.getInstance().execute(TaskType.IO, TaskRunnable16(path, 1))
            }
        }

        @JvmStatic
        fun showRecordErrorToast() {
            ToastUtils.showToast(
                Toast.LENGTH_SHORT,
                AppContextHolder.getAppContext().getString(R.string.a90)
            )
        }
    }
}
