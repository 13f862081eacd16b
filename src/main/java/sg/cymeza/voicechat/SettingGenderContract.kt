/*
 * An activity-result contract that starts SettingGenderActivity with the initial gender string and
 * turns the returned intent into a GenderSelectResult.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity

class SettingGenderContract : ActivityResultContract<String, GenderSelectResult>() {
    override fun parseResult(resultCode: Int, intent: Intent?): GenderSelectResult {
        // A missing intent or missing extra both give -1.
        val selectIndex = intent?.getIntExtra("key_select_index", -1) ?: -1
        // Success needs RESULT_OK and an index other than -1. For example, RESULT_CANCELED with
        // index 1 gives a false flag but still carries 1.
        return GenderSelectResult(
            resultCode == Activity.RESULT_OK && selectIndex != -1,
            selectIndex
        )
    }

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, SettingGenderActivity::class.java).apply {
            putExtra("key_start_gender_index", input)
        }
    }
}
