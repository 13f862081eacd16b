/*
 * Adds nothing to TimedCounter; implementing it means implementing TimedCounter.
 */
package sg.cymeza.voicechat;

public interface ExtendedCallbackInterface extends TimedCounter {
}
