/*
 * Immutable pairing of a registration flag with an optional Bundle, which defaults to null.
 */
package sg.cymeza.voicechat

import android.os.Bundle

data class RoleChangeExtra(val isRegistered: Boolean, val extBundle: Bundle? = null)
