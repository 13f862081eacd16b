/*
 * Final subclass of TimestampPair that adds no members of its own.
 */
package sg.cymeza.voicechat;

public final class DefaultSheet extends TimestampPair {
}
