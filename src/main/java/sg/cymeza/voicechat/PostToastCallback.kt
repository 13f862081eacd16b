/*
 * Reacts to a Boolean result for the post list: true shows one toast and refreshes the fragment's
 * list, while false shows another toast without refreshing.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.list.BasePostListFragment

class PostToastCallback(
    val fragment: BasePostListFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 as Boolean) {
            // Each string is read through NewResourceUtils first, falling back to ResourceUtils if
            // that call throws.
            val str = try {
                NewResourceUtils.getString(R.string.aq3)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.aq3)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, str)
            fragment.refreshList()
        } else {
            val str = try {
                NewResourceUtils.getString(R.string.ar7)
            } catch (e: Exception) {
                ResourceUtils.getString2(R.string.ar7)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, str)
        }
    }
}
