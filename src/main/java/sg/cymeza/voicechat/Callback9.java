/*
 * Single-method callback that hands an EncoderContext to its implementer.
 */
package sg.cymeza.voicechat;

public interface Callback9 {
   void onResult(EncoderContext context);
}
