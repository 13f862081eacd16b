package sg.cymeza.voicechat

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

class EditTextPanel(val editText: EditText) {

    /** Lazily created controller of the panel. */
    val panelController = createLazy {
        ExpressionTabViewLayout()
    }

    /** Root panel view */
    var panelView: View? = null
    var panelHeight: Int = 0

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
            (0.37 * metrics.heightPixels).toInt()
        } else {
            panelHeight
        }

        view.layoutParams = params
        view.visibility = View.VISIBLE

        // Creates the controller if it does not exist yet.
        val provider = panelController.value

        provider.javaClass

    }
}
