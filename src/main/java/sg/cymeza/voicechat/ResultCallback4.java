/*
 * Callback interface whose single method receives a result of the type parameter.
 */
package sg.cymeza.voicechat;

public interface ResultCallback4<RESULT> {
   void onResult(RESULT result);
}
