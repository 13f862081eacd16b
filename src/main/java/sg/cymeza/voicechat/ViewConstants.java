/*
 * Declares an empty final class that defines no fields or methods.
 */
package sg.cymeza.voicechat;

public final class ViewConstants {
}
