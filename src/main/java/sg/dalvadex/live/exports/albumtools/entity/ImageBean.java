/*
 * Parcelable record of one image: path, thumbnail, title, size, times, id, parent directory,
 * selection, dimensions and favourite flag. The Parcel constructor reads fields in the order
 * writeToParcel writes them. The last three are read only while data remains, so a shorter parcel
 * without width, height and favourite still unpacks, with those at 0 and false. contentUri and
 * thumbnail orientation are never parcelled and come back as null and 0.
 */
package sg.dalvadex.live.exports.albumtools.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {

    // 图片路径
    private String mPath;
    // 缩略图
    private String mThumbnailPath;
    // 图片标题
    private String mTitle;
    // 尺寸
    private int mSize;
    // 添加的时间
    private long mAddedTime;
    /**
     * Modification time, parcelled right after the added time.
     */
    private long mModified;
    // 图片ID
    private int mImageId;
    // 父目录
    private String mParentPath;
    // 是否被选中
    private boolean isSelected;
    // 原图的宽高
    private int mWidth, mHeight;
    // 是否收藏
    private boolean isFavorite;
    /**
     * contentUri and mOrientation are left out of writeToParcel, so both are lost when the bean
     * crosses a Parcel.
     */
    private Uri contentUri;
    private int mOrientation;

    public ImageBean() {
    }

    public ImageBean(Parcel in) {
        mPath = in.readString();
        mThumbnailPath = in.readString();
        mParentPath = in.readString();
        mTitle = in.readString();
        mAddedTime = in.readLong();
        mModified = in.readLong();
        mImageId = in.readInt();
        mSize = in.readInt();
        // Booleans travel as ints with 1 for true; any other value reads back as false.
        isSelected = in.readInt() == 1;
        // dataAvail is the number of bytes left after the current read position. Checking it
        // before each optional read lets a parcel that ends after the selection flag still load,
        // leaving width, height and favourite at their defaults.
        if (in.dataAvail() > 0){
            mWidth = in.readInt();
        }
        if (in.dataAvail() > 0){
            mHeight = in.readInt();
        }
        if (in.dataAvail() > 0){
            isFavorite = in.readInt() == 1;
        }
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getAddedTime() {
        return mAddedTime;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getImageId() {
        return mImageId;
    }

    public long getModified() {
        return mModified;
    }

    public String getParentPath() {
        return mParentPath;
    }

    public String getPath() {
        return mPath;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * Returns the value stored by setThumbnailOrientation; it is not parcelled, so it is 0 on an
     * unparcelled copy.
     */
    public int getThumbnailOrientation() {
        return mOrientation;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddedTime(long addedTime) {
        this.mAddedTime = addedTime;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setImageId(int imageId) {
        this.mImageId = imageId;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(int size) {
        this.mSize = size;
    }

    public void setThumbnailOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces one line such as "[path = /a.jpg],[thumbPath = null],[addedTime = 5],[height =
        // 10],[width = 20],[size = 300]". Title, ids, parent path and flags are left out.
        sb.append("[path = ").append(mPath).append("]")
                .append(",[thumbPath = ").append(mThumbnailPath).append("]")
                .append(",[addedTime = ").append(mAddedTime).append("]")
                .append(",[height = ").append(mHeight).append("]")
                .append(",[width = ").append(mWidth).append("]")
                .append(",[size = ").append(mSize).append("]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mThumbnailPath);
        dest.writeString(mParentPath);
        dest.writeString(mTitle);
        dest.writeLong(mAddedTime);
        dest.writeLong(mModified);
        dest.writeInt(mImageId);
        dest.writeInt(mSize);
        // The last three writes are the fields the constructor reads conditionally, so they must
        // stay at the end.
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(isFavorite ? 1 : 0);
    }
}
