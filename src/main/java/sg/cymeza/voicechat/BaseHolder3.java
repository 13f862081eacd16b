/*
 * Empty abstract base class with no members, usable only through subclasses.
 */
package sg.cymeza.voicechat;

public abstract class BaseHolder3 {
}
