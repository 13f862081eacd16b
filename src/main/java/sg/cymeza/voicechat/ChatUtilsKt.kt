/*
 * Small helpers: null-or-empty string checks, a lazy delegate without locking, and lookup of the
 * ChatViewModel owned by the host component's activity.
 */
@file:JvmName("ChatUtilsKt")

package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel

fun String?.isNotEmptyString(): Boolean {
    return !(this == null || length == 0)
}

/**
 * LazyThreadSafetyMode.NONE takes no lock, so the value must only be initialised and read on one
 * thread.
 */
public fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

fun String?.ifNotEmpty(block: (String) -> Unit) {
    if (this != null && length > 0) {
        block.invoke(this)
    }
}

/**
 * Returns null when the host or its activity is null, or the activity is not a
 * LiveVideoBaseActivity; otherwise it returns the activity-scoped instance, so repeated calls
 * share one view model.
 */
fun createChatViewModel(component: ComponentHost?): ViewModel? {
    val activity = component?.getActivity()
    if (activity is LiveVideoBaseActivity) {
        return ViewModelProvider(activity).get(ChatViewModel::class.java)
    }

    return null
}
