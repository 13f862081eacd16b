/*
 * Final class with no fields, methods or declared constructors.
 */
package sg.cymeza.voicechat;

public final class EmptyStub {}
