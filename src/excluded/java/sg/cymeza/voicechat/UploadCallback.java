package sg.cymeza.voicechat;

import java.io.IOException;

public final class UploadCallback implements Callback6 {
   public final UploadListener listener;

   public UploadCallback(Uploader.ResultCallback listener) {
      this.listener = listener;
   }

   /**
    * A null listener means the result is only logged.
    */
   @Override
   public final void onUploadFailure(HttpCall call, IOException e) {
      NetChanLogger.log("upload fail:" + e.getMessage());
      UploadListener listener = this.listener;
      if (listener != null) {
         ((Uploader.ResultCallback) listener).onResult(false);
      }

   }

   @Override
   public final void onUploadResponse(HttpCall call, okhttp3.Response response) {
      // The body is closed before notifying, so the listener cannot read it.
      HttpResponseBody body = response.body;
      if (body != null) {
         body.close();
      }

      NetChanLogger.log("upload su: " + response.isSuccessful() + " " + response);
      UploadListener listener = this.listener;
      if (listener != null) {
         // Success follows isSuccessful, not just the arrival of a response.
         boolean successful = response.isSuccessful();
         ((Uploader.ResultCallback) listener).onResult(successful);
      }

   }
}
