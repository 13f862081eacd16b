/*
 * Annotation with no elements; its default retention keeps it out of runtime reflection.
 */
package sg.cymeza.voicechat;

public @interface Marker18 {
}
