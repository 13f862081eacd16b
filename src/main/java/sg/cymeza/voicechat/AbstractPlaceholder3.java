package sg.cymeza.voicechat;

/**
 * Empty abstract base class with no members of its own.
 */
public abstract class AbstractPlaceholder3 {
}
