/*
 * A LinearLayout that inflates its own layout and shows a horizontally scrolling RecyclerView
 * backed by MessageAdapter2. All the wiring happens in init, so recyclerView and messageAdapter
 * are set by the time the constructor returns.
 */
package sg.dalvadex.live.imchat.shortcutmessage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator

import sg.cymeza.voicechat.imchat.R
import sg.cymeza.voicechat.MessageAdapter2

class ShortcutMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    lateinit var recyclerView: RecyclerView

    lateinit var messageAdapter: MessageAdapter2

    init {
        // Inflating with this as the root attaches the children here, which is what lets the
        // findViewById call below find the list.
        LayoutInflater.from(getContext())
            .inflate(R.layout.u9, this)

        //初始化RecyclerView
        recyclerView = findViewById(R.id.rv_im_shortcut_message)
        val lm = LinearLayoutManager(getContext())
        // The orientation is set to LinearLayoutManager.HORIZONTAL. The manager is attached before the adapter.
        lm.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.setLayoutManager(lm)
        // DefaultItemAnimator animates item adds, removes and moves.
        recyclerView.setItemAnimator(DefaultItemAnimator())
        messageAdapter = MessageAdapter2()
        recyclerView.setAdapter(messageAdapter)
    }

}
