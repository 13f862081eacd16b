package sg.cymeza.voicechat

import android.content.Context

/** Reads the type of the last successful login that [LastLoginType] stored; -1 when none is stored. */
object LoginMethodProvider {
    @JvmStatic
    fun getLoginType(): Int =
        AppContext2.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE)
            .getInt("key_last_login_type", -1)
}
