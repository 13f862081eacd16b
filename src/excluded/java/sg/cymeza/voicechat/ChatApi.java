package sg.cymeza.voicechat;

public interface ChatApi extends AlbumTabPresenter{

    /**
     * Requests url and reports the outcome through callback; tag and cancellable are passed along.
     */
    void requestWithCallback(String url, String tag, FutureResult<CloseableReference<CloseableImage>> callback, boolean cancellable);

}
