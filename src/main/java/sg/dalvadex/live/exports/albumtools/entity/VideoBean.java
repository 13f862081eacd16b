/*
 * Parcelable record of one video: path, thumbnail, title, size, duration, parent directory,
 * dimensions, rotation, selection, modified time and favourite flag. Parcel fields are written and
 * read in the same fixed order, with the favourite flag last and read only if data remains. Two
 * getters derive values. The parent path is computed from the file path when first needed and then
 * cached. The thumbnail path falls back to the video path when no thumbnail is set.
 */
package sg.dalvadex.live.exports.albumtools.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class VideoBean implements Parcelable {

    private String mPath;

    private String mThumbnailPath;

    private String title;

    private long size;

    private String mParentPath;

    private boolean isSelected = false;

    private int id;
    private int width;
    private int height;
    private long duration;
    private long mModified;
    /**
     * Rotation is kept as a string, not a number, both in memory and in a Parcel.
     */
    private String rotation;
    private boolean isFavorite;

    public VideoBean() {
    }

    public VideoBean(Parcel in) {
        id = in.readInt();
        mPath = in.readString();
        mThumbnailPath = in.readString();
        title = in.readString();
        size = in.readLong();
        duration = in.readLong();
        mParentPath = in.readString();
        width = in.readInt();
        height = in.readInt();
        rotation = in.readString();
        // Booleans travel as ints; only 1 reads back as true.
        isSelected = in.readInt() == 1;
        mModified = in.readLong();
        // The favourite flag is optional on read, so a parcel that ends after the modified time
        // still loads, with isFavorite false.
        if (in.dataAvail() > 0) {
            isFavorite = in.readInt() == 1;
        }
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public long getModified() {
        return mModified;
    }

    public String getParentPath() {
        // When the stored parent path is null or empty, it is taken from the file path and stored;
        // for example, "/sdcard/DCIM/a.mp4" gives "/sdcard/DCIM". A path with no separator gives
        // null, so the lookup repeats on the next call. A null path makes the File constructor
        // throw NullPointerException.
        if (TextUtils.isEmpty(mParentPath)) {
            File parentFile = new File(getPath());
            mParentPath = parentFile.getParent();
        }
        return mParentPath;
    }

    public String getPath() {
        return mPath;
    }

    public String getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    /**
     * @return 优先返回缩略图，当缩略图为null或者空时，则返回本身
     */
    public String getThumbnailPath() {
        if (TextUtils.isEmpty(mThumbnailPath)) {
            return mPath;
        }
        return mThumbnailPath;
    }

    /**
     * @return 返回真实的缩略图, 如果缩略图为空，则缩略图也为null值，和getThumbnailPath不同
     */
    public String getThumbnailPathReal() {
        return mThumbnailPath;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified(long modified) {
        this.mModified = modified;
    }

    public void setParentPath(String parentPath) {
        this.mParentPath = parentPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mPath);
        dest.writeString(mThumbnailPath);
        dest.writeString(title);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(mParentPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(rotation);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeLong(mModified);
        // Must stay the last write, since the constructor reads it only when bytes remain.
        dest.writeInt(isFavorite ? 1 : 0);
    }
}
