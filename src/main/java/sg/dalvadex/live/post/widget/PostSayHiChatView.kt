/*
 * Shows either a say-hi button or a chat entry for one target user, chosen by whether
 * SayHiCacheHelper contains that uid. bind wires both click listeners and then sets the starting
 * visibility. A say-hi tap runs chatClickListener before the SayHiTask, and a chat tap goes
 * through LambdaAction. openChat opens the conversation whose id ChatLinkUtils derives from the
 * uid.
 */
package sg.dalvadex.live.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import sg.cymeza.voicechat.ChatIconResizer
import sg.cymeza.voicechat.ChatLinkUtils
import sg.cymeza.voicechat.EnterTimelineParams
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LambdaAction
import sg.cymeza.voicechat.PostSayHiChatBinding
import sg.cymeza.voicechat.SayHiParams
import sg.cymeza.voicechat.SayHiCacheHelper
import sg.cymeza.voicechat.SayHiTask
import sg.cymeza.voicechat.SayHiWidgetReader
import sg.cymeza.voicechat.post.R
import sg.cymeza.voicechat.setDebouncedClickListener

open class PostSayHiChatView(context: Context, attrs:AttributeSet?) : FrameLayout(context,attrs){


    /** The chat icon's side as a share of this view's width. */
    val mAspectRatio = 0.4477612f

    companion object{
        const val STATE_DEFAULT = 0
    }

    val binding: PostSayHiChatBinding

    var onDismissCallback : () -> Unit = { SayHiWidgetReader().invoke() }

    /** Runs on each say-hi tap before the greeting is sent (the page's say-hi report). */
    var chatClickListener: () -> Unit = {}

    /** Where the shown post came from, set by the page that shows it. */
    var sayHiParams: SayHiParams? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wu,this)
        binding = PostSayHiChatBinding.bind(this)
    }

    fun updateVisibility(targetUid : Int){
        val isSelf = SayHiCacheHelper.containsUid(targetUid)
        // When the uid is cached, the say-hi button is hidden and the chat entry is shown;
        // otherwise it is the reverse.
        binding.tvSayHi.visibility = if(isSelf) GONE else VISIBLE
        binding.flChat.visibility = if(isSelf) VISIBLE else GONE
        // The resize is posted to the view's message queue rather than run inline, so it runs only
        // after the current work on that thread ends.
        post(ChatIconResizer(this))
    }


    fun bind(targetUid: Int){
        // Each bind creates a new SayHiTask that the lambda captures, and calling bind again
        // replaces both listeners.
        val sayHi = SayHiTask(this, targetUid)
        binding.tvSayHi.setDebouncedClickListener {
            chatClickListener()
            sayHi()
        }
        binding.flChat.setDebouncedClickListener(LambdaAction(targetUid, 1, this))
        updateVisibility(targetUid)
    }

    fun openChat(targetUid : Int){
        ImChatModule.jumpToTarget(context,EnterTimelineParams(0, chatId=ChatLinkUtils.getChatId(targetUid)))
    }
}
