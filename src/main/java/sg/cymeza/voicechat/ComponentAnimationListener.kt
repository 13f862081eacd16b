/*
 * Runs when an animation ends: it reaches the LiveCommonApi service through the registry behind
 * the room UI component and checks whether it is a BaseLiveCommonComponent.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.common.LiveCommonApi
import sg.dalvadex.live.component.common.ui.AudienceLiveRoomUIComponent

class ComponentAnimationListener(
  val component: AudienceLiveRoomUIComponent
) : AnimatorListenerAdapter() {

  /**
   * Only the end callback is overridden, so start, cancel and repeat keep the adapter's empty
   * defaults.
   */
  override fun onAnimationEnd(animation: Animator) {
    val tag = AudienceLiveRoomUIComponent.TAG
    val componentManager = component.component
    // The cast is unchecked. It throws ClassCastException if component is not a ServiceRegistry.
    val serviceRegistry = componentManager as ServiceRegistry
    // The lookup is keyed by the interface class, so any registered implementation may come back,
    // and the next line's check narrows it.
    val common = serviceRegistry.get(LiveCommonApi::class.java)
    if (common is BaseLiveCommonComponent) {
      val liveComponent = common
    }
  }
}
