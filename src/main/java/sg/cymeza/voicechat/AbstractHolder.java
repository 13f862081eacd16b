/*
 * Empty abstract base class that declares no fields or methods.
 */
package sg.cymeza.voicechat;

public abstract class AbstractHolder {
}
