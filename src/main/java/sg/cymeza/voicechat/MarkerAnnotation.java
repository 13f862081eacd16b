/*
 * Annotation with no elements and default CLASS retention, so reflection cannot see it at runtime.
 */
package sg.cymeza.voicechat;

public @interface MarkerAnnotation {
}
