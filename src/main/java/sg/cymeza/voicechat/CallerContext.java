package sg.cymeza.voicechat;

/** Receives the results of an image producer: new results with their status, failure, cancellation and progress. */
public interface CallerContext<T> {
    /** Status 1 marks the last result; 0 an intermediate one. */
    void onNewResult(int status, T result);

    void onFailure(Throwable throwable);

    void cancel();

    void onProgressUpdate(float progress);

    default void deliverResult(int status, T result) {
        onNewResult(status, result);
    }

    default void setProgress(float progress) {
        onProgressUpdate(progress);
    }
}
