/*
 * Final class with no members and no methods to call.
 */
package sg.cymeza.voicechat;

public final class EmptyHolder31 {
}
