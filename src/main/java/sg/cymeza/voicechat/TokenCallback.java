/*
 * ResultSource whose resolve hands the callback to the token manager's fetchToken, so the result
 * or IOException reaches the waiter through that callback.
 */
package sg.cymeza.voicechat;

import com.yy.sdk.http.token.HttpTokenManager;

import java.io.IOException;

public final class TokenCallback implements ResultWaiter.ResultSource<TokenResult, IOException> {
    /**
     * Must hold an HttpTokenManager when resolve runs, or the cast throws ClassCastException.
     */
    public TaggedMarker tokenManager;

    @Override
    public final void resolve(ResultWaiter.ResultCallback<TokenResult, IOException> resultCallback) {
        ((HttpTokenManager) this.tokenManager).fetchToken(resultCallback);
    }
}
