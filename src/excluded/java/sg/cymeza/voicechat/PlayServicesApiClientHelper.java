/*
 * Adds nothing of its own: the constructor hands the context, activity, api, options and settings
 * unchanged to PlayServicesApiBase.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;

public final class PlayServicesApiClientHelper extends PlayServicesApiBase {
   public PlayServicesApiClientHelper(Context context, Activity activity, com.google.android.gms.common.api.z api,
         com.google.android.gms.common.api.z.x options, com.google.android.gms.common.api.y.z settings) {
      super(context, activity, api, options, settings);
   }
}
