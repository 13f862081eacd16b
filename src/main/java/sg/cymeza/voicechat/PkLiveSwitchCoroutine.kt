/*
 * Collects the combined line flow from the shared PkLineFlowHelper into a PkSwitchCollector,
 * suspending until that flow completes.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.pk.common.view.pk.LivePkComponent

/** 收集多人连线切换事件，交给 [PkSwitchCollector] 处理。 */
suspend fun pkLiveSwitch(scope: CoroutineScope, component: LivePkComponent) {
    val pkLineFlowHelper: PkLineFlowHelper = LazyRepositoryHolder.getRepository()
    pkLineFlowHelper.combineLineFlow(true).collect(PkSwitchCollector(scope, component))
}
