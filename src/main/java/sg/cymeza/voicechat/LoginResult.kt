package sg.cymeza.voicechat

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * The result of a successful login.
 *
 */
public data class LoginResult(
    /**
     * The new access token.
     */
    val accessToken: AccessToken,

    /**
     * The new authentication token.
     */
    val authenticationToken: AuthenticationToken?,

    /**
     * The permissions granted for the access token from this login.
     */
    val  recentlyGrantedPermissions: Set<String>,

    /**
     * The permissions denied for the access token from this login.
     */
    val  recentlyDeniedPermissions: Set<String>
)
