/*
 * Base for providers that build an Intent for a given context; launch starts the activity that
 * intent describes.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent

abstract class IntentProvider<T>(@JvmField val nextHandler: Int) {
    fun launch(context: Context): Unit {
        context.startActivity(createIntent(context))
    }

    abstract fun createIntent(context: Context): Intent
}
