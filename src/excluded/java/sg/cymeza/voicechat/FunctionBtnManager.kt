package sg.cymeza.voicechat

import android.content.Context
import java.lang.ref.WeakReference
import sg.dalvadex.live.room.RoomHelper

/**
 * A singleton that caches view models and excluded types for one activity at a time.
 * checkCurrActivity drops them when the context changes.
 */
object FunctionBtnManager {
    private val viewModels = LinkedHashMap<String, FunctionBtnViewModel>()
    private var activityRef: WeakReference<Context>? = null
    private val excludedTypes = ArrayList<Class<*>>()

    fun buildMenuGroups(wrapper: ActivityWrapper): ArrayList<FunctionBtnGroup> {
        // This must run before any items are built, so models cached for a previous activity are
        // never reused.
        checkCurrActivity(wrapper)
        //三个分组
        val groups = ArrayList<FunctionBtnGroup>()
        // Empty groups are skipped, so the result holds 0 to 3 groups, always in the order online,
        // history, message.
        val onlineList = createCreator(wrapper).wrapper.onlineItems.filterVisible()
        val onGroup = FunctionBtnGroup(onlineList)
        if (onlineList.isNotEmpty()) {
            groups.add(onGroup)
        }
        val offlineList = createCreator(wrapper).wrapper.historyItems.filterVisible()
        val offGroup = FunctionBtnGroup(offlineList)
        if (offlineList.isNotEmpty()) {
            groups.add(offGroup)
        }
        val msgProvider = MessageItemsProvider(wrapper)
        // Message items are built only when DebugNotifier.enabled is set.
        val msgList = (if (DebugNotifier.enabled) msgProvider.buildItemList() else emptyList<FunctionBtnViewModel>()).filterVisible()
        val msgGroup = FunctionBtnGroup(msgList)
        if (msgList.isNotEmpty()) {
            groups.add(msgGroup)
        }

        return groups
    }

    private fun createCreator(wrapper: ActivityWrapper): ComponentHolder4 {
        val component: ComponentHolder4
        // Multi-live voice rooms pick their item source in this order: own room, then mic
        // connected, then everyone else.
        if (RoomHelper.getSessionState().isMultiLive() && RoomHelper.getSessionState().isVoiceRoom()) {
            AppLog.info("FunctionBtnManager", "getCreator MultiVoiceRoomCreator")
            component = LegacyBaseWrapper(wrapper)
            component.wrapper = if (RoomHelper.getSessionState().isMyRoom()) {
                ModuleRegistry(wrapper)
            } else if (MicConnectManager.getMicConnectController().isMicConnected()) {
                ModuleRegistry2(wrapper)
            } else {
                FlowSource(wrapper)
            }
        } else {
            AppLog.info("FunctionBtnManager", "getCreator EmptyCreator")
            component = EmptyListProvider(wrapper)
        }
        return component
    }

    fun checkCurrActivity(wrapper: ActivityWrapper) {
        // A collected activity makes get() null, so any new context also triggers a reset.
        if (activityRef?.get() != wrapper.context) {
            AppLog.info("more_menu_test", "checkCurrActivity_reset")
            val act = activityRef?.get()
            AppLog.info("FunctionBtnManager", "reset, act=$act" + "currAct=" + "${activityRef?.get()}")
            if (act == activityRef?.get()) { //双重检测
                // Clears the cached models and exclusions so the new activity starts empty.
                viewModels.clear()
                excludedTypes.clear()
                activityRef = null
            }
            activityRef = WeakReference(wrapper.context)
        }
    }

    private fun List<FunctionBtnViewModel>.filterVisible(): ArrayList<FunctionBtnViewModel> {
        val result = ArrayList<FunctionBtnViewModel>()
        forEach {
            if (it.isVisible()) {
                result.add(it)
            }
        }
        return result
    }

    fun isExcluded(type: Class<*>): Boolean {
        RoomHelper.getSessionState()
        // An empty exclusion list means no type is excluded.
        return !excludedTypes.isNullOrEmpty() && excludedTypes.contains(type)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : FunctionBtnViewModel> getViewModel(clazz: Class<T>): T? {
        // The class name is the key, the same one getOrCreateByClass stores under. Returns null
        // when nothing is cached.
        val key = clazz.name
        var viewModel: FunctionBtnViewModel? = null
        try {
            viewModel = viewModels[key]
        } catch (e: Exception) {
        }
        return viewModel as T
    }

    /**
     * 核心：已存在则返回，不存在则创建并存入
     * @param key   唯一key
     * @param factory Lambda：创建ViewModel（只有不存在时才会调用）
     */
    fun getOrCreateByKey(key: String, factory: () -> FunctionBtnViewModel): FunctionBtnViewModel {
        var viewModel = viewModels?.get(key)
        if (viewModel != null) {
            return viewModel
        }
        // The factory runs only on a miss. The first model stored under a key is kept.
        viewModel = factory()
        viewModels?.put(key, viewModel)
        return viewModel
    }

    // 直接用类型获取
    fun getOrCreateByClass(
            clazz: Class<*>,
            factory: () -> FunctionBtnViewModel
    ): FunctionBtnViewModel {
        val key = clazz.getName()
        return getOrCreateByKey(key, factory)
    }

    /**
     * LinkedHashMap keeps insertion order, so models come back in creation order.
     */
    fun getAllViewModels(): ArrayList<FunctionBtnViewModel> {
        val list = ArrayList<FunctionBtnViewModel>()
        for (entry in viewModels) {
            entry?.let { list.add(it.value) }
        }
        return list
    }

}
