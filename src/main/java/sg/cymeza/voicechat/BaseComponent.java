/*
 * Empty abstract base class with no members, usable only as a supertype.
 */
package sg.cymeza.voicechat;

public abstract class BaseComponent {
}
