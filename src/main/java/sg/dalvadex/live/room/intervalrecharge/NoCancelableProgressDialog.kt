package sg.dalvadex.live.room.intervalrecharge

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import sg.dalvadex.live.widget.dialog.NoCancelableDialog

/** Full-screen spinner that the user cannot dismiss; the caller dismisses it by tag. */
class NoCancelableProgressDialog : NoCancelableDialog() {

    /** The view is built in code, so there is no layout to inflate. */
    override fun getLayoutId(): Int = 0

    override fun initView(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return FrameLayout(context).apply {
            addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
    }
}
