/*
 * Runs after a token refresh and hands the cached push token to every registered TokenListener. It
 * looks the token up by the sender id held in InvalidTokenSet. An empty sender id or an empty
 * token ends the task after logging, and no listener is called.
 */
package sg.cymeza.voicechat.sdk.push.fcm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import sg.cymeza.voicechat.TokenListener;
import sg.cymeza.voicechat.InvalidTokenSet;
import sg.cymeza.voicechat.PushManager2;

public final class TokenRefreshTask implements Runnable {
    @Override
    public final void run() {
        String senderId = InvalidTokenSet.senderId;
        String cacheToken = "";
        if(TextUtils.isEmpty(senderId)){
            PushManager2.logError("getPushCacheToken failed. senderid is null or empty");
        }else{
            cacheToken = InvalidTokenSet.getPushCacheToken(senderId);
        }
        if(TextUtils.isEmpty(cacheToken))
        {
            PushManager2.logError("[channel] >> MyFirebaseMessagingService#onNewToken Refreshed getPushCacheToken:  get empty token");
        }
        else{
            PushManager2.logInfo("[channel] >> MyFirebaseMessagingService#onNewToken Refreshed getPushCacheToken: " + cacheToken);
            // The listeners are called while the lock on sharedTokens is held, so threads that
            // also lock sharedTokens cannot change the list during the loop.
            synchronized(PushManager2.sharedTokens) {
                Iterator<TokenListener> iterator = ((ArrayList<TokenListener>) PushManager2.sharedTokens.items).iterator();
                while(iterator.hasNext()) {
                    TokenListener listener = iterator.next();
                    listener.onTokenReceived(cacheToken);
                }
            }
        }
    }
}
