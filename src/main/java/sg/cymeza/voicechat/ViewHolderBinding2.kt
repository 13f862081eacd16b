package sg.cymeza.voicechat

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of R.layout.fx: the rank list card with its empty text. */
class ViewHolderBinding2(
    @JvmField val root: FrameLayout,
    @JvmField val rvRank: RecyclerView,
    @JvmField val tvEmpty: TextView
)
