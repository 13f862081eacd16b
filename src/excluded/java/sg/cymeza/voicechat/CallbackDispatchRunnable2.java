package sg.cymeza.voicechat;

public final class CallbackDispatchRunnable2 implements Runnable {
   public final CallTask task;
   public final HttpResponse2 response;
   public final String url;

   public CallbackDispatchRunnable2(CallTask taskObj, HttpResponse2 response, String url) {
      this.task = taskObj;
      this.response = response;
      this.url = url;
   }

   /**
    * Exactly one of onSuccess or onFailure is called. Failure passes null as its third argument.
    * response must not be null.
    */
   @Override
   public final void run() {
      CallTask callTask = this.task;
      HttpResponse2 httpResponse = this.response;
      if(httpResponse.isSuccessful()) {
         callTask.listener.onSuccess(httpResponse.result, this.url);
      }
      else {
         callTask.listener.onFailure(httpResponse.result, this.url, null);
      }
   }
}
