package sg.cymeza.voicechat;

public final class BillingRetryTask implements Runnable {
   public final BillingConnection client;

   public BillingRetryTask(BillingConnection client) {
      this.client = client;
   }

   @Override
   public final void run() {
      BillingConnection client = this.client;
      // The state is reset and the service cleared before the error is reported and handled.
      client.retryState.state = 0;
      client.retryState.service = null;
      com.android.billingclient.api.z result = com.android.billingclient.api.y.c;
      client.retryState.reportError(BillingLogHelper.buildLogPayloadWithResult(24, 6, result));
      client.handleResult(result);
   }
}
