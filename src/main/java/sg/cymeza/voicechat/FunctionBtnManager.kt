/*
 * Builds the grouped button menu for the current room and caches button view models by key.
 * buildMenuGroups first checks that the cache belongs to the caller's context, clearing it when
 * the context changed. It then takes online and history items from a creator chosen by room state,
 * adds message items when debug notifications are on, and keeps only visible items. View models
 * are created once per key through getOrCreateByKey, and getViewModel finds them by class name.
 */
package sg.cymeza.voicechat

import android.content.Context
import java.lang.ref.WeakReference
import sg.dalvadex.live.room.RoomHelper

object FunctionBtnManager {
    /**
     * A LinkedHashMap, so getAllViewModels returns entries in the order they were first created.
     */
    val itemsByName = LinkedHashMap<String, FunctionBtnViewModel>()
    /**
     * Held weakly, so the manager does not keep an activity alive. A cleared reference counts as a
     * changed context on the next check.
     */
    private var activityRef: WeakReference<Context>? = null
    val excludedTypes = ArrayList<Class<*>>()

    fun buildMenuGroups(wrapper: ActivityWrapper): ArrayList<FunctionBtnGroup> {
        checkCurrActivity(wrapper)
        //三个分组
        val groups = ArrayList<FunctionBtnGroup>()
        // createCreator is called separately for the online and history lists, so each list comes
        // from its own creator instance.
        val onlineList = filterVisible(createCreator(wrapper).wrapper.onlineItems)
        val onGroup = FunctionBtnGroup(onlineList)
        // Empty groups are skipped, so the result holds zero to three groups, always ordered
        // online, history, message.
        if (onlineList.isNotEmpty()) {
            groups.add(onGroup)
        }
        val offlineList = filterVisible(createCreator(wrapper).wrapper.historyItems)
        val offGroup = FunctionBtnGroup(offlineList)
        if (offlineList.isNotEmpty()) {
            groups.add(offGroup)
        }
        val msgProvider = MessageItemsProvider(wrapper)
        // Message items are built only when DebugNotifier is enabled. Otherwise that group is
        // always empty and left out.
        val msgList = filterVisible(if (DebugNotifier.enabled) msgProvider.buildItemList() else emptyList<FunctionBtnViewModel>())
        val msgGroup = FunctionBtnGroup(msgList)
        if (msgList.isNotEmpty()) {
            groups.add(msgGroup)
        }

        return groups
    }

    fun createCreator(wrapper: ActivityWrapper): ComponentHolder4 {
        val component: ComponentHolder4
        // Only a multi-live voice room gets a real creator. Its item source is chosen in order:
        // own room, then a connected mic, then neither.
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
        // Runs when the stored context differs from the caller's. The cache is cleared and then
        // tied to the new context, so view models never outlive the context they were made for.
        if (activityRef?.get() != wrapper.context) {
            AppLog.info("more_menu_test", "checkCurrActivity_reset")
            val act = activityRef?.get()
            AppLog.info("FunctionBtnManager", "reset, act=$act" + "currAct=" + "${activityRef?.get()}")
            if (act == activityRef?.get()) { //双重检测
                itemsByName.clear()
                excludedTypes.clear()
                activityRef = null
            }
            activityRef = WeakReference(wrapper.context)
        }
    }

    fun filterVisible(list: List<FunctionBtnViewModel>): ArrayList<FunctionBtnViewModel> {
        val result = ArrayList<FunctionBtnViewModel>()
        list.forEach {
            if (it.isVisible()) {
                result.add(it)
            }
        }
        return result
    }

    fun isExcluded(type: Class<*>): Boolean {
        RoomHelper.getSessionState()
        // Returns true only when the list is non-empty and holds the exact class.
        return !excludedTypes.isNullOrEmpty() && excludedTypes.contains(type)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : FunctionBtnViewModel> getViewModel(clazz: Class<T>): T? {
        // Keys are class names, matching those written by getOrCreateByClass.
        val key = clazz.name
        var viewModel: FunctionBtnViewModel? = null
        try {
            viewModel = itemsByName[key]
        } catch (e: Exception) {
        }
        // The cast is unchecked, so a stored value of another subtype only fails where the caller
        // uses it as T.
        return viewModel as T?
    }

    /**
     * 核心：已存在则返回，不存在则创建并存入
     * @param key   唯一key
     * @param factory Lambda：创建ViewModel（只有不存在时才会调用）
     */
    fun getOrCreateByKey(key: String, factory: () -> Any?): FunctionBtnViewModel {
        var viewModel = itemsByName.get(key)
        if (viewModel != null) {
            return viewModel
        }
        // The factory runs only on a miss. A null or non-view-model result throws here and stores
        // nothing.
        viewModel = factory() as FunctionBtnViewModel
        itemsByName.put(key, viewModel)
        return viewModel
    }

    // 直接用类型获取
    @JvmStatic
    fun getOrCreateByClass(
            clazz: Class<*>,
            factory: () -> Any?
    ): FunctionBtnViewModel {
        val key = clazz.getName()
        return getOrCreateByKey(key, factory)
    }

    fun getAllViewModels(): ArrayList<FunctionBtnViewModel> {
        val list = ArrayList<FunctionBtnViewModel>()
        for (entry in itemsByName) {
            entry?.let { list.add(it.value) }
        }
        return list
    }

}
