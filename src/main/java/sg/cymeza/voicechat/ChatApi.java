/*
 * Extends AlbumTabPresenter with a single request method that takes a url, a tag, a DataSource
 * callback and a cancellable flag.
 */
package sg.cymeza.voicechat;

import com.facebook.datasource.DataSource;

public interface ChatApi extends AlbumTabPresenter{

    void requestWithCallback(String url, String tag, DataSource<CloseableReference<CloseableImage>> callback, boolean cancellable);

}
