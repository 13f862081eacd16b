package sg.cymeza.voicechat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.home.fortune.FortuneDescribeDialog

/** A chat row's fortune tag click: opens the fortune's describe dialog over the row's activity. */
class FortuneClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val fortune: FortuneData
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = FragmentUtils.findActivity(holder.itemView) ?: return
        FortuneDescribeDialog.Launcher.show(fortune.id, activity.supportFragmentManager)
    }
}
