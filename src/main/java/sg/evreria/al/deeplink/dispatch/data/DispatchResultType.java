package sg.evreria.al.deeplink.dispatch.data;

/**
 * Available result types.
 */
public enum DispatchResultType {
    /**
     * Exactly three outcomes, so a switch over them has three cases.
     */
    SUCCESS, ERROR, IGNORED
}
