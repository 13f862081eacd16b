package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract

/** An activity result contract whose intent is built from the launching activity. */
abstract class ResultContract<I, O> : ActivityResultContract<I, O>() {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    override fun createIntent(context: Context, input: I): Intent = createIntent(context as ComponentActivity, input)
}
