/*
 * On click, shows the describe dialog for fortuneData.id through the FragmentActivity resolved
 * from the holder's root view context; if no such activity is resolved, the click does nothing.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.home.fortune.FortuneDescribeDialog

class FortuneDialogClickListener(
    val owner: ChatRecordViewHolder,
    val fortuneData: FortuneData
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context: Context = owner.binding.root.context
        val activity = ViewUtils2.getFragmentActivity(context)
        if (activity != null) {
            FortuneDescribeDialog.Launcher.show(fortuneData.id, activity.supportFragmentManager)
        }
    }
}
