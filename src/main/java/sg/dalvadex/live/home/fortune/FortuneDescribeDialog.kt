/*
 * Full-screen dialog that shows one fortune's icon, name and scrollable description. The show
 * method stores the id in the fragment arguments. When the view is created, the id is read back,
 * the matching FortuneData is fetched from FortuneConfigManager, and its describeUrl, name and
 * describe fill the views.
 */
package sg.dalvadex.live.home.fortune

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.ActionRunner2
import sg.cymeza.voicechat.DialogFortuneDescribeBinding
import sg.cymeza.voicechat.FortuneConfigManager
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.widget.dialog.FullScreenDialog

class FortuneDescribeDialog : FullScreenDialog<DialogFortuneDescribeBinding>() {

    /**
     * Falls back to 0 when the dialog has no arguments or no id entry.
     */
    private val fortuneId: Int by lazy { arguments?.getInt(KEY_FORTUNE_ID, 0) ?: 0 }
    /**
     * Resolved on first access in onViewCreated, so the lookup runs once although three fields are
     * read from it.
     */
    private val fortuneData: Lazy<FortuneData> = lazy { FortuneConfigManager.getFortuneData(fortuneId) }

    val dialogTag: String = "FortuneDescribeDialog"

    override fun getLogTag(): String = dialogTag

    override fun createBinding(inflater: LayoutInflater): DialogFortuneDescribeBinding = DialogFortuneDescribeBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without this movement method the text view cannot scroll long descriptions by itself.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        binding.ivIcon.setImageUrl(fortuneData.value.describeUrl)
        binding.tvTitle.text = fortuneData.value.name
        binding.tvContent.text = fortuneData.value.describe
        // The empty listener makes the background clickable, so taps on it are consumed and do
        // nothing.
        binding.ivBg.setDebouncedClickListener {}
        binding.viewMask.setDebouncedClickListener { ActionRunner2(this, 4).invoke() }
    }

    companion object Launcher {

        private const val KEY_FORTUNE_ID = "KEY_FORTUNE_ID"

        fun show(id: Int, manager: FragmentManager) {
            FortuneDescribeDialog().apply {
                arguments = Bundle().apply {
                    putInt(KEY_FORTUNE_ID, id)
                }
                show(manager, dialogTag)
            }
        }
    }
}
