package sg.evreria.al.deeplink;

/**
 * Possible reasons for destroying a deep link.
 */
public enum DestroyReason {
    /**
     * HANDLED is the only value here that is not a failure or shutdown.
     */
    UNKNOWN, SHUTDOWN, CHECK_FAILED, PREPARE_FAILED, PARSE_FAILED, HANDLED
}
