/*
 * Hooks an anchor-side chat component into the IM message SDK so that newly fetched chat messages
 * light a red point on the host's chat panel, except for visitors. attachParams registers this
 * object under SdkCallback in the service registry and adds the message observer to MessageSdk;
 * detachParams undoes both, so the two calls are expected to come in pairs. initViews schedules a
 * ComponentTask on the main handler three seconds after the views are set up. getEvents returns
 * the same three bus events that onEvent switches on.
 */
package sg.dalvadex.live.imchat.component.im

import android.util.SparseArray
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.cymeza.voicechat.ChatMessageListener
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ComponentTask
import sg.cymeza.voicechat.ImMessageObserver
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginStateManager
import sg.cymeza.voicechat.MainHandler
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.SdkCallback
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.cymeza.voicechat.AlbumTabPresenter

class AnchorImComponnent(helper: ComponentHelp<*>?) :
    AbstractComponent<AlbumTabPresenter, ComponentEvent, ComponentHost>(helper), SdkCallback {
    override fun onEvent(event: ComponentEvent, extras: SparseArray<Any>?) {
        // The cast means any event that is not a ComponentBusEvent throws ClassCastException here.
        when ((event as ComponentBusEvent)) {
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT -> {}
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START -> {}
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW -> {}
            else -> {}
        }
    }

    /**
     * Kept in a field so the exact instance passed to MessageSdk.register is the one later passed
     * to unregister; a fresh observer at detach time would not match.
     */
    private val mNewMessageObserver: ChatMessageListener = object : ImMessageObserver() {
        override fun onMessagesByChatFetched(messages: Map<Long, List<ImMessage>>?) {
            LogFacade.info(TAG, "onReceiveNewMessages(), messages=$messages")
            // The host's component registry is the only route to the chat panel, so the view must
            // be a ComponentHost.
            val activityWrapper = view as ComponentHost
            // Visitors get no red point on the chat panel
            val log = if (LoginStateManager.instance.isVisitor()) {
                "onReceivedUnreadMessage(), is visitor, return"
            } else {
                // The safe call means nothing is shown when the host has no ChatPanelView
                // component.
                activityWrapper.component.get(ChatPanelView::class.java)?.showRedPoint()
                "onReceivedUnreadMessage(), canShowRedPoint is false, return"
            }
            // A single log call covers both branches, using whichever message the if-expression
            // produced.
            YYLog.info(TAG, log)
        }

        // Unread changes loaded from the cache are only logged and never touch the red point.
        override fun onMessagesLoadedFromCache(chats: List<*>?, unReadInfoUpdated: Boolean) {
            LogFacade.info(TAG, "onChatUnreadChanged(), chats=$chats")
        }
    }

    override fun getEvents(): Array<ComponentEvent> {
        return arrayOf(
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
            ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START,
            ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW
        )
    }

    override fun initViews() {
        // The task is built with this component and 1, and runs on the main handler after 3000 ms,
        // that is 3 seconds.
        MainHandler.postDelayed(ComponentTask(this, 1), 3000L)
    }

    override fun setUpListeners() {
    }

    /**
     * Registered under the SdkCallback type, so other code can look this component up by that
     * interface until detachParams runs.
     */
    override fun attachParams(manager: ServiceRegistry) {
        manager.register(
            SdkCallback::class.java, this@AnchorImComponnent
        )
        MessageSdk.register(mNewMessageObserver)
    }

    override fun detachParams(manager: ServiceRegistry) {
        // Removal is by type, so whatever is registered under SdkCallback at that moment is
        // removed.
        manager.remove(SdkCallback::class.java)
        MessageSdk.unregister(mNewMessageObserver)
    }

    companion object {
        /**
         * Shared by LogFacade and YYLog, so both logs carry the same tag.
         */
        private const val TAG = "AnchorImComponnent"
    }
}
