/*
 * An empty interface that declares no methods and serves only as a type.
 */
package sg.cymeza.voicechat;

public interface Marker38 {
}
