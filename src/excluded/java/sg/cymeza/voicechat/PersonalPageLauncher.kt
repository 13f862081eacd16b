package sg.cymeza.voicechat

import android.app.Activity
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
}
