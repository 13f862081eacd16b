package sg.cymeza.voicechat

import android.app.Activity
import android.content.Context
import android.content.Intent
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.PersonalNewActivity
import sg.dalvadex.live.personal.primary.PersonalNewLaunch

/** Opens a user's personal page; enterFrom says which entry opened it (5 = the user card avatar). */
class PersonalPageLauncher(private val enterFrom: Int) {
    @JvmField
    var uid: Int = 0

    /** The known profile of the user; without it the page starts from a struct holding only the uid. */
    @JvmField
    var userInfo: UserInfoStruct? = null

    fun start(activity: Activity?) {
        if (activity == null || uid == 0) {
            LogFacade.info("PersonalPageLauncher", "start skipped uid=$uid activity=$activity")
            return
        }
        val user = userInfo ?: UserInfoStruct(uid)
        activity.startActivity(
            Intent(activity, PersonalNewActivity::class.java)
                .putExtra("key_personal_act_user", PersonalNewLaunch(user, enterFrom))
        )
    }

    /** Starts the page from any context: an Activity as above, otherwise as a new task. */
    fun start(context: Context?) {
        if (context is Activity || context == null) {
            start(context as Activity?)
            return
        }
        if (uid == 0) {
            LogFacade.info("PersonalPageLauncher", "start skipped uid=$uid context=$context")
            return
        }
        val user = userInfo ?: UserInfoStruct(uid)
        context.startActivity(
            Intent(context, PersonalNewActivity::class.java)
                .putExtra("key_personal_act_user", PersonalNewLaunch(user, enterFrom))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
