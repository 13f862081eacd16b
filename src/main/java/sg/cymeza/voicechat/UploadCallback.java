package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Hands the outcome of an upload call to a boolean result callback (the uploader's ResultCallback). */
public final class UploadCallback implements Callback6 {
   public final BooleanCallback listener;

   public UploadCallback(BooleanCallback listener) {
      this.listener = listener;
   }

   /**
    * A null listener means the result is only logged.
    */
   @Override
   public final void onFailure(Call call, IOException e) {
      NetChanLogger.log("upload fail:" + e.getMessage());
      BooleanCallback listener = this.listener;
      if (listener != null) {
         listener.onResult(false);
      }

   }

   @Override
   public final void onResponse(Call call, Response response) {
      // The body is closed before notifying, so the listener cannot read it.
      ResponseBody body = response.body();
      if (body != null) {
         body.close();
      }

      NetChanLogger.log("upload su: " + response.isSuccessful() + " " + response);
      BooleanCallback listener = this.listener;
      if (listener != null) {
         // Success follows isSuccessful, not just the arrival of a response.
         boolean successful = response.isSuccessful();
         listener.onResult(successful);
      }

   }
}
