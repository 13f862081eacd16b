/*
 * Carries one media entry (local path, remote URL, thumbnail URL, an int type and three flags)
 * between Android components as a Parcelable, and exposes it through MediaSource2's getPath,
 * getUrl and getThumbl. Fields are filled by the two-argument constructor, by copyFromMediaBean
 * from a MediaItem, or by setters. The Parcel constructor and writeToParcel must keep the same
 * field order, since Parcel reads values positionally.
 */
package sg.dalvadex.live.widget.picture;

import android.os.Parcel;
import android.os.Parcelable;

import sg.cymeza.voicechat.MediaItem;
import sg.cymeza.voicechat.MediaSource2;

public class GeneralPicItem implements Parcelable, MediaSource2 {
    /**
     * Restores items through the Parcel constructor; PicFragment relies on it when it reads the
     * item back from its saved-state bundle.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new GeneralPicItem(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i) {
            return new GeneralPicItem[i];
        }
    };
    private boolean isLocal;
    private boolean isLocked;
    private String mPath;
    private String mThumbUrl;
    private String mUrl;
    /**
     * Defaults to false; PicFragment's hasLocalMatch also needs a non-empty path before it
     * autoplays or loops the video.
     */
    private boolean isRealMatch = false;
    private int mItemType = 0;

    public GeneralPicItem() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Reads three strings, then the local, lock, type and match ints, in the order writeToParcel
     * writes them; a flag comes back true only for the stored value 1, which writeToParcel writes
     * for true.
     */
    public GeneralPicItem(Parcel parcel) {
        this.mPath = parcel.readString();
        this.mUrl = parcel.readString();
        this.mThumbUrl = parcel.readString();
        this.isLocal = parcel.readInt() == 1;
        this.isLocked = parcel.readInt() == 1;
        this.mItemType = parcel.readInt();
        this.isRealMatch = parcel.readInt() == 1;
    }

    /**
     * URL and thumbnail stay null, so MediaSource2 callers see only the path; the type is 0 and
     * the lock and match flags are false.
     */
    public GeneralPicItem(String str, boolean z) {
        this.isLocal = z;
        this.mPath = str;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mPath);
        parcel.writeString(this.mUrl);
        parcel.writeString(this.mThumbUrl);
        parcel.writeInt(this.isLocal ? 1 : 0);
        parcel.writeInt(this.isLocked ? 1 : 0);
        parcel.writeInt(this.mItemType);
        parcel.writeInt(this.isRealMatch ? 1 : 0);
    }

    /**
     * The media's path goes into both mUrl and mPath, so getUrl and getPath return the same value
     * afterwards; the three flags are left unchanged.
     */
    public void copyFromMediaBean(MediaItem mediaItem) {
        this.mUrl = mediaItem.getPath();
        this.mThumbUrl = mediaItem.getThumbnailPath();
        this.mPath = mediaItem.getPath();
        this.mItemType = mediaItem.mediaType;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public void setIsLocked(boolean z) {
        this.isLocked = z;
    }

    @Override // sg.cymeza.voicechat.MediaSource2
    public String getThumbl() {
        return this.mThumbUrl;
    }

    @Override // sg.cymeza.voicechat.MediaSource2
    public String getUrl() {
        return this.mUrl;
    }

    public String getmUrl() {
        return this.mUrl;
    }

    public void setmUrl(String str) {
        this.mUrl = str;
    }

    public String getmPath() {
        return this.mPath;
    }

    public void setmPath(String str) {
        this.mPath = str;
    }

    public String getmThumbUrl() {
        return this.mThumbUrl;
    }

    public void setmThumbUrl(String str) {
        this.mThumbUrl = str;
    }

    @Override // sg.cymeza.voicechat.MediaSource2
    public String getPath() {
        return this.mPath;
    }

    public boolean isLocal() {
        return this.isLocal;
    }

    public void setLocal(boolean z) {
        this.isLocal = z;
    }

    public int getItemType() {
        return this.mItemType;
    }

    public void setItemType(int i) {
        this.mItemType = i;
    }

    public void setRealMatch(boolean z) {
        this.isRealMatch = z;
    }

    public boolean isRealMatch() {
        return this.isRealMatch;
    }
}
