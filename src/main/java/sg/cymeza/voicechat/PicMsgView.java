package sg.cymeza.voicechat;

import com.facebook.datasource.DataSource;

/**
 * The picture preview page as its presenter sees it: told where the full picture was saved
 * (null when loading failed) for the url it asked for.
 */
public interface PicMsgView extends LifecycleProvider2 {
    void requestWithCallback(String imgPath, String imgUrl, DataSource<CloseableReference<CloseableImage>> source,
            boolean success);
}
