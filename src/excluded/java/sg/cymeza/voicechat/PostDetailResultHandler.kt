package sg.cymeza.voicechat

import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.detail.PostDetailFragment

class PostDetailResultHandler(@JvmField val fragment: PostDetailFragment) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val (success, id) = o as Pair<Boolean, Long>
        if (success) {
            val text = try {
                NewResourceUtils.getString(R.string.aq3)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.aq3)
            }
            ToastUtils.showToast(0, text)
            // The view model is notified only on success, after the toast is shown.
            fragment.getPostDetailViewModel().onOperationSuccess(id)
        } else {
            val text = try {
                NewResourceUtils.getString(R.string.ar7)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.ar7)
            }
            ToastUtils.showToast(0, text)
        }
        return Unit
    }
}
