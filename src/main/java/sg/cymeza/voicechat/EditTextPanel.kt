package sg.cymeza.voicechat

import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/** The emoji panel under a text field (the post comment input): where it sits, how tall it opens, its tabs. */
class EditTextPanel(val editText: EditText) {

    /** Lazily created controller of the panel's emoji tabs (panel scene 2: post comments; 1 is the live room). */
    val panelController = lazy {
        ExpressionTabViewLayout(2, null)
    }

    /** Root panel view */
    var panelView: View? = null
    var panelHeight: Int = 0

    private var placeholder: ViewStub? = null

    /** The stub the panel is inflated from (by [initPanel]). */
    fun initEmotionPlaceholder(stub: ViewStub) {
        placeholder = stub
    }

    /** Inflates the panel, hidden, and binds its emoji tabs to the activity. */
    fun initPanel(activity: FragmentActivity) {
        val stub = placeholder ?: return
        if (stub.layoutResource == 0 || stub.parent == null) {
            LogFacade.info("EditTextPanel", "initPanel: no emoticon panel layout to inflate")
            return
        }
        val view = stub.inflate()
        view.visibility = View.GONE
        panelView = view
        val controller = panelController.value
        // Picked emojis go into the text field at the cursor; the delete key removes one character.
        controller.callback = EmojiInputCallback(this)
        controller.bindViewPager(activity, EmoticonPanelBinding.bind(view), activity, null)
    }

    /**
     * Make the panel visible. Uses the stored height, or 37% of the screen
     * height when none is set.
     */
    fun showPanel() {
        val view = panelView ?: return

        // The cast requires the panel to sit in a FrameLayout. Any other parent's params throw
        // ClassCastException.
        val params = view.layoutParams as FrameLayout.LayoutParams

        // A panelHeight of 0 means none is stored, so the panel takes 37% of the screen height;
        // for example, 2000 px gives 740 px.
        params.height = if (panelHeight == 0) {
            val metrics = ResourceUtils.getDisplayMetrics2()
            (0.37 * (metrics?.heightPixels ?: 0)).toInt()
        } else {
            panelHeight
        }

        view.layoutParams = params
        view.visibility = View.VISIBLE

        // Creates the controller if it does not exist yet, and tells it the panel is shown.
        panelController.value.onEmojiShow()

    }
}
