/*
 * Reports a finished response to the task's listener, picking onSuccess or onFailure by
 * isSuccessful and passing the result and the url captured at construction.
 */
package sg.cymeza.voicechat;

public final class CallbackDispatchRunnable2 implements Runnable {
   public final CallTask task;
   public final okhttp3.Response response;
   public final String url;

   public CallbackDispatchRunnable2(CallTask taskObj, okhttp3.Response response, String url) {
      this.task = taskObj;
      this.response = response;
      this.url = url;
   }

   @Override
   public final void run() {
      CallTask callTask = this.task;
      okhttp3.Response httpResponse = this.response;
      if(httpResponse.isSuccessful()) {
         callTask.listener.onSuccess(httpResponse.result, this.url);
      }
      else {
         // The failure path carries no exception, so the third argument is null.
         callTask.listener.onFailure(httpResponse.result, this.url, null);
      }
   }
}
