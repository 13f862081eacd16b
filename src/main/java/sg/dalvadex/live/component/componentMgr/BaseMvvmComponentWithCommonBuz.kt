package sg.dalvadex.live.component.componentMgr

import sg.cymeza.voicechat.ChatPanelController
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ServiceRegistry
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.mvvm.BaseMvvmComponent

/**
 * 如果想与公共业务打通数据，可继承此类，通过内置的 [getCommonComponent],[getChatPanelComponent]获取相关的业务组件
 */
abstract class BaseMvvmComponentWithCommonBuz(help: ComponentHelp<*>) :
    BaseMvvmComponent(help) {
    /**
     * Public JVM fields, so Java callers and subclasses can read them or preset them. A preset
     * value skips the registry lookup.
     */
    @JvmField
    var chatPanelComponent: ChatPanelController? = null
    @JvmField
    var commonComponent: LiveCommonApi? = null

    /**
     * 若需要使用 [LiveCommonApi] 的情况 可在各模块中直接调用 [getCommonComponent]
     */
    fun getCommonComponent(): LiveCommonApi? {
        // Only a non-null result is cached. A null lookup is retried on every call, so calling
        // before the service is registered does not stick a null.
        if (commonComponent == null) {
            commonComponent =
                (component as ServiceRegistry).get(LiveCommonApi::class.java)
        }
        return commonComponent
    }

    /**
     * 若需要使用 [ChatPanelController] 的情况 可在各模块中直接调用 [getChatPanelComponent]
     */
    fun getChatPanelComponent(): ChatPanelController? {
        if (chatPanelComponent == null) {
            chatPanelComponent =
                (component as ServiceRegistry).get(ChatPanelController::class.java)
        }
        return chatPanelComponent
    }

    /** The room's video view component, or null while none is registered. */
    fun getVideoViewComponent(): LiveVideoViewApi? {
        return (component as ServiceRegistry).get(LiveVideoViewApi::class.java)
    }

    /** The room's multi-frame (mic seat) layout component, or null while none is registered. */
    fun getMultiFrameComponent(): MultiFrameApi? {
        return (component as ServiceRegistry).get(MultiFrameApi::class.java)
    }
}
