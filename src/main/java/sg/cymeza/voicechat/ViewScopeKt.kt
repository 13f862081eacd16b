package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Returns null when the view's activity is missing or is not a BaseActivity, so callers must
 * handle the absence of a scope.
 */
fun View.findScope(): CoroutineScope? {
    // 1) Получаем Activity из View
    val activity: Activity? = ViewUtils2.getActivity(this)

    // 2) Проверяем, является ли Activity экземпляром BaseActivity
    return if (activity is BaseActivity) {
        activity.getLifecycleScope()
    } else {
        null
    }
}
