/*
 * Empty final class with no members, carrying no state or behaviour.
 */
package sg.cymeza.voicechat;

public final class EmptyStub3 {
}
