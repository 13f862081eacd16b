/*
 * Generic interface with no members; only its type parameter sets implementations apart.
 */
package sg.cymeza.voicechat;

public interface Tagged<T> {
}
