package sg.dalvadex.live.home.fortune

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.ActionRunner2
import sg.cymeza.voicechat.ClickAction
import sg.cymeza.voicechat.DialogFortuneDescribeBinding
import sg.cymeza.voicechat.FragmentAction
import sg.cymeza.voicechat.FragmentUtils
import sg.cymeza.voicechat.ViewBinding
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.widget.dialog.FullScreenDialog

class FortuneDescribeDialog : FullScreenDialog() {

    /**
     * The id is read back from the arguments set in show(). It falls back to 0 when no argument
     * was given.
     */
    private val fortuneId: Int by FragmentUtils.argument(this, 0, KEY_FORTUNE_ID)
    /**
     * Resolved lazily, on first access in onViewCreated, not when the dialog is constructed.
     */
    private val fortuneData: Lazy<FortuneData> = lazy(FragmentAction(this, 3))

    override val dialogTag: String = "FortuneDescribeDialog"

    override fun createBinding(inflater: LayoutInflater): ViewBinding = DialogFortuneDescribeBinding.inflate(inflater)

    /**
     * The scrolling movement method lets a long description scroll inside tvContent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding as DialogFortuneDescribeBinding).tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        (binding as DialogFortuneDescribeBinding).ivIcon.setImageUrl(fortuneData.value.describeUrl)
        (binding as DialogFortuneDescribeBinding).tvTitle.text = fortuneData.value.name
        (binding as DialogFortuneDescribeBinding).tvContent.text = fortuneData.value.describe
        (binding as DialogFortuneDescribeBinding).ivBg.setDebouncedClickListener(ClickAction(5))
        (binding as DialogFortuneDescribeBinding).viewMask.setDebouncedClickListener(ActionRunner2(this, 4))
    }

    companion object Launcher {

        private const val KEY_FORTUNE_ID = "KEY_FORTUNE_ID"

        /**
         * The id goes into the arguments Bundle instead of a field, so it survives the fragment
         * being recreated. It is read back through fortuneId.
         */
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
