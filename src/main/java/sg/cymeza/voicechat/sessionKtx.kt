package sg.cymeza.voicechat

import android.app.Activity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import androidx.lifecycle.LifecycleCoroutineScope

/** Top-level forms of the session, activity and coroutine helpers. */
fun isVisitor(): Boolean = LoginStateManager.isVisitor()

fun isMyRoom(): Boolean = isMyRoom2()

fun Activity?.isInvalid(): Boolean = ActivityUtils.isInvalid(this)

fun Activity?.isActivityInvalid(): Boolean = ActivityUtils.isActivityInvalid(this)

fun getLifecycleScope(provider: LifecycleProvider): LifecycleCoroutineScope = LifecycleScopes.getLifecycleScope(provider)

fun CoroutineScope.launch(
    context: CoroutineContext? = null,
    start: CoroutineStart? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = CoroutineBuilders.launch(this, context, start, block)

fun CoroutineScope.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = CoroutineBuilders.launch(this, block = block)
