/*
 * Receives emoji sent in a live room and shows them on the sender's seat in the multi-frame
 * layout. At construction it takes the activity-scoped EmojiViewModel, selects tab 1 and starts
 * emoji preloading in the model's scope. It also collects a flow through EmojiReceiver while the
 * host is started and forwards resultLiveData values to an ObserverDispatcher4. attachParams
 * registers the component as the room's ExtendedListener and detachParams removes it, so other
 * components reach it only between those calls. sendEmojiDelayed validates the type and posts a
 * broadcast task, while showEmojiOnSeat drops emoji for other rooms or outside the room activity.
 */
package sg.dalvadex.live.component.emoji

import android.util.SparseArray
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.EmojiBroadcastTask
import sg.cymeza.voicechat.preloadEmojis
import sg.cymeza.voicechat.EmojiReceiver
import sg.cymeza.voicechat.EmojiViewModel
import sg.cymeza.voicechat.ExtendedListener
import sg.cymeza.voicechat.VoiceRoomController
import sg.cymeza.voicechat.collectWhenStarted
import sg.cymeza.voicechat.Marker
import sg.cymeza.voicechat.ObserveFlowCoroutine
import sg.cymeza.voicechat.ObserverDispatcher4
import sg.cymeza.voicechat.RoomSettings
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout
import sg.dalvadex.live.room.RoomHelper
import sg.cymeza.voicechat.AlbumTabPresenter

class EmojiComponent(help: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, ComponentBusEvent, ComponentHost>(help),
    ExtendedListener {

    init {
        // The host's activity must be an AppCompatActivity or this cast throws. ViewModelProvider
        // scopes the model to that activity, so other users in the same activity share it.
        val activity = (view as ComponentHost).activity as AppCompatActivity
        val viewModel =
            ViewModelProvider(activity).get(
                EmojiViewModel::class.java
            )
        viewModel.selectedTab = 1
        CoroutineBuilders.launchWithDefaults(viewModel.scope) { preloadEmojis(true) }
        val receiver = EmojiReceiver(this)
        collectWhenStarted { ObserveFlowCoroutine(receiver).invoke() }
        val resultObserver = ObserverDispatcher4(this, 1)
        viewModel.resultLiveData.observe(this) { resultObserver.invoke(it) }
    }


    override fun getEvents(): Array<ComponentBusEvent> = arrayOf()

    override fun onEvent(busEvent: ComponentBusEvent, objects: SparseArray<Any>?) {
        val event = busEvent
    }

    override fun initViews() {}

    override fun setUpListeners() {}

    override fun attachParams(componentManager: ServiceRegistry) {
        componentManager.register(
            ExtendedListener::class.java,
            this
        )
    }

    override fun detachParams(componentManager: ServiceRegistry) {
        componentManager.remove(ExtendedListener::class.java)
    }

    fun sendEmojiDelayed(
        roomId: Long,
        userId: Int,
        item: RoomSettings
    ) {
        //判断是否是支持的表情类型
        val type = item.type
        // Only types 0 and 1 are scheduled, 100 ms later through ThreadUtils2; any other type,
        // such as 2, is logged and dropped.
        if (type == 1 || type == 0) {
            ThreadUtils2.postDelayed(
                EmojiBroadcastTask(
                    this,
                    roomId,
                    userId,
                    item
                ), 100L
            )
        } else {
            AppLog.warn("EmojiComponent", "invalid emoji type=$type emoji=$item")
        }
    }

    fun showEmojiOnSeat(
        roomId: Long,
        userId: Int,
        emoji: RoomSettings
    ) {
        // Emoji for another room are ignored; for example, roomId 5 while the session room is 7
        // returns at once.
        if (roomId != RoomHelper.getSessionState().roomId().toLong()) return
        //判断是否在房间页面
        if ((view as ComponentHost).activity is LiveVideoBaseActivity) {
            // The seat frame comes from the chat panel's multi-frame layout; a missing controller,
            // layout or frame for userId ends the call without effect.
            val multiFrameLayout: MultiFrameLayout? = (component as ServiceRegistry).get(ChatPanelController::class.java)?.getMultiFrameLayout()
            if (null != multiFrameLayout) {
                val frame: VoiceRoomController? = multiFrameLayout.findItemById(userId)
                if (null != frame) {
                    frame.setListener(emoji)
                }
            }
        }
    }
}
