/*
 * Launch contract for ProfileEditActivity that passes the ProfileEditParam under one intent extra
 * key and maps the returned result code to a ProfileEditResult.
 */
package sg.cymeza.voicechat

import android.content.Intent
import androidx.activity.ComponentActivity
import sg.dalvadex.live.personal.second.profileedit.ProfileEditActivity
import sg.dalvadex.live.personal.second.profileedit.ProfileEditParam

class ProfileEditResultContract : ResultContract<ProfileEditParam, ProfileEditResult>() {

    override fun createIntent(context: ComponentActivity, input: ProfileEditParam): Intent {
        return Intent(context, ProfileEditActivity::class.java).apply {
            putExtra("key_start_profile_edit_param", input)
        }
    }

    /**
     * The first flag is true only for Activity.RESULT_OK (-1), and the second is true only for
     * codes 1 through 4.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ProfileEditResult {
        return ProfileEditResult(
            resultCode == -1,
            resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 4
        )
    }
}
