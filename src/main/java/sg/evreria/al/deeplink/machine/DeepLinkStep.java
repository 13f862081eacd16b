/*
 * Lists the stages a deep link passes through, ending with DESTROYED.
 */
package sg.evreria.al.deeplink.machine;

public enum DeepLinkStep {
    PREPARE, PARSE, HANDLE, DESTROYED
}
