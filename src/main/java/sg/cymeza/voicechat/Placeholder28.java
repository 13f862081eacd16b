/*
 * Empty class with no fields or methods.
 */
package sg.cymeza.voicechat;

public final class Placeholder28 {
}
