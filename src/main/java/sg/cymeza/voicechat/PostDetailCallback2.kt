/*
 * Shows a short toast chosen by the boolean flag and, when the flag is true, also closes the
 * hosting activity.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.detail.PostDetailFragment

class PostDetailCallback2(private val fragment: PostDetailFragment) : (Boolean) -> Unit {
    override fun invoke(isCorrect: Boolean) {
        if (isCorrect) {
        // Falls back to ResourceUtils when NewResourceUtils throws for the same string id.
        ToastUtils.showToast(Toast.LENGTH_SHORT, try {
            NewResourceUtils.getString(R.string.aq3)
        } catch (e: Exception) {
            ResourceUtils.getString2(R.string.aq3)
        })
        fragment.activity?.finish()
    } else {
        ToastUtils.showToast(Toast.LENGTH_SHORT, try {
            NewResourceUtils.getString(R.string.ar7)
        } catch (e: Exception) {
            ResourceUtils.getString2(R.string.ar7)
        })
    }
    }
}
