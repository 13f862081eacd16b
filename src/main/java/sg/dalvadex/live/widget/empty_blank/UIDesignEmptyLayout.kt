/*
 * Fills an inherited empty-state layout with an image, title, description and action-button text,
 * either from one of three preset modes or from values the caller supplies. Both showMode and
 * showCustom set the content through the parent's setters and then store the button listener,
 * which replaces any listener set before. setMessage decides whether the action button is shown at
 * all.
 */
package sg.dalvadex.live.widget.empty_blank

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils

class UIDesignEmptyLayout(context: Context, attrs: AttributeSet?) : sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout(context, attrs) {

    /**
     * Each mode picks its own image and description. All three modes use the same button text from
     * R.string.ake, so the action button is shown in every mode as long as that string is
     * non-empty.
     */
    fun showMode(type: SetMode, onBtnClick: sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout.ActionListener) {
        when (type) {
            SetMode.NetError -> {
                val desc = ResourceUtils.getString(R.string.a0a)
                val buttonText = ResourceUtils.getString(R.string.ake)
                setImageRes(R.drawable.nd)
                setTitle("Network unavailable")
                setDesc(desc)
                setMessage(buttonText)
            }

            SetMode.ServerError -> {
                val desc = ResourceUtils.getString(R.string.vw)
                val buttonText = ResourceUtils.getString(R.string.ake)
                setImageRes(R.drawable.nc)
                setTitle("Server error")
                setDesc(desc)
                setMessage(buttonText)
            }

            SetMode.Unavailable -> {
                val title = ResourceUtils.getString(R.string.a0y)
                val desc = ResourceUtils.getString(R.string.a8z)
                val buttonText = ResourceUtils.getString(R.string.ake)
                setImageRes(R.drawable.nc)
                setTitle(title)
                setDesc(desc)
                setMessage(buttonText)
            }
        }

        // The listener is assigned after the content is set, whichever mode was chosen.
        listener = onBtnClick
    }

    fun showCustom(imageRes: Int, title: String?, message: String?, listener: sg.ixvalin.live.uidesign.empty_blank.UIDesignEmptyLayout.ActionListener?) {
        setImageRes(imageRes)
        setTitle(title)
        setDesc(null)
        setMessage(message)
        this.listener = listener
    }

    /**
     * This runs as two separate checks. A non-null message makes the button visible and sets its
     * text, and then a null or empty message hides it. For example, "" passes the first check (the
     * button is shown with empty text) and then fails the second, so the button ends GONE. If
     * actionButton is null, neither check changes anything.
     */
    fun setMessage(message: String?) {
        if (message != null) {
            val messageButton = actionButton
            if (messageButton != null) {
                messageButton.visibility = VISIBLE
                messageButton.text = message
            }
        }

        if (TextUtils.isEmpty(message)) {
            val messageButton = actionButton
            messageButton?.visibility = GONE
        }
    }

    enum class SetMode {
        NetError, ServerError, Unavailable
    }
}
