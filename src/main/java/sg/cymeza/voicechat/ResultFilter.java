/*
 * A predicate that decides through test whether a FieldWrapper passes.
 */
package sg.cymeza.voicechat;

public interface ResultFilter {
    boolean test(FieldWrapper fieldWrapper);
}
