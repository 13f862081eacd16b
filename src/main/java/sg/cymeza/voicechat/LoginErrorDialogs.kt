package sg.cymeza.voicechat

import androidx.fragment.app.FragmentManager
import org.json.JSONObject
import sg.dalvadex.live.login.bean.UserBanBean
import sg.dalvadex.live.login.view.ComplaintDialog

/** Shows the ban (complaint) dialog for a login refused with code 25; data carries the ban info under "appealUrl". */
object LoginErrorDialogs {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, data: String?, loginType: Int) {
        val banJson = try {
            JSONObject(data ?: "").optJSONObject("appealUrl")
        } catch (e: Exception) {
            AppLog.error("LoginErrorDialogs", "parse ban data failed: $e")
            null
        }
        val bean = banJson?.let { GsonUtils.fromJson(UserBanBean::class.java, it.toString()) } ?: UserBanBean()
        ComplaintDialog.newInstance(bean, loginType).show(fragmentManager)
    }
}
