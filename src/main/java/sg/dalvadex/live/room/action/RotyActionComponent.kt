package sg.dalvadex.live.room.action

import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.DeepLinkUtil
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.RoomEventHandler
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.web.CommonWebDialog

/**
 * Runs the action a deep link handed to the room ("extra_action") once the room's components are
 * set up: a web page opens in a web dialog over the room, a deep link is launched. Each action runs once.
 */
class RotyActionComponent(help: ComponentHelp<*>) : BaseMvvmComponent(help) {

    override fun onCreate(owner: LifecycleProvider) {
        super.onCreate(owner)
        val handler = RoomEventHandler(this, 1)
        viewModel.observeEvents(owner, arrayOf<Event>(ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT)) { event, data ->
            handler.invoke(event, data as SparseArray<*>?)
        }
    }

    /** Takes the pending room action from the activity and runs it. */
    fun checkAction() {
        val activity = view.getActivity() as? LiveVideoBaseActivity ?: return
        val action = activity.action
        if (action.isEmpty()) return
        activity.action = ""
        LogFacade.info(TAG, "checkAction action=$action")
        if (action.startsWith("http://") || action.startsWith("https://")) {
            showWebAction(activity, action)
        } else if (DeepLinkUtil.isDeepLink(action)) {
            DeepLinkUtil.putDeepLinkToCache(action, TAG, null)
            DeepLinkUtil.launchDeepLinkCache(activity, true, 0)
        } else {
            LogFacade.warn(TAG, "unsupported action $action")
        }
    }

    private fun showWebAction(activity: FragmentActivity, url: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = CommonWebDialog.Builder().apply {
            this.url = url
            this.showType = 0
        }.build()
        dialog.show(activity.supportFragmentManager, "roty_action_dialog")
    }

    companion object {
        private const val TAG = "RotyActionComponent"

        /** The room-init check, as a coroutine block for the component's lifecycle scope. */
        @JvmStatic
        fun CheckActionCoroutine(component: RotyActionComponent, unused: Any?): suspend CoroutineScope.() -> Unit = {
            component.checkAction()
        }
    }
}
