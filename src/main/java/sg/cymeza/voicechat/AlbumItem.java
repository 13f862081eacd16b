package sg.cymeza.voicechat;

import android.text.TextUtils;

/**
 * One photo slot of a user's album: its urls in each size, the local file while it uploads, and
 * its state in the editor and pickers. A slot made with no urls is an empty placeholder.
 */
public class AlbumItem {
    public String bigUrl;
    public String midUrl;
    public String smallUrl;
    public String webpUrl;
    /** The url shown for the photo once uploaded or picked; coverUrl and thumbUrl stand in before that. */
    public String url;
    public String coverUrl;
    public String thumbUrl;
    /** Local file of a picked or uploading photo. */
    public String path;
    public String uri;
    public String caption;
    public String key;
    public String label;
    public String id;
    public int type;

    public boolean empty;
    public boolean hidden;
    public boolean skip;
    public boolean selected;
    public boolean uploading;
    public boolean uploadFailed;

    /** An empty placeholder slot. */
    public AlbumItem() {
        this.empty = true;
    }

    public AlbumItem(int type) {
        this.type = type;
    }

    public AlbumItem(String bigUrl, String midUrl, String smallUrl, String webpUrl) {
        this.bigUrl = bigUrl;
        this.midUrl = midUrl;
        this.smallUrl = smallUrl;
        this.webpUrl = webpUrl;
        this.coverUrl = midUrl;
        this.thumbUrl = smallUrl;
        this.empty = TextUtils.isEmpty(bigUrl);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUploadFailed() {
        return uploadFailed;
    }

    /** A photo picked in the editor and not saved yet: it still has its local file. */
    public boolean isModified() {
        return !TextUtils.isEmpty(path);
    }

    /** A slot standing in for a photo still uploading or whose upload failed. */
    public boolean isPlaceholder() {
        return uploading || uploadFailed;
    }

    /** A slot holding no photo. */
    public boolean isEmptySlot() {
        return empty;
    }

    @Override
    public String toString() {
        return "AlbumItem{bigUrl=" + bigUrl + ", url=" + url + ", path=" + path + ", empty=" + empty
                + ", uploading=" + uploading + ", uploadFailed=" + uploadFailed + "}";
    }
}
