package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton

/** Views of R.layout.delete_account_step: the step's config area above its next button. */
class DeleteAccountStepBinding(
    @JvmField val root: LinearLayout,
    @JvmField val configContainer: FrameLayout,
    @JvmField val nextButton: UIDesignCommonButton
) {
    /** The next button, as the third-party step names it. */
    val button: UIDesignCommonButton
        get() = nextButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteAccountStepBinding {
            val root = inflater.inflate(R.layout.delete_account_step, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DeleteAccountStepBinding {
            val container = root.findViewById<FrameLayout>(R.id.config_container)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.config_container))
            val button = root.findViewById<UIDesignCommonButton>(R.id.next_button)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.next_button))
            return DeleteAccountStepBinding(root as LinearLayout, container, button)
        }
    }
}
