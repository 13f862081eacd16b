/*
 * When the post text field gains focus, reports an edit action with the current description and
 * code "1". Losing focus reports nothing.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.post.publish.component.PostPublishTextComponent
import sg.dalvadex.live.post.report.PostEditReporter

class PostEditFocusListener(val component: PostPublishTextComponent) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            PostEditReporter.reportEditAction(component.support.getDescription(), "1")
        }
    }
}
