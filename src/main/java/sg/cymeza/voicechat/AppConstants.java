/*
 * An empty final class with no declared fields, methods or constructors.
 */
package sg.cymeza.voicechat;

public final class AppConstants {
}
