/*
 * Does all its work in onStarted, from values captured at construction: the refresh response, the
 * token that was refreshed, the permission sets from a separate call and a flag telling whether
 * that call succeeded.
 */
package sg.cymeza.voicechat

import com.facebook.AccessToken
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Applies the result of a token refresh batch. If the current token still belongs
 * to the same user, a new token is built from the refresh result, falling back to
 * the values of the old token, and is made the current one.
 * The refreshing flag of the manager is always cleared afterwards.
 */
class TokenRefreshCallback(
    private val refreshResult: AccessTokenManager.RefreshResult,
    private val token: AccessToken,
    private val permissionsCallSucceeded: AtomicBoolean,
    private val newPermissions: HashSet<String>,
    private val newDeclinedPermissions: HashSet<String>,
    private val newExpiredPermissions: HashSet<String>,
    private val accessTokenManager: AccessTokenManager,
) : RequestBatch.Callback {
    override fun onStarted(requestBatch: RequestBatch) {
        var accessToken: String? = refreshResult.accessToken
        val refreshExpiresAt = refreshResult.expiresAt
        val dataAccessExpirationTime: Long? = refreshResult.dataAccessExpirationTime
        var graphDomain: String? = refreshResult.graphDomain

        var permissions: Set<String> = newPermissions
        var declinedPermissions: Set<String> = newDeclinedPermissions
        var expiredPermissions: Set<String> = newExpiredPermissions

        try {
            // With no current token nothing is built; this return still passes through the finally
            // block below.
            val currentAccessToken = AccessTokenManager.getInstance().currentAccessToken ?: return
            // A different user id means the refreshed token is no longer the current one, so the
            // result is dropped.
            if (currentAccessToken.userId != token.userId) {
                return
            }
            // Only need to generate a new token if it is required
            if (permissionsCallSucceeded.get() || accessToken != null || refreshExpiresAt != 0) {
                var expiresAt: Date = token.expires
                // Absolute expiresAt wins over relative expiresIn, both in seconds; multiplying by
                // 1000L widens to Long first, so large second counts do not overflow Int. Example:
                // expiresIn 3600 gives now plus 3,600,000 ms, and both zero keep the old expiry.
                if (refreshResult.expiresAt != 0) {
                    val refreshResultExpiresAt = refreshResult.expiresAt
                    expiresAt = Date(refreshResultExpiresAt * 1000L)
                } else if (refreshResult.expiresIn != 0) {
                    val currentTime = Date().time
                    val refreshResultExpiresIn = refreshResult.expiresIn
                    expiresAt = Date(refreshResultExpiresIn * 1000L + currentTime)
                }
                if (accessToken == null) {
                    accessToken = token.token
                }

                val applicationId = token.applicationId
                val userId = token.userId
                // The permission sets from the constructor are used only if the permissions call
                // succeeded; otherwise all three come from the old token, so a failed call never
                // empties them.
                if (!permissionsCallSucceeded.get()) {
                    permissions = token.permissions
                }
                if (!permissionsCallSucceeded.get()) {
                    declinedPermissions = token.declinedPermissions
                }
                if (!permissionsCallSucceeded.get()) {
                    expiredPermissions = token.expiredPermissions
                }
                val source = token.source
                // The refresh time is always now, even when every other value falls back to the
                // old token.
                val lastRefreshTime = Date()

                // Also in seconds, so 2000 becomes Date(2000000); null keeps the old token's
                // value.
                val dataAccessExpiration: Date = if (dataAccessExpirationTime != null) {
                    Date(dataAccessExpirationTime * 1000L)
                } else {
                    token.dataAccessExpirationTime
                }
                if (graphDomain == null) {
                    graphDomain = token.graphDomain
                }

                val newToken = AccessToken(
                    accessToken,
                    applicationId,
                    userId,
                    permissions,
                    declinedPermissions,
                    expiredPermissions,
                    source,
                    expiresAt,
                    lastRefreshTime,
                    dataAccessExpiration,
                    graphDomain,
                )

                AccessTokenManager.getInstance().setCurrentAccessToken(newToken, true)
            }
        } finally {
            // Reset in finally so both early returns and any exception while building or setting
            // the token also clear the flag; otherwise the manager would stay marked as
            // refreshing.
            accessTokenManager.refreshing.set(false)
        }
    }
}
