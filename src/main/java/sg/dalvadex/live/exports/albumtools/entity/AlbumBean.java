/*
 * Parcelable holder for one album: its name, image and video lists, first-image and first-video
 * details for a cover, counts, a paging flag and a mixed media list. Only part of this state goes
 * into a Parcel. writeToParcel and the Parcel constructor must list the same fields in the same
 * order, because Parcel reads are positional. Setting the image or video list clears the mixed
 * media list, so callers must set those lists before calling setMediaBeans if they want all three.
 */
package sg.dalvadex.live.exports.albumtools.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import sg.cymeza.voicechat.MediaItem;

public class AlbumBean implements Parcelable {

    private int imageDataCount;
    private int dataCount;
    // 是否有更多数据
    private boolean hasMore;
    // 相册名字
    private String mAlbumName;
    // 图片列表
    private ArrayList<ImageBean> mImageBeans = new ArrayList<>();
    // 视频列表
    private ArrayList<VideoBean> mVideoBeans = new ArrayList<>();
    // 第一个图片的path
    private String mFirstImagePath;
    // 第一个视频的path
    private String mFirstVideoPath;
    // 第一个视频的width
    private int mFirstVideoWidth;
    // 第一个视频的height
    private int mFirstVideoHeight;
    // 第一个视频的rotation
    private String mFirstVideoRotation;
    // 修改时间
    private long mModified;
    // 自定义相册
    private boolean isCustom;
    // 相册Id
    private long albumId;

    /**
     * Starts empty but becomes null after setImageBeans or setVideoBeans, so getMediaBeans can
     * return null.
     */
    private ArrayList<MediaItem> mMediaBeans = new ArrayList<>();

    public AlbumBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Fields that are never parcelled
     * keep their defaults here: both counts are 0, hasMore and isCustom are false, albumId is 0,
     * and the media list is the empty list from its field initialiser.
     */
    public AlbumBean(Parcel in) {
        mFirstImagePath = in.readString();
        mFirstVideoPath = in.readString();
        mAlbumName = in.readString();
        mModified = in.readLong();
        // Both lists are read as raw lists, and the given class loader resolves their elements. An
        // empty list written by writeList comes back empty; a null list comes back null.
        mImageBeans = in.readArrayList(AlbumBean.class.getClassLoader());
        mVideoBeans = in.readArrayList(VideoBean.class.getClassLoader());
        mFirstVideoWidth = in.readInt();
        mFirstVideoHeight = in.readInt();
        mFirstVideoRotation = in.readString();
    }

    /**
     * Android uses this creator to rebuild the bean from a Parcel and to allocate arrays of it.
     */
    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public int getDataCount() {
        return dataCount;
    }

    public String getFirstImagePath() {
        return mFirstImagePath;
    }

    public int getFirstVideoHeight() {
        return mFirstVideoHeight;
    }

    public String getFirstVideoPath() {
        return mFirstVideoPath;
    }

    public String getFirstVideoRotation() {
        return mFirstVideoRotation;
    }

    public int getFirstVideoWidth() {
        return mFirstVideoWidth;
    }

    public ArrayList<ImageBean> getImageBeans() {
        return mImageBeans;
    }

    public int getImageDataCount() {
        return imageDataCount;
    }

    public ArrayList<MediaItem> getMediaBeans() {
        return mMediaBeans;
    }

    public long getModified() {
        return mModified;
    }

    public ArrayList<VideoBean> getVideoBeans() {
        return mVideoBeans;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.mFirstImagePath = firstImagePath;
    }

    public void setFirstVideoHeight(int firstVideoHeight) {
        this.mFirstVideoHeight = firstVideoHeight;
    }

    public void setFirstVideoPath(String firstVideoPath) {
        this.mFirstVideoPath = firstVideoPath;
    }

    public void setFirstVideoRotation(String firstVideoRotation) {
        this.mFirstVideoRotation = firstVideoRotation;
    }

    public void setFirstVideoWidth(int firstVideoWidth) {
        this.mFirstVideoWidth = firstVideoWidth;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setImageBeans(ArrayList<ImageBean> imageBeans) {
        this.mImageBeans = imageBeans;
        // Dropping the media list here stops it from describing the old image set. Call
        // setMediaBeans afterward to rebuild it if needed.
        this.mMediaBeans = null;
    }

    public void setImageDataCount(int dataCount) {
        this.imageDataCount = dataCount;
    }

    public void setMediaBeans(ArrayList<MediaItem> mediaBeans) {
        this.mMediaBeans = mediaBeans;
    }

    public void setModified(long modified) {
        this.mModified = modified;
    }

    public void setVideoBeans(ArrayList<VideoBean> videoBeans) {
        this.mVideoBeans = videoBeans;
        this.mMediaBeans = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFirstImagePath);
        dest.writeString(mFirstVideoPath);
        dest.writeString(mAlbumName);
        dest.writeLong(mModified);
        dest.writeList(mImageBeans);
        dest.writeList(mVideoBeans);
        dest.writeInt(mFirstVideoWidth);
        dest.writeInt(mFirstVideoHeight);
        dest.writeString(mFirstVideoRotation);
    }
}
