/*
 * Abstract subclass of JobBackedNode that declares no members of its own.
 */
package sg.cymeza.voicechat;

public abstract class AbstractBaseComponent extends JobBackedNode {
}
