/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package sg.cymeza.voicechat;

public final class PlaceholderThree {}
