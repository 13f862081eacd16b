/*
 * Reports whether an object is verified.
 */
package sg.cymeza.voicechat;

public interface Verifiable {
   boolean isVerified();
}
