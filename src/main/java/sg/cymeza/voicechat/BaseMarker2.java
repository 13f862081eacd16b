/*
 * Empty abstract base class with no members or behavior.
 */
package sg.cymeza.voicechat;

public abstract class BaseMarker2 {
}
