/*
 * Unchecked exception whose message always puts a fixed build-failure prefix before the stored
 * detail; the no-argument form stores a general detail.
 */
package sg.ixvalin.live.guideView;

class GuideBuildException extends RuntimeException {
    private static final long serialVersionUID = 6208777692136933357L;

    private final String mDetailMessage;

    public GuideBuildException() {
        this.mDetailMessage = "General error.";
    }

    public GuideBuildException(String detailMessage) {
        mDetailMessage = detailMessage;
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + mDetailMessage;
    }
}
