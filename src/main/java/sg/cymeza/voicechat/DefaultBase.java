/*
 * Concrete subclass that adds no members; all behaviour comes from CoroutineScopeHolder2.
 */
package sg.cymeza.voicechat;

public class DefaultBase extends CoroutineScopeHolder2 {
}
