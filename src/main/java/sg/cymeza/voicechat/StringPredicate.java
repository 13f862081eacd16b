/*
 * Single-method test that accepts or rejects a string value.
 */
package sg.cymeza.voicechat;

public interface StringPredicate {
    boolean test(String value);
}
