/*
 * Shows a no-network layout with a retry button and forwards each button click to the onRetryClick
 * callback, if one is set.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewFinder

class UIDesignNoNetworkLayout(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    init {
        // The layout is inflated without attaching and then added by hand as this view's single
        // child.
        val root = LayoutInflater.from(context).inflate(R.layout.l7, this, false)
        addView(root)
        // If the retry button is missing, construction fails with the button's resource name in
        // the message.
        val btnRetry = ViewFinder.findChildView(R.id.btn_retry, root) as UIDesignCommonButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.btn_retry)
            )
        root as LinearLayout
        btnRetry.setOnClickListener {
            // The callback is read at click time, so it can be set or replaced after construction.
            onRetryClick?.invoke()
        }
    }

    var onRetryClick: (() -> Unit) ?= null
}
