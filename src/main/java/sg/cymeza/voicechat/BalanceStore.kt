package sg.cymeza.voicechat

import android.content.Context
import android.content.SharedPreferences

/** The last known diamond balance, kept in preferences so it shows before the first fetch. */
object BalanceStore {
    private const val KEY_BALANCE = "balance"

    private val prefs: SharedPreferences
        get() = AppContext2.getContext().getSharedPreferences("balance_store", Context.MODE_PRIVATE)

    @JvmStatic
    var balance: Long
        get() = prefs.getLong(KEY_BALANCE, 0L)
        set(value) {
            prefs.edit().putLong(KEY_BALANCE, value).apply()
        }
}
