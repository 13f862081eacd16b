package sg.cymeza.voicechat

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.common.base.PkInviteSubTab

/** Static access to the PK invite helpers of PkInviteUtils.kt. */
object PkInviteUtils {
    /** Whether the device can run the new PK timer animation. */
    @JvmField
    val lazyUserInfoFetcher: LazyValue<Boolean> = LazyUtils.lazyNone { sg.cymeza.voicechat.lazyUserInfoFetcher.value }

    /** Whether the PK blast-gift effects may be shown. */
    @JvmField
    val lazyPkHelper: LazyValue<Boolean> = LazyUtils.lazy { sg.cymeza.voicechat.lazyPkHelper.value }

    @JvmStatic
    suspend fun fetchUserInfo(uid: Int): UserInfoStruct? = sg.cymeza.voicechat.fetchUserInfo(uid)

    @JvmStatic
    fun isFriendInviteTab(mode: LivePkPlayMainMode?, sub: PkInviteSubTab): Boolean =
        sg.cymeza.voicechat.isFriendInviteTab(mode, sub)

    /** Shows the countdown number, with the scale animation on an AppCompatTextView. */
    @JvmStatic
    fun bindCountdown(view: TextView, value: Int) {
        if (view is AppCompatTextView) {
            view.showScaleText(value)
        } else {
            view.text = value.toString()
        }
    }

    @JvmStatic
    fun dismissWhenLined(dialog: DialogFragment) {
        dialog.dismissWhenLined()
    }
}
