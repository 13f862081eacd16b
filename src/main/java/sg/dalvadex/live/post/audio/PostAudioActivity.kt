/*
 * Shows the audio-post recording screen: it inflates PostAudioBinding, asks AudioModule's exports
 * for a controller and places that controller's view in flCenter. The record, revoke and replay
 * buttons and the controller's change and dismiss callbacks are wired only when a controller
 * exists. refreshViews redraws the record icon, the hint text and the revoke and replay buttons
 * from mode and hasRecording, so code that changes either field must call it afterwards.
 */
package sg.dalvadex.live.post.audio

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import sg.cymeza.voicechat.AudioModule
import sg.cymeza.voicechat.AudioRecordAction
import sg.cymeza.voicechat.EdgeToEdgeActivity
import sg.cymeza.voicechat.ItemViewActions
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PostBackAction
import sg.cymeza.voicechat.PostCallbackDispatcher
import sg.cymeza.voicechat.PostDismissAction
import sg.cymeza.voicechat.PostScreenAction
import sg.cymeza.voicechat.RecordViewRefresher
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.post.R

class PostAudioActivity : EdgeToEdgeActivity() {

    lateinit var binding: PostAudioBinding
    var mode: Int = 0
    var hasRecording = false
    /**
     * Assigned only when a controller exists; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recordViewHolder: ItemViewActions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostAudioBinding.inflate(layoutInflater)
        setEdgeToEdgeContent(binding.root)
        binding.ivBack.setDebouncedClickListener(PostBackAction(this))
        val exports = AudioModule.loadExports()
        // If loadExports or createController yields null, only the back button stays wired and
        // refreshViews is never called.
        val holder = exports?.createController(this)
        if (holder != null) {
            recordViewHolder = holder
            binding.flCenter.addView(
                holder.view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            )

            recordViewHolder.setOnChangedListener(PostCallbackDispatcher(this, 0))
            recordViewHolder.setOnDismissListener(PostDismissAction(this, 0))

            // A missing extra, or a null intent, falls back to an empty string.
            val enterFrom = intent?.getStringExtra("key_enter_from") ?: ""
            binding.ivRecord.setDebouncedClickListener(AudioRecordAction(this, enterFrom))
            binding.ivRevoke.setDebouncedClickListener(PostScreenAction(this, 0))
            binding.ivReplay.setDebouncedClickListener(RecordViewRefresher(this))

            // Runs after all the wiring, so the initial mode 0 shows the aoo icon and the ar1
            // hint.
            refreshViews()
        }
    }

    fun refreshViews() {

        binding.ivRecord.setImageResource(
            when (mode) {
                0 -> R.drawable.aoo
                1 -> R.drawable.aos
                2 -> R.drawable.aon
                else -> 0
            }
        )

        val hint =
            if (mode == 0 || mode == 1 || mode == 2) {
                val resId =
                    if (mode == 0) R.string.ar1
                    else if (mode == 1) R.string.ar2
                    else if (hasRecording) R.string.ar4
                    else R.string.ar3
                // Strings come from NewResourceUtils, falling back to ResourceUtils if that call
                // throws any Exception.
                try {
                    NewResourceUtils.getString(resId)
                } catch (e: Exception) {
                    ResourceUtils.getString(resId)
                }
            } else ""
        binding.tvRecordHint.text = hint

        // Revoke and replay appear only in mode 2, and the replay icon changes only then; for
        // example, mode 2 with hasRecording true shows aoq and the hint ar4.
        binding.ivRevoke.visibility = if (mode == 2) View.VISIBLE else View.GONE
        binding.ivReplay.visibility = if (mode == 2) View.VISIBLE else View.GONE

        if (mode == 2) {
            binding.ivReplay.setImageResource(
                if (hasRecording) R.drawable.aoq else R.drawable.aop
            )
        }
    }

}
