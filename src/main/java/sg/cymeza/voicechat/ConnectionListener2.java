/*
 * Callback interface for status, error, progress-with-size, retry-attempt and time updates, plus
 * start, stop, pause and prepared events.
 */
package sg.cymeza.voicechat;

public interface ConnectionListener2 {
   void onConnectStatus(int status);

   void onError(int code, Exception error);

   void onPause();

   void onPrepared();

   void onProgress(int progress, long size);

   void onRetry(int attempt);

   void onStart();

   void onStop();

   void onTimeUpdate(long time);
}
