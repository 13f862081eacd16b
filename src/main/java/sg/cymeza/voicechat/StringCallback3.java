/*
 * Single-method callback interface that receives one String result through accept.
 */
package sg.cymeza.voicechat;

public interface StringCallback3 {
    void accept(String result);
}
