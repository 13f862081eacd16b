package sg.cymeza.voicechat

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.protocol.emoji.EmojiInfo

class EmojiGifRecyclerAdapter(diffCallback: DiffUtil.ItemCallback<EmojiInfo>) :
    ListAdapter<EmojiInfo, RecyclerView.ViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiViewHolder(
            EmojiItemBinding.inflate(
                DeviceIdStore.getLayoutInflater(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val emojiViewHolder = (holder as EmojiViewHolder)
        val emojiItemBinding = emojiViewHolder.binding
        val emojiInfo = getItem(position)
        // Rebinding the same URL is skipped so the running animation is not restarted.
        if (emojiInfo == null || emojiItemBinding.image.data == emojiInfo.panelUrl) {
            return
        }
        LogFacade.info("EmojiGifRecyclerAdapter", emojiInfo.panelUrl)

        // A null panelUrl loads Uri.EMPTY.
        val uri = emojiInfo.panelUrl?.let { Uri.parse(it) }?: Uri.EMPTY
        val controller = uri.let {
            // Once playback passes 90%, the emoji is handed to onEmojiClick one second later on
            // the main thread.
            val listener = AnimationProgressListener { curr, total, progress ->
                if (progress > 0.9) {
                    // onEmojiClick is read when the callback fires, so a handler set after binding
                    // still gets the call.
                    onEmojiClick?.let {
                        ThreadUtils2.postDelayed(Runnable { it(emojiInfo) }, 1000L)
                    }
                }
            }
            AppContextHolder5.manager.get().apply {
                setImageUri(it)
                tapToRetryEnabled = true
                animationListener = listener
            }.build()
        }

        emojiItemBinding.image.controller = controller
        // A tap hands the emoji to onEmojiClick at once, without the delay.
        emojiItemBinding.image.setOnClickListener {
            LogFacade.info("EmojiGifRecyclerAdapter", "setOnClickListener: ${it.id}, ${emojiInfo.title}")
            onEmojiClick?.let {
                it(emojiInfo)
            }
        }

    }

    var onEmojiClick: ((EmojiInfo) -> Unit)? = null


    class EmojiViewHolder(val binding: EmojiItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
