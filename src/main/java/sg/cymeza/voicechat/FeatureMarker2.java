/*
 * An empty interface that declares no methods, so implementing it only tags a type.
 */
package sg.cymeza.voicechat;

public interface FeatureMarker2 {
}
