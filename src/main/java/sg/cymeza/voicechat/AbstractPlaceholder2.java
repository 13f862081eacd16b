/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package sg.cymeza.voicechat;

public abstract class AbstractPlaceholder2 {
}
