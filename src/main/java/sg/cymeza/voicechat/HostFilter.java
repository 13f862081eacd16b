/*
 * Single-method predicate over a string, so a lambda can implement it.
 */
package sg.cymeza.voicechat;

public interface HostFilter {
    boolean test(String str);
}
