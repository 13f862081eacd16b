package sg.cymeza.voicechat

import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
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
        // Rebinding the same URL is skipped so the running animation is not restarted. The tag
        // holds the URL last bound to the view.
        if (emojiInfo == null || emojiItemBinding.image.getTag(R.id.payload) == emojiInfo.panelUrl) {
            return
        }
        emojiItemBinding.image.setTag(R.id.payload, emojiInfo.panelUrl)
        LogFacade.info("EmojiGifRecyclerAdapter", emojiInfo.panelUrl)

        // A null panelUrl loads Uri.EMPTY.
        val uri = emojiInfo.panelUrl?.let { Uri.parse(it) }?: Uri.EMPTY
        val controller = uri.let {
            // The listener gets the loop duration once the animation is set. Once playback passes
            // 90% of it, the emoji is handed to onEmojiClick one second later on the main thread.
            val listener = AnimationProgressListener { duration ->
                // onEmojiClick is read when the callback fires, so a handler set after binding
                // still gets the call.
                onEmojiClick?.let {
                    ThreadUtils2.postDelayed(Runnable { it(emojiInfo) }, (duration * 0.9).toLong() + 1000L)
                }
                Unit
            }
            Fresco.newDraweeControllerBuilder()
                .setUri(it)
                .setTapToRetryEnabled(true)
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .build()
        }

        emojiItemBinding.image.controller = controller
        // A tap hands the emoji to onEmojiClick at once, without the delay.
        emojiItemBinding.image.setOnClickListener {
            LogFacade.info("EmojiGifRecyclerAdapter", "setOnClickListener: ${it.id}, ${emojiInfo.name}")
            onEmojiClick?.let {
                it(emojiInfo)
            }
        }

    }

    var onEmojiClick: ((EmojiInfo) -> Unit)? = null


    class EmojiViewHolder(val binding: EmojiItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
