/*
 * Declares an empty marker interface that has no methods to implement.
 */
package sg.cymeza.voicechat;

public interface GroupCacheListener {
}
