/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package sg.cymeza.voicechat;

public final class UnusedHolder {
}
