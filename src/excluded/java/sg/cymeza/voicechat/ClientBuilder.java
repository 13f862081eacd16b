/*
 * Builder that returns a RemoteServiceClient for the given context, looper, account settings,
 * connection callbacks and failure listener. The options argument is only cast, and the fixed
 * integer is passed through to the client unchanged.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends com.google.android.gms.common.api.z.z_2 {
   @Override
   public final com.google.android.gms.common.api.z.v y(Context context, Looper looper, AccountInfo settings, Object options, com.google.android.gms.common.api.x.y callbacks, com.google.android.gms.common.api.x.x_2 listener) {
      // the options must be of the no-options type
      com.google.android.gms.common.api.z.x.x_2 noOptions = (com.google.android.gms.common.api.z.x.x_2)options;
      return new RemoteServiceClient(context, looper, 119, settings, callbacks, listener);
   }
}
