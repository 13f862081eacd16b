/*
 * Generic callback with a completion method and an error method that takes an Integer.
 */
package sg.cymeza.voicechat;

public interface ResultCallback8<T> {
   void onDone();

   void onError(Integer indexdrawable);
}
