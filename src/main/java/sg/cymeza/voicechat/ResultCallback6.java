/*
 * A callback that receives one Marker7 through onResult.
 */
package sg.cymeza.voicechat;

public interface ResultCallback6 {
    void onResult(Marker7 marker7);
}
