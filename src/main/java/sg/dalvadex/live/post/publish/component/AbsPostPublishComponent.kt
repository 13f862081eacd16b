/*
 * Base class for the publish form's components; it keeps the KeyboardHost so subclasses can reach
 * the shared binding and the host getters.
 */
package sg.dalvadex.live.post.publish.component

import sg.cymeza.voicechat.KeyboardHost
import sg.cymeza.voicechat.LifecycleProvider
import sg.evreria.arch.mvvm.ViewComponent

abstract class AbsPostPublishComponent(
    lifecycleOwner: LifecycleProvider,
    val support: KeyboardHost
): ViewComponent(lifecycleOwner)
