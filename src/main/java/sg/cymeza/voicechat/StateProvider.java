/*
 * Reports whether something is ready.
 */
package sg.cymeza.voicechat;

public interface StateProvider {
   boolean isReady();
}
