/*
 * Callback that receives one String through onResult.
 */
package sg.cymeza.voicechat;

public interface StringCallback {
    void onResult(String query);

}
