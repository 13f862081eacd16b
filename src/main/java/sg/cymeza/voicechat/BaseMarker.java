/*
 * Empty abstract base class; subclasses share only this common type.
 */
package sg.cymeza.voicechat;

public abstract class BaseMarker {
}
