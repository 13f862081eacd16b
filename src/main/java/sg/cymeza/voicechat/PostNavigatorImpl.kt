/*
 * Routes FragmentBridge calls to post screens and helpers: it starts activities, loads a fragment
 * into a container, runs a ban query and refreshes the red-point query whose unread count
 * getStatus reports. Calls whose arguments don't fit, such as a container that is not a
 * ConstraintLayout or a user that is not a UserInfoStruct, do nothing.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.post.list.PersonalPostActivity
import sg.dalvadex.live.post.notice.PostNoticeActivity
import sg.dalvadex.live.post.notice.PostRedPointManager

class PostNavigatorImpl : FragmentBridge {

    override fun showFragment(
        fragment: Fragment,
        containId: Int,
        container: ViewGroup,
        onOutsideTouched: ((Boolean) -> Unit)?
    ) {
        (container as? ConstraintLayout)?.let {
            // Each call makes a fresh scope on the main dispatcher, so loadFragment runs on the
            // main thread.
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                loadFragment(containId, onOutsideTouched, fragment, it)
            }
        }
    }

    override fun attachContext(context: Context) {
        context.startActivity(Intent(context, PostNoticeActivity::class.java))
    }

    override fun detachContext(context: Context) {
        PostDialogs.queryHitBan(context, "2")
    }

    override fun reset() {
        val task = RedPointQueryTask()
        LogFacade.info("PostRedPointManager", "checkYYServiceBound")
        // If the service is already bound, the query runs at once; otherwise it waits for the
        // ready callback.
        if (YYGlobals.isBound()) {
            task.run()
        } else {
            YYGlobals.addServiceCallback(object : ServiceGlobals.ReadyListener {
                override fun onReady() {
                    // One query per wait: the listener takes itself off once the service is bound.
                    YYGlobals.removeServiceCallback(this)
                    task.run()
                }
            })
        }
    }

    override fun getStatus(): Int {
        return PostRedPointManager.unReadCount
    }

    override fun start(context: Context, userInfo: Any?, tools: List<Parcelable>?) {
        // For any other userInfo type, nothing is launched.
        if (userInfo is UserInfoStruct) {
            context.startActivity(
                Intent(context, PersonalPostActivity::class.java).apply {
                    putExtra("key_user_info", userInfo)
                    // Callers must pass an ArrayList or null here, because any other List type
                    // throws at this cast.
                    @Suppress("UNCHECKED_CAST")
                    putParcelableArrayListExtra("key_user_tools", tools as ArrayList<Parcelable>?)
                }
            )
        }
    }
}
