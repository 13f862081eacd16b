/*
 * Handles the ActivityResult that comes back to ProxyBillingActivityV2 from the external offer
 * dialog. It sends a response code and the result intent's extras to the activity's ResultReceiver
 * when one is set. It logs when the dialog did not end with RESULT_OK and a zero response code,
 * and then finishes the activity.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ProxyBillingResultHandler implements ResultCallback5 {
   public final ProxyBillingActivityV2 activity;

   public ProxyBillingResultHandler(ProxyBillingActivityV2 activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(Object result) {
      ActivityResult activityResult = (ActivityResult)result;
      ProxyBillingActivityV2 activity = this.activity;
      Intent intent = activityResult.getData();
      int responseCode = com.google.android.gms.internal.play_billing.y.y(intent, "ProxyBillingActivityV2").z;
      ResultReceiver resultReceiver = activity.o;
      if (resultReceiver != null) {
         // A missing intent sends null extras. A null receiver skips only the send; logging and
         // finish still run.
         resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
      }
      
      // -1 is Activity.RESULT_OK. A cancel (resultCode 0) is logged even with responseCode 0, and
      // so is an OK result with any nonzero response code.
      if (activityResult.getResultCode() != -1 || responseCode != 0) {
         String finishedTag = "ProxyBillingActivityV2";
         StringBuilder dialogFinishedMsgBuilder = new StringBuilder("External offer dialog finished with resultCode: ");
         dialogFinishedMsgBuilder.append(activityResult.getResultCode());
         dialogFinishedMsgBuilder.append(" and billing's responseCode: ");
         dialogFinishedMsgBuilder.append(responseCode);
         String dialogFinishedMsg = dialogFinishedMsgBuilder.toString();
         com.google.android.gms.internal.play_billing.y.u(finishedTag, dialogFinishedMsg);
      }
      
      // Reached on every path through this method, so the proxy activity closes once its result is
      // handled.
      activity.finish();
   }
}
