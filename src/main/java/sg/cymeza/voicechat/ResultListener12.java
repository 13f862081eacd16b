/*
 * Callback that receives a result string with a success flag.
 */
package sg.cymeza.voicechat;

public interface ResultListener12 {
    void onResult(String result, boolean success);
}
