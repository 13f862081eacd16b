/*
 * Supplies a long timestamp through a single method.
 */
package sg.cymeza.voicechat;

public interface TimestampSource {
   long getTimestamp();
}
