package sg.cymeza.voicechat

import android.content.SharedPreferences

/** The last stored kick reason, 0 when none. */
fun getKickReason(): Int = KickFlagKt.getKickReason()

/** The preferences that hold the last kick reason. */
@Suppress("UNCHECKED_CAST")
val prefs: Lazy<SharedPreferences>
    get() = KickFlagKt.prefs as Lazy<SharedPreferences>
