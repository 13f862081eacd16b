/*
 * Marks whether a preloaded web resource is to be deleted or updated.
 */
package sg.cymeza.voicechat.webcache.core.webpreload;

public enum ResStatus {
    DELETE,
    UPDATE;

}
