/*
 * Hosts the post-publishing screen and asks for confirmation before leaving it. onCreate inflates
 * the layout and installs it as edge-to-edge content. onBackPressed reaches the publish fragment
 * through the fragment manager and reads the activity-scoped view model's combinedResult. When
 * that value is true, back shows a confirm dialog instead of leaving the screen.
 */
package sg.dalvadex.live.post.publish

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.EdgeToEdgeActivity
import sg.cymeza.voicechat.FinishActivityAction
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.dialog.PostConfirmDialog

class PostPublishActivity : EdgeToEdgeActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onBackPressed() {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_publish) as? PostPublishFragment
        if (currentFragment != null) {
            // The keyboard is hidden first, so it is closed both when the dialog appears and when
            // the screen is left.
            currentFragment.hideKeyboard()

            // Only an exact true shows the dialog; false or a null value falls through to the
            // normal back behaviour.
            if (currentFragment.viewModel.value.combinedResult.value == true) {
                currentFragment.activity?.let {
                    // The cancel button runs FinishActivityAction with the host activity, and
                    // confirm has no action, so confirming only dismisses the dialog.
                    PostConfirmDialog().apply {
                        description = stringOf(R.string.aqn)
                        confirmText = stringOf(R.string.aqm)
                        onCancel = FinishActivityAction(it)
                        cancelText = stringOf(R.string.aql)
                        onConfirm = null
                    }.show(it.supportFragmentManager, "PostConfirmDialog")
                }
                // Returning here skips super.onBackPressed, so the activity stays open while the
                // dialog is shown.
                return
            }
        }
        super.onBackPressed()
    }

    // Falls back to the older resource helper when the new one fails.
    private fun stringOf(resId: Int): String =
        try {
            NewResourceUtils.getString(resId)
        } catch (e: Exception) {
            ResourceUtils.getString(resId)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A root that is not a ConstraintLayout fails this cast with ClassCastException.
        val view = (layoutInflater.inflate(R.layout.vu, null, false)
            ?: throw NullPointerException("rootView")) as ConstraintLayout
        setEdgeToEdgeContent(view)
    }
}
