/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package sg.cymeza.voicechat;

public abstract class AbstractPlaceholder {}
