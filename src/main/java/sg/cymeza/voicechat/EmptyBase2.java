/*
 * Abstract class with an empty body, usable only as a supertype.
 */
package sg.cymeza.voicechat;

public abstract class EmptyBase2 {
}
