/*
 * A yes-or-no check that implementers answer through isSatisfied.
 */
package sg.cymeza.voicechat;

public interface BooleanCondition {
    boolean isSatisfied();
}
