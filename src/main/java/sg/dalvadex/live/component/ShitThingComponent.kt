/*
 * Room-level component that reacts to component-bus events, a user-info sync broadcast and chat
 * view-model events by running timers and adding report entries. followRunnable and the join-mic
 * timeout are posted on the main handler and restarted on each room init; the timeout is restarted
 * again when the own user joins the mic unmuted. In the owner's own room, a mode change starts or
 * stops an IO polling chain whose runs reschedule themselves, with micPollLock and micPollGen
 * keeping a cancel from racing a reschedule. setUpListeners and attachParams wire the receivers
 * and observers, onStop ends the poll, and onDestroy also drops the posted runnables and the
 * receiver.
 */
package sg.dalvadex.live.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.SparseArray

import androidx.lifecycle.lifecycleScope

import com.yy.iheima.outlets.YYServiceUnboundException

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import sg.cymeza.voicechat.AppContext
import sg.cymeza.voicechat.BanNickNameParam
import sg.cymeza.voicechat.BaseCallbacks
import sg.cymeza.voicechat.BroadcastUtils
import sg.cymeza.voicechat.Callback7
import sg.cymeza.voicechat.ChatPanelView
import sg.cymeza.voicechat.ComponentCallback2
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.FollowRunnable
import sg.cymeza.voicechat.JoinMicTimeoutRunnable
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MainHandler
import sg.cymeza.voicechat.ProfileStateObserver
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.RoomReportBuilder
import sg.cymeza.voicechat.SeatConfig
import sg.cymeza.voicechat.Subscription
import sg.cymeza.voicechat.SyncUserInfoCallback
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.ViewModelStoreProvider
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.getOwnerUid
import sg.cymeza.voicechat.getSelfUid
import sg.cymeza.voicechat.isVisitor
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.RoomHelper

class ShitThingComponent (help: ComponentHelp<*>) : BaseMvvmComponent(help),
    BaseCallbacks {

    val logTag = "UserInfoComponent"

    private val eventHandler = ProfileStateObserver(this, 5)

    init {
        BaseMvvmComponent.createViewModelDelegate(this, RoomDetailViewModel::class, ViewModelStoreProvider(this), null)
    }

    private val chatViewModel by BaseMvvmComponent.createViewModelDelegate(this, ChatViewModel::class, ViewModelStoreProvider(this), null)
    private var micTask: Subscription? = null
    private val micPollLock = Any()
    /**
     * Incremented by every cancelMicPoll; a poll run reschedules only while the value it read at
     * its start is still current.
     */
    private var micPollGen = 0
    private var micJoinPending = false

    /**
     * If the auth token is null or empty, the own user info is synced again; otherwise the token
     * is passed to SeatConfig. A YYServiceUnboundException is swallowed, so the broadcast then has
     * no effect.
     */
    private val syncReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val token = UserInfoHelper.getAuthToken()
                if (TextUtils.isEmpty(token)) {
                    UserInfoManager.getInstance().syncMyUserInfo(SyncUserInfoCallback(this@ShitThingComponent), false)
                } else {
                    SeatConfig.getInstance().updateToken(token)
                }
            } catch (ignored: YYServiceUnboundException) {
            }
        }
    }

    private val followRunnable: Runnable = FollowRunnable(this, 1)

    override fun onDestroy(lifecycleOwner: LifecycleProvider) {
        super.onDestroy(lifecycleOwner)
        // Unregisters the receiver, removes both posted runnables and ends the poll chain, so
        // nothing fires after destroy.
        BroadcastUtils.unregister(syncReceiver)
        MainHandler.remove(followRunnable)
        MainHandler.remove(joinMicTimeout)
        cancelMicPoll()
    }



    // Reschedules itself with the interval (in seconds) stored in the preferences.
    private val micPollTask: Runnable = object : Runnable {
        override fun run() {
            // Reads the generation first: if a cancel lands while the interval is read, say gen 3
            // is read and the cancel makes it 4, the check below fails and the chain ends.
            val gen = synchronized(micPollLock) { micPollGen }
            val context: Context = AppContext.context
            val interval = MMKVFactory.getPrefs("pref_update_list")
                .getInt("k_r_r_s_i", 60)
            // The interval is stored in seconds and converted to milliseconds, so the default of
            // 60 gives a 60000 ms delay. micTask always holds the latest scheduled run, and
            // cancelMicPoll stops the chain.
            synchronized(micPollLock) {
                if (gen == micPollGen) {
                    micTask = AppExecutors.scheduler().scheduleDelayed(TaskType.IO, (interval * 1000).toLong(), this)
                }
            }
        }
    }

    private fun cancelMicPoll() {
        synchronized(micPollLock) {
            // The increment also stops a run that is already executing, because that run's later
            // generation check no longer matches.
            micPollGen++
            AppExecutors.cancel(micTask)
        }
    }

    private val joinMicTimeout: Runnable = JoinMicTimeoutRunnable(this, 3)

    override fun getEvents(): Array<Event> {
        return arrayOf(
            ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT, ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START,
            ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED, ComponentBusEvent.EVENT_ON_LIVE_SESSION_END,
            ComponentBusEvent.EVENT_JOIN_MIC
        )
    }

    override fun onEvent(event: Event?, array: SparseArray<Any>?) {
        LogFacade.v(logTag, "onEvent: event=$event")
        if (event == ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT) {
            micJoinPending = false
            MainHandler.remove(followRunnable)
            // Removing before posting leaves at most one pending followRunnable; the delay comes
            // from LaunchConfig and is 30000 ms when unset.
            MainHandler.postDelayed(followRunnable, MMKVFactory.getPrefs("LaunchConfig").getLong("follow_msg_interval", 30000L))
            MainHandler.remove(joinMicTimeout)
            // The join-mic timeout restarts at 20000 ms on every room init.
            MainHandler.postDelayed(joinMicTimeout, 20000L)
            if (!isVisitor() && RoomHelper.getSessionState().isValid() && getOwnerUid() > 0) {
                getOwnerUid()
            }
        } else if (event == ComponentBusEvent.EVENT_LIVE_ROOM_MODE_CHANGED) {
            if (RoomHelper.getSessionState().isMyRoom()) {
                val mode = array?.get(1)
                // Only the owner's own room polls; a mode of Int 1 stops polling, while any other
                // value, including a missing or non-Int entry, restarts it.
                if (mode is Int && mode == 1) {
                    cancelMicPoll()
                } else {
                    // JVM monitors are reentrant, so cancelMicPoll can take micPollLock again
                    // here; holding the lock across the cancel and the schedule keeps a running
                    // poll from storing its own micTask in between.
                    synchronized(micPollLock) {
                        cancelMicPoll()
                        micTask = AppExecutors.scheduler().schedule(TaskType.IO, micPollTask)
                    }
                }
            }
            LogFacade.v(logTag, "show free mic diaolog room modle change  $")
        } else if (event == ComponentBusEvent.EVENT_ON_SWITCH_ROOM_START) {
            val wrapper = view.getActivity()
            if (wrapper is LiveVideoBaseActivity) {
                // Clears this extra from the activity's intent when a room switch starts, so the
                // room that follows does not see it.
                wrapper.intent.removeExtra("extra_real_match_join_mic")
            }
        } else if (event != ComponentBusEvent.EVENT_ON_LIVE_SESSION_END && event == ComponentBusEvent.EVENT_JOIN_MIC
            && array != null) {
            // Unchecked casts: entry 0 must be an Int uid and entry 1 a Boolean, otherwise these
            // lines throw.
            val uid = array.get(0) as Int
            val isMuted = array.get(1) as Boolean
            if (uid == getSelfUid() && !isMuted) {
                // Only the own user joining unmuted pushes the 20000 ms timeout back.
                MainHandler.remove(joinMicTimeout)
                MainHandler.postDelayed(joinMicTimeout, 20000L)
            }
        }
    }

    override fun onResume(lifecycleOwner: LifecycleProvider) {
        super.onResume(lifecycleOwner)
    }

    override fun onStop(lifecycleOwner: LifecycleProvider) {
        super.onStop(lifecycleOwner)
        // onResume does not restart polling; it starts again only on the next mode-change event.
        cancelMicPoll()
    }

    override fun setUpListeners() {
        val syncFilter = IntentFilter("sg.cymeza.voicechat.action.SYNC_USER_INFO")
        // The receiver stays registered until onDestroy unregisters it.
        BroadcastUtils.registerLegacy(syncReceiver, syncFilter, null, null)

        LiveEventBus.get(BanNickNameParam::class.java, "event_order_ban_nick")
            .observe(this, eventHandler)

        val eventFlow = chatViewModel.events
        val onChatEvent: suspend (ChatViewModel.Event) -> Unit = { event ->
            if (event == ChatViewModel.Event.ClickFollowedHost) {
                // When the host is followed from chat, a report entry with mode 8 and otherwise
                // fixed fields is built, tagged with the current session id.
                val reportData = RoomReportBuilder()
                reportData.mode = 8
                reportData.showing = true
                reportData.muted = true
                reportData.enabled = true
                reportData.count = 0
                reportData.type = 0
                reportData.category = null
                reportData.detail = null
                RoomHelper.getSessionState().ownerUid()
                reportData.sessionId = SeatConfig.getInstance().sessionId
                val host = view
                val chatPanelView = host.component.get(ChatPanelView::class.java)
                // Nothing is added when the host has no ChatPanelView component.
                chatPanelView?.addReport(reportData)
            }
        }
        lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer event arrives; collection
            // is tied to lifecycleScope.
            eventFlow.collectLatest(onChatEvent)
        }
    }

    override fun attachParams(manager: ServiceRegistry) {
        super.attachParams(manager)
        // Registered under its own class so other components can look it up; detachParams removes
        // that entry.
        manager.register(ShitThingComponent::class.java, this)
        LiveEventBus.get(Int::class.java, "block_user").observe(this, ComponentCallback2(this, 0) as Callback7<Int>)
    }

    override fun detachParams(manager: ServiceRegistry) {
        manager.remove(ShitThingComponent::class.java)
    }
}
