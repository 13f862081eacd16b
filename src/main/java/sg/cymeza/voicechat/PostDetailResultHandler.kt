/*
 * Handles a (success, id) result for a post detail fragment: both outcomes show a short toast, and
 * only success passes the id on to the fragment's view model through onOperationSuccess.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.detail.PostDetailFragment

class PostDetailResultHandler(@JvmField val fragment: PostDetailFragment) : (Pair<Boolean, Long>) -> Unit {

    override fun invoke(result: Pair<Boolean, Long>) {
        val (success, id) = result
        if (success) {
            // The text comes from NewResourceUtils, and any exception there falls back to
            // ResourceUtils for the same string id.
            val text = try {
                NewResourceUtils.getString(R.string.aq3)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.aq3)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, text)
            fragment.postDetailViewModel.onOperationSuccess(id)
        } else {
            val text = try {
                NewResourceUtils.getString(R.string.ar7)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ar7)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, text)
        }
    }
}
