package sg.cymeza.voicechat.sdk.push.upstream;

/**
 * the state of msg slice.
 */
enum MsgSliceState {
    /**
     * the default state of slice.
     */
    NEW,
    /**
     * sending the msg slice failed.
     */
    SENT_FAIL,
    /**
     * the msg slice is sent to server and waits for the ack.
     */
    SENT,
    /**
     * the msg slice is acked by the server.
     */
    ACK;

    /**
     * check the state is {@link #SENT} or {@link #ACK}.
     *
     * @param state the state should be checked.
     * @return true, if the state is {@link #SENT} or {@link #ACK}
     */
    private static boolean isSent(MsgSliceState state) {
        // NEW and SENT_FAIL count as not sent. ACK counts as sent, since it follows SENT.
        return SENT.equals(state) || ACK.equals(state);
    }

    /**
     * check the state is {@link #ACK}.
     *
     * @param state the state to be checked.
     * @return true, if the state is {@link #ACK}
     */
    private static boolean isAcked(MsgSliceState state) {
        // Unlike isSent, SENT alone is not enough here.
        return ACK.equals(state);
    }

}
