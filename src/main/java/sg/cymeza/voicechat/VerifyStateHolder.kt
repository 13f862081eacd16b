package sg.cymeza.voicechat

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton

/**
 * The result panel of the verification screen (avatar, state icon, progress, texts and a button),
 * inflated from the screen's result stub the first time any state asks for it.
 */
class VerifyStateHolder(state: BaseVerifyActivity) {
    val root: View

    init {
        val host = state.host
        val stub = host.binding.layoutVerifyAvatarSuccess
        root = if (stub.parent != null) {
            stub.layoutResource = R.layout.verify_state_panel
            stub.inflatedId = R.id.verify_state_panel_root
            stub.inflate()
        } else {
            host.findViewById(R.id.verify_state_panel_root)
        }
    }

    val avatarView: YYAvatar = root.findViewById(R.id.verify_state_avatar)
    val image: ImageView = root.findViewById(R.id.verify_state_icon)
    val progress: ProgressBar = root.findViewById(R.id.verify_state_progress)
    val title: TextView = root.findViewById(R.id.verify_state_title)
    val desc: TextView = root.findViewById(R.id.verify_state_desc)
    val inputView: TextView = root.findViewById(R.id.verify_state_input)
    val button: UIDesignCommonButton = root.findViewById(R.id.verify_state_button)

    /** The state icon, as the avatar states name it. */
    val stateIcon: ImageView get() = image

    /** The description text, as the avatar states name it. */
    val descriptionView: TextView get() = desc
}
