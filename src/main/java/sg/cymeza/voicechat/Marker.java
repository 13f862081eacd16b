/*
 * Empty interface with no members; types implement it only as a tag.
 */
package sg.cymeza.voicechat;

public interface Marker {
}
