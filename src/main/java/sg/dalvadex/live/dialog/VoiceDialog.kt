/*
 * Records a voice clip in a bottom dialog and hands it on. Tapping the avatar swaps it for the
 * record view and starts recording. When recording stops, two buttons appear: one discards the
 * clip and records again, the other submits the file path through ImChatModule and closes. The
 * record view's callbacks drive the title text and button visibility, and onDismiss resets both
 * recorder and player.
 */
package sg.dalvadex.live.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.DialogTitleBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.TaskRunnable16
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.VoiceRoomBinding
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.gone
import sg.cymeza.voicechat.invisible
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.visible
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.widget.VoiceRecordView

class VoiceDialog : CommonBaseBottomDialog() {

    /**
     * Assigned only in insertWholeViewInstead; any read before that throws
     * UninitializedPropertyAccessException, so init and onDismiss depend on the view having been
     * built first.
     */
    private lateinit var binding: VoiceRoomBinding

    private lateinit var titleBinding: DialogTitleBinding

    /** The binding holds the record view as a plain View. */
    private val recordView: VoiceRecordView
        get() = binding.recordView as VoiceRecordView
    /**
     * Null unless set through the two-argument show; it receives the string that requestNickname
     * passes back after the submit click.
     */
    private var uploadCallback: ((String) -> Unit)? = null

    override fun insertWholeViewInstead(inflater: LayoutInflater, root: ViewGroup?): View? {
        // Clearing the container colour leaves the layout's own drawables as the only visible
        // background.
        dialogContainer?.setBackgroundColor(Color.TRANSPARENT)

        val bindingObj = VoiceRoomBinding.inflate(inflater, root, false)
        binding = bindingObj
        // The title views are bound from the same inflated root, so both bindings point into one
        // view tree.
        titleBinding = DialogTitleBinding.bind(binding.root)

        with(titleBinding) {
            title.text = getStringSafely(R.string.abf)
            title.setTextColor(ResourceHelper.getColor(R.color.v7))
            rightButton.startIconRes = R.drawable.a9m
            rightButton.refresh()
            // A rectangle filled with one colour and rounded 8dp on every corner; init gives the
            // secondary button the same shape.
            rightButton.background = GradientBackgroundConfig().apply {
                shape = GradientDrawable.RECTANGLE
                solidColor = ResourceHelper.getColor(R.color.ux)
                setCornerRadius(ScreenUtils.dpToPx(8f))
            }.createDrawable()
            rightButton.visible()
        }

        return bindingObj.root
    }

    override fun init() {
        binding.contentLayout.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(if (ThemeUtils.IS_DARK) R.color.fk else R.color.gh)
            // Top and bottom radii are both 20dp, so the content panel is rounded on all four
            // corners.
            topCornerRadius = ScreenUtils.dpToPx(20f)
            bottomCornerRadius = ScreenUtils.dpToPx(20f)
        }.createDrawable()
        binding.secondaryButton.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.ux)
            setCornerRadius(ScreenUtils.dpToPx(8f))
        }.createDrawable()
        binding.titleView.text = getStringSafely(R.string.aez)
        // A click anywhere on the root outside the content panel dismisses the dialog.
        binding.root.setDebouncedClickListener {
            dismiss()
        }
        // Consume clicks on the content so they don't reach the dismissing root.
        binding.contentLayout.setDebouncedClickListener {}

        // When recording ends, both action buttons come back and the title switches to the same
        // text used when playback stops.
        recordView.onStopRecording = {
            binding.secondaryButton.visible()
            binding.primaryButton.visible()
            binding.titleView.text = getStringSafely(R.string.a3l)
        }
        // When the recorder fails, the avatar returns and the record view hides.
        recordView.onRecorderError = {
            binding.avatarView.visible()
            binding.recordView.invisible()
        }
        // Playback start and stop flip the title between two strings; stopping restores the text
        // shown after recording ends.
        recordView.onPlayStateChanged = { isStart ->
            binding.titleView.text = if (isStart) {
                getStringSafely(R.string.af0)
            } else {
                getStringSafely(R.string.a3l)
            }
        }

        titleBinding.rightButton.setOnClickListener { dismiss() }

        // Entry point of the flow: the avatar gives way to the record view, which starts recording
        // at once.
        binding.avatarView.setDebouncedClickListener {
            binding.avatarView.gone()
            binding.recordView.visible()
            binding.titleView.text = getStringSafely(R.string.af1)
            recordView.startRecording()
        }

        // Discard and re-record: the buttons stay hidden until the next onStopRecording shows them
        // again.
        binding.secondaryButton.setDebouncedClickListener {
            binding.secondaryButton.invisible()
            binding.primaryButton.invisible()
            // Stops playback, releases the player and drops its pending tick before recording
            // again.
            recordView.resetPlayer()
            val path = recordView.outputFilePath
            LogFacade.debug("AudioFileHelper", "deleteAudioFile path = $path")
            // A null or empty path queues nothing; otherwise TaskRunnable16 runs with the path on
            // the IO executor, off the main thread.
            if (!TextUtils.isEmpty(path)) {
                AppExecutors.getInstance().execute(TaskType.IO, TaskRunnable16(path, 1))
            }
            recordView.startRecording()
        }

        // Submit: the player is reset first, then a null output path is sent on as an empty
        // string.
        binding.primaryButton.setDebouncedClickListener {
            ProfileEditReport.report(2, 8)
            recordView.resetPlayer()
            val audioPath = recordView.outputFilePath ?: ""
            val imChatModule = ImChatModule.loadExports()
            // If loadExports returns null, nothing is requested and uploadCallback is never
            // invoked; otherwise it runs whenever requestNickname answers, which may be after the
            // dismiss below.
            imChatModule?.requestNickname(audioPath) {
                uploadCallback?.invoke(it)
            }
            dismiss()
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way the dialog closes (root click, close button, submit), so an
        // unfinished recording or playback does not outlive the dialog.
        recordView.resetRecorder()
        recordView.resetPlayer()
    }

    override fun onStart() {
        super.onStart()
        // Stretching the window to match parent in both directions lets the root cover the screen,
        // so root clicks catch taps outside the panel.
        dialog?.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogFacade.info(TAG, "onViewCreated: Setting up picker view")

        // Hides the status and navigation bars; with the sticky immersive flag they reappear on a
        // swipe and hide again by themselves.
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or

                    View.SYSTEM_UI_FLAG_FULLSCREEN or

                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    fun show(fragmentManager: FragmentManager, uploadCallback: ((String) -> Unit)?) {
        // The callback is stored after show returns, and it is read only when the submit button is
        // clicked.
        show(fragmentManager)
        this.uploadCallback = uploadCallback
    }

    companion object {
        private const val TAG = "VoiceDialog#"

        /** The content layout's click action: it only consumes the click. */
        @JvmStatic
        fun unitResult(): Any = Unit
    }

}

// Falls back to the older resource lookup when the new one fails.
private fun getStringSafely(resId: Int): String = try {
    // Any exception from NewResourceUtils, not only a missing resource, sends the lookup to
    // ResourceUtils.
    NewResourceUtils.getString(resId)
} catch (e: Exception) {
    ResourceUtils.getString(resId)
}
