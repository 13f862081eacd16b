package sg.cymeza.voicechat

import androidx.lifecycle.LifecycleCoroutineScope

/** The lifecycle-bound coroutine scope of a lifecycle owner (androidx's LifecycleCoroutineScope). */
typealias LifecycleScopeBase = LifecycleCoroutineScope
