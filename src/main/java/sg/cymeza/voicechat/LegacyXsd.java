/*
 * An empty final subclass of AbstractPlaceholder3 that adds nothing to its parent.
 */
package sg.cymeza.voicechat;

public final class LegacyXsd extends AbstractPlaceholder3 {
}
