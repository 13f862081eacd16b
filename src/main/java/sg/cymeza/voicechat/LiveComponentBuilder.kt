/*
 * Attaches the components of a live room to its activity in two ways. buildBusinessComponent
 * attaches a fixed set at once. The on-demand methods drain a shared pending list of component
 * configs, each filtered by page role and, optionally, by live type. The constructor resolves the
 * component host from help, and the activity getter reads the activity back through that host on
 * each access. registeredComponentTypes records which live types have had their on-demand pass, so
 * needBuildOnDemand and buildComponentOnDemandIfNeed agree on whether a pass is still due. Built
 * entries are removed from the pending list, so no config is produced twice across both build
 * methods.
 */
package sg.cymeza.voicechat

import android.view.View
import androidx.lifecycle.Lifecycle
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.GiftManager
import sg.dalvadex.live.component.chat.ChatPanelPortrait
import sg.dalvadex.live.component.chat.SendChatBufferManager
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.component.emoji.EmojiComponent
import sg.dalvadex.live.component.multichat.MultiChatManager
import sg.dalvadex.live.component.roompanel.component.LiveNotifyPanelController
import sg.dalvadex.live.dynamic.ext.InstalledNotifyTask
import sg.dalvadex.live.gift.GiftSendComponent
import sg.dalvadex.live.gift.GiftShowManager
import sg.dalvadex.live.gift.combinegift.ComboComponent
import sg.dalvadex.live.gift.floatgift.FloatGiftComponent
import sg.dalvadex.live.gift.newpanel.component.LiveGiftPanelComponent
import sg.dalvadex.live.gift.parcel.LiveParcelSendComponent
import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent
import sg.dalvadex.live.pay.common.PayComponent
import sg.dalvadex.live.ranking.room.RankEntryComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.action.RotyActionComponent
import sg.dalvadex.live.room.controllers.ComponentLiveType
import sg.dalvadex.live.room.controllers.ComponentRoleType
import sg.dalvadex.live.room.freemode.view.FreeModeComponent
import sg.dalvadex.live.room.handup.HangUpTipComponent
import sg.dalvadex.live.room.returnroom.ReturnComponent
import sg.dalvadex.live.room.webdialog.WebDialogController
import sg.dalvadex.live.svip.SvipUpgradeComponent

/**
 * Base class of the live-room component builders.
 *
 *  * [buildBusinessComponent] builds the common gift / chat / pay / etc. components.
 *  * [buildComponentOnDemandIfNeed] builds, once per live type, the pending
 *    components that match the current role and live type.
 *  * [buildComponentIgnoreLiveType] builds the pending components that match the
 *    current role only.
 */
open class LiveComponentBuilder(
    help: LiveVideoBaseActivity,
    livePageType: LivePageType,
) {

    /**
     * The activity passed to the constructor, kept as its ComponentHelp side;
     * buildMultiRoomAtmosphere uses it, while the other build methods take a help argument
     * instead.
     */
    val help: ComponentHelp<*>

    // Owner or audience page.
    val livePageType: LivePageType

    // Live types whose on-demand components were already built.
    val registeredComponentTypes: HashSet<ComponentLiveType>

    // Components still waiting to be built.
    val pendingComponents: LazyValue<*>

    /**
     * Resolved once in init; the activity getter and the SpeakerComponent lookup both go through
     * it.
     */
    val activityService: ComponentHost

    init {
        this.help = help
        this.livePageType = livePageType
        // Casts the component returned by the activity's component help to ComponentHost; any
        // other type throws ClassCastException here, before the builder can be used.
        activityService = help.getComponentHelp().getComponent() as ComponentHost
        registeredComponentTypes = HashSet()
        // The pending list is created lazily; both build methods read it as an ArrayList of
        // ComponentConfig and remove what they build.
        pendingComponents = LazyUtils.create(LazyValueFactory(3))
    }

    open fun buildMultiRoomAtmosphere() {
        MultiRoomAtmosphereComponent(help).attach()
    }

    /**
     * Returns `true` when load-on-demand is enabled and the components of the
     * current live type have not been built yet.
     */
    fun needBuildOnDemand(): Boolean {
        // Read-only twin of the check in buildComponentOnDemandIfNeed: it is false whenever
        // load-on-demand is off, and the set is not changed, so calling this does not mark the
        // live type as built.
        if (!PerformanceHelper.isLoadOnDemandEnabled()) return false
        val liveType = if (RoomHelper.getSessionState().isMultiLive()) ComponentLiveType.MULTI else ComponentLiveType.NORMAL
        val needBuild = liveType !in registeredComponentTypes
        BoolLogger.log("needBuildOnDemandComponent:", needBuild, "LoadModuleOnDemand_LiveBaseComponentBuilder")
        return needBuild
    }

    val activity: LiveVideoBaseActivity
        get() {
            val activity = activityService.getActivity()
            // Evaluated on every access; a null activity, or one that is not a
            // LiveVideoBaseActivity, throws IllegalStateException through error().
            return activity as? LiveVideoBaseActivity
                ?: error("activity must not null")
        }

    fun buildComponentOnDemandIfNeed(help: ComponentHelp<*>, from: String) {
        if (!PerformanceHelper.isLoadOnDemandEnabled()) return
        val liveType = if (RoomHelper.getSessionState().isMultiLive()) ComponentLiveType.MULTI else ComponentLiveType.NORMAL
        LogFacade.info(
            "LoadModuleOnDemand_LiveBaseComponentBuilder",
            "buildComponentOnDemandIfNeed trigger from:$from, curLiveType:$liveType, loadedLiveType:$registeredComponentTypes",
        )
        // HashSet.add returns false for a live type already present, so each live type gets at
        // most one pass per builder; e.g. a NORMAL call then a MULTI call run two passes, and a
        // second NORMAL call returns here.
        if (!registeredComponentTypes.add(liveType)) return

        val currentRole = if (livePageType == LivePageType.OWNER) ComponentRoleType.OWNER else ComponentRoleType.AUDIENCE
        AppLog.info(
            "LoadModuleOnDemand_LiveBaseComponentBuilder",
            "buildComponentOnDemandIfNeed execute from:$from, curLiveType:$liveType, curRoleType:$currentRole",
        )

        val iterator = (pendingComponents.value as ArrayList<*>).iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as ComponentConfig
            val componentRole = entry.role
            val componentLiveType = entry.liveType
            val componentImpl = entry.clazz
            // An entry passes when its role is ALL or the page role, and its live type is ALL or
            // the current one; e.g. an OWNER entry on an audience page is skipped and stays
            // pending for a later pass.
            val accept =
                (componentRole == ComponentRoleType.ALL || componentRole == currentRole) &&
                    (componentLiveType == ComponentLiveType.ALL || componentLiveType == liveType)
            if (!accept) {
                if (DebugFlags.enabled) {
                    LogFacade.debug(
                        "LoadModuleOnDemand_LiveBaseComponentBuilder",
                        "not build ${componentImpl.simpleName} cuz check fail, componentRole:${entry.role}, componentLiveType:$componentLiveType",
                    )
                }
                continue
            }
            if (DebugFlags.enabled) {
                LogFacade.debug(
                    "LoadModuleOnDemand_LiveBaseComponentBuilder",
                    "buildComponentOnDemand:${componentImpl.simpleName}",
                )
            }
            entry.producer(help, currentRole)
            // Removing through the iterator after producing keeps the loop valid and stops the
            // entry from being built again by either method.
            iterator.remove()
        }

        // Runs after the loop even when no entry matched, so a registered SpeakerComponent is told
        // of every pass.
        val component = activityService.getComponent()
        val speaker = component.get(SpeakerComponent::class.java)
        speaker?.onComponentsBuilt()
    }

    /**
     * Unlike the on-demand pass, this checks neither the load-on-demand flag nor the live type and
     * leaves registeredComponentTypes untouched, so every pending entry whose role matches is
     * built at once.
     */
    fun buildComponentIgnoreLiveType(help: ComponentHelp<*>) {
        val currentRole = if (livePageType == LivePageType.OWNER) ComponentRoleType.OWNER else ComponentRoleType.AUDIENCE

        val iterator = (pendingComponents.value as ArrayList<*>).iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as ComponentConfig
            val componentRole = entry.role
            val componentImpl = entry.clazz
            if (componentRole == ComponentRoleType.ALL || componentRole == currentRole) {
                if (DebugFlags.enabled) {
                    LogFacade.debug(
                        "LoadModuleOnDemand_LiveBaseComponentBuilder",
                        "buildComponentIgnoreLiveType:${componentImpl.simpleName}",
                    )
                }
                entry.producer(help, currentRole)
                iterator.remove()
            } else if (DebugFlags.enabled) {
                LogFacade.debug(
                    "LoadModuleOnDemand_LiveBaseComponentBuilder",
                    "not build ${componentImpl.simpleName} cuz check fail, componentRole:${entry.role}",
                )
            }
        }
    }

    open fun buildBusinessComponent(help: ComponentHelp<*>) {
        AppLog.info("LiveBaseComponentBuilder", "buildBusinessComponent")
        val liveActivity = activity
        SendChatBufferManager(liveActivity).attach()
        ChatPanelPortrait(liveActivity).attach()
        MultiChatManager(help, activity).attach()

        // Mode 60 skips the whole gift, pay and action group below; the chat components above, and
        // the notify panel and SVIP component after the block, are attached in every mode.
        if (SeatConfig.getInstance().mode != 60) {
            GiftManager(help).attach()
            ComboComponent(help).attach()
            GiftShowManager(help).attach()
            FloatGiftComponent(help).attach()
            GiftSendComponent(help).attach()
            FreeModeComponent(help).attach()

            // The nullable cast lets a missing container skip the gift panel; a view of another
            // type would still throw ClassCastException.
            val container = activity.findViewById<View>(R.id.view_gift_container) as PanelStubProvider?
            if (container != null) {
                LiveGiftPanelComponent(help, container).apply {
                    supportMiniGift = false
                }.attach()
            }

            PayComponent(help).attach()
            RotyActionComponent(help).attach()
            RankEntryComponent(help).attach()
            HangUpTipComponent(help).attach()
            WebDialogController(help).attach()
            ReturnComponent(help).attach()
            LiveParcelSendComponent(help).attach()

            // Runs the callback now if the module is installed; otherwise, while the
            // activity is alive, queues a task that runs it once installed.
            val pkModule = PkModule
            val activity2 = activity
            val callback = ActionDispatcher(help, 0)
            val readWriteLock = pkModule.readWriteLock
            val readLock = readWriteLock.readLock()
            // ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so when this
            // thread holds no write lock it first releases all its read holds; keeping them would
            // make writeLock().lock() wait forever.
            val restoreReadHolds = readWriteLock.writeHoldCount == 0
            var holdCount = 0
            if (restoreReadHolds) {
                holdCount = readWriteLock.readHoldCount
                repeat(holdCount) { readLock.unlock() }
            }
            val writeLock = readWriteLock.writeLock()
            writeLock.lock()
            try {
                if (pkModule.installed) {
                    callback.invoke(pkModule)
                } else if (activity2.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    @Suppress("UNCHECKED_CAST")
                    (pkModule.pendingTasks.value as MutableSet<Any?>).add(
                        InstalledNotifyTask(
                            callback,
                            activity2,
                            InstalledTaskRemover(pkModule),
                        ),
                    )
                }
            } finally {
                // Read holds are taken again before the write lock is released, which the lock
                // allows as a downgrade, so the thread leaves with the same read hold count it
                // entered with.
                repeat(holdCount) { readLock.lock() }
                writeLock.unlock()
            }

            EmojiComponent(help).attach()
        }

        // The notify panel is attached in the user's own room at any memory level, and otherwise
        // only when the memory level is not 2.
        if (RoomHelper.getSessionState().isMyRoomAnyWhere() || PerformanceHelper.getMemoryLevel() != 2) {
            LiveNotifyPanelController(help).attach()
        }
        SvipUpgradeComponent(help).attach()
    }
}
