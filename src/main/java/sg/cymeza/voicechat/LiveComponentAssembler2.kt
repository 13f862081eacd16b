/*
 * Builds the component set of a live room page: createComponents picks audience or owner variants
 * by LivePageType and hands each one to attachComponent in a fixed sequence. Every component
 * receives the same ComponentHelp. attachComponent first calls attach, then attachParams with the
 * service registry read from help.componentHelp. Components common to both roles are created for
 * either page type, while the live preparation component exists only for owner pages.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.dalvadex.live.component.ShitThingComponent
import sg.dalvadex.live.component.bizFragmentation.LiveBusinessLayoutLoaderComponent
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.common.AudienceLiveCommonComponent
import sg.dalvadex.live.component.common.OwnerLiveCommonComponent
import sg.dalvadex.live.component.common.ui.AudienceLiveRoomUIComponent
import sg.dalvadex.live.component.common.ui.OwnerLiveRoomUIComponent
import sg.dalvadex.live.component.componentMgr.LivePageType
import sg.dalvadex.live.component.mediaconfig.MediaOpRelatedComponent
import sg.dalvadex.live.component.permission.LivePermissionComponent
import sg.dalvadex.live.component.sessionmgr.LiveSessionCallbackManagerComponent
import sg.dalvadex.live.component.touch.AudienceLiveRoomTouchComponent
import sg.dalvadex.live.component.touch.OwnerLiveRoomTouchComponent
import sg.dalvadex.live.mvvm.BusEventComponent
import sg.dalvadex.live.room.prepare.PrepareLiveComponent

object LiveComponentAssembler2 {

    fun attachComponent(component: AbstractComponent<*, *, *>, help: ComponentHelp<*>) {
        component.attach()
        component.attachParams(help.componentHelp.serviceRegistry)
    }

    /**
     * Components are attached in the order of the statements below, so each one is attached only
     * after all earlier ones are. For example, an OWNER page gets the common, bus, session,
     * layout, permission, ShitThing, media, UI, touch and prepare components in that order, ten in
     * all, while an AUDIENCE page gets the same sequence without prepare, nine in all.
     */
    fun createComponents(
        help: ComponentHelp<*>,
        livePageType: LivePageType
    ) {
        //LiveRoom通用content
        val liveRoomComponent = when (livePageType) {
            // As an expression, this when has to cover every LivePageType; the same audience/owner
            // split is repeated below for the UI and touch components.
            LivePageType.AUDIENCE -> AudienceLiveCommonComponent(help)
            LivePageType.OWNER -> OwnerLiveCommonComponent(help)
        }
        attachComponent(liveRoomComponent, help)

        //用于分发ComponentBusEvent事件
        attachComponent(BusEventComponent(help, arrayOf<ComponentEvent>(*ComponentBusEvent.values())), help)

        // room, mic-connect and video callbacks of the live session (LivePageBinder.bind built them)
        attachComponent(LiveSessionCallbackManagerComponent(help, livePageType == LivePageType.OWNER), help)

        if (livePageType == LivePageType.AUDIENCE || livePageType == LivePageType.OWNER) {
            //主要用于加载互动层的UI View
            val liveBusinessLayoutLoaderComponent =
                LiveBusinessLayoutLoaderComponent(help)
            attachComponent(liveBusinessLayoutLoaderComponent, help)
        }

        //权限检测组件
        attachComponent(LivePermissionComponent(help), help)

        //ShitThingComponent
        attachComponent(ShitThingComponent(help), help)

        //mediaComponent
        attachComponent(MediaOpRelatedComponent(help, livePageType), help)

        //主播端，观众端共用的ui交互组件
        val liveRoomUIComponent = when (livePageType) {
            LivePageType.OWNER -> OwnerLiveRoomUIComponent(help)
            LivePageType.AUDIENCE -> AudienceLiveRoomUIComponent(help)
        }
        attachComponent(liveRoomUIComponent, help)
        val liveRoomTouchComponent = when (livePageType) {
            LivePageType.OWNER -> OwnerLiveRoomTouchComponent(help)
            LivePageType.AUDIENCE -> AudienceLiveRoomTouchComponent(help)
        }
        attachComponent(liveRoomTouchComponent, help)

        // Only owner pages get the preparation component, and it is attached last, after the UI
        // and touch components.
        if (livePageType == LivePageType.OWNER) {
            //直播准备页面
            attachComponent(PrepareLiveComponent(help), help)
        }

    }
}
