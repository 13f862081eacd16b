/*
 * Starts an integrity token request on the manager's service client. It stops early with an
 * IntegrityServiceException when there is no client or the payload does not decode, otherwise it
 * decodes the payload and logs the request. It then posts a connect task that wraps the token task
 * to the client's handler and returns a field of the completion object that both tasks also
 * received.
 */
package sg.cymeza.voicechat;

import android.util.Base64;

import com.google.android.play.core.integrity.IntegrityServiceException;

public final class IntegrityTokenRequester implements TokenRequester {
   public final bsc manager;


   public IntegrityTokenRequester(bsc integrityManager) {
      this.manager = integrityManager;
   }

   @Override
   public final TaskHandle requestToken(RequestData requestData) {
      bsc owner = this.manager;
      ServiceClient client = owner.w;
      // Without a service client the request ends here, with error code -2 handed to gcb.w.
      if (client == null) {
         return gcb.w(new IntegrityServiceException(-2, null));
      } else {
         byte[] decoded;
         try {
            // URL-safe alphabet without line wrapping
            decoded = Base64.decode(requestData.payload, 10);
         } catch (IllegalArgumentException e) {
            return gcb.w(new IntegrityServiceException(-13, e));
         }

         Object[] logArgs = new Object[]{requestData};
         owner.z.z("requestIntegrityToken(%s)", logArgs);
         vbb completion = new vbb<>();
         IntegrityTokenTask tokenTask = new IntegrityTokenTask(owner, completion, decoded, requestData.extra, completion, requestData);
         ServiceConnectTask task = new ServiceConnectTask(client, completion, completion, tokenTask);
         client.getHandler().post(task);
         return completion.z;
      }
   }
}
