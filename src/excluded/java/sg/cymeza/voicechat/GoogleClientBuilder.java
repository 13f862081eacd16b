/*
 * Builds a GoogleClient from the context, looper, account info and both listeners; the options
 * argument must be a NoOptions, since it is cast first.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

public final class GoogleClientBuilder extends com.google.android.gms.common.api.z.z_2 {

    @Override
    public final com.google.android.gms.common.api.z.v x(Context context, Looper looper, AccountInfo accountInfo, Object obj, ResultListener7 resultListener7, ConnectionFailureListener failureListener) {
        NoOptions noOptions = (NoOptions) obj;
        return new GoogleClient(
                context, looper, accountInfo, resultListener7, failureListener
        );
    }
}
