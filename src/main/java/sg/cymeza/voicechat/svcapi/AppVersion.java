/*
 * Parcelable description of an available app version: download URL, checksum, display text, a
 * check interval, a minimum version code and optional incremental patches. writeToParcel and
 * readFromParcel must keep exactly the same field order, because a Parcel is read positionally.
 * The patch array is written as a count followed by four fields per entry. CREATOR rebuilds an
 * instance through the private Parcel constructor, which delegates to readFromParcel.
 */
package sg.cymeza.voicechat.svcapi;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersion implements Parcelable {

    private int versionCode;
    private String url;
    private String lang;
    private String explain;
    private String versionName;
    private String md5Value;
    private String buttonUrl;
    private String title;

    /**
     * Stored and parcelled as a long; this class attaches no unit to it.
     */
    private long interval;

    /**
     * 增量
     */
    private PatchInfo[] patchInfos;

    /**
     * 最小包升级version
     */
    private int miniVersionCode;

    /**
     * One incremental patch entry with plain public fields. It is not itself Parcelable, so
     * AppVersion parcels each of its fields by hand.
     */
    public static final class PatchInfo {
        public int patchVersionCode;
        public String patchUrl;
        public String patchMd5Value;
        public String patchSizeText;
    }

    public AppVersion() {

    }

    /**
     * Used only by CREATOR; the fields are filled from the Parcel in the order writeToParcel wrote
     * them.
     */
    private AppVersion(Parcel in) {
        readFromParcel(in);
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getExplain() {
        return explain;
    }

    public String getLang() {
        return lang;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public PatchInfo[] getPatchInfos() {
        return patchInfos;
    }

    public void setPatchInfos(PatchInfo[] patchInfos) {
        this.patchInfos = patchInfos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getMiniVersionCode() {
        return miniVersionCode;
    }

    public void setMiniVersionCode(int miniVersionCode) {
        this.miniVersionCode = miniVersionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is versionCode, miniVersionCode, five strings, the patch count and entries,
        // then buttonUrl, title and interval; readFromParcel depends on it exactly.
        dest.writeInt(versionCode);
        dest.writeInt(miniVersionCode);
        dest.writeString(url);
        dest.writeString(lang);
        dest.writeString(explain);
        dest.writeString(versionName);
        dest.writeString(md5Value);
        // A null array is written as count 0, so on a fresh instance it reads back as null, and an
        // empty array also reads back as null.
        if (patchInfos == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(patchInfos.length);
            // Every element must be non-null here, since each entry's fields are read directly.
            for (PatchInfo info : patchInfos) {
                dest.writeInt(info.patchVersionCode);
                dest.writeString(info.patchUrl);
                dest.writeString(info.patchMd5Value);
                dest.writeString(info.patchSizeText);
            }
        }
        dest.writeString(buttonUrl);
        dest.writeString(title);
        dest.writeLong(interval);
    }

    public void readFromParcel(Parcel in) {
        versionCode = in.readInt();
        miniVersionCode = in.readInt();
        url = in.readString();
        lang = in.readString();
        explain = in.readString();
        versionName = in.readString();
        md5Value = in.readString();
        // A new array of size count is created only while patchInfos is still null. A count of 0
        // therefore leaves the field untouched: null on a fresh instance, or its previous value
        // when readFromParcel runs on a reused object.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            if (patchInfos == null) {
                patchInfos = new PatchInfo[count];
            }
            patchInfos[i] = new PatchInfo();
            patchInfos[i].patchVersionCode = in.readInt();
            patchInfos[i].patchUrl = in.readString();
            patchInfos[i].patchMd5Value = in.readString();
            patchInfos[i].patchSizeText = in.readString();
        }
        buttonUrl = in.readString();
        title = in.readString();
        interval = in.readLong();
    }

    @Override
    public String toString() {
        // Patch entries are appended as a bracketed list only when the array is non-empty; two
        // patches give " [PatchInfo [...] PatchInfo [...] ]" before the final closing bracket.
        StringBuilder sb = new StringBuilder();
        sb.append("AppVersion [versionCode=").append(versionCode);
        sb.append(", miniVersionCode=").append(miniVersionCode);
        sb.append(", url=").append(url);
        sb.append(", lang=").append(lang);
        sb.append(", explain=").append(explain);
        sb.append(", versionName=").append(versionName);
        sb.append(", md5Value=").append(md5Value);
        sb.append(", buttonUrl").append(buttonUrl);
        sb.append(", title").append(title);
        sb.append(", interval").append(interval);
        if (patchInfos != null && patchInfos.length > 0) {
            sb.append(" [");
            for (PatchInfo patchInfo : patchInfos) {
                sb.append("PatchInfo [patchVersionCode").append(patchInfo.patchVersionCode);
                sb.append(", patchUrl=").append(patchInfo.patchUrl);
                sb.append(", patchMd5Value=").append(patchInfo.patchMd5Value);
                sb.append(", patchSizeText=").append(patchInfo.patchSizeText);
                sb.append("] ");
            }
            sb.append("]");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Static creator required by the Parcelable contract; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<AppVersion> CREATOR = new Parcelable.Creator<AppVersion>() {

        @Override
        public AppVersion createFromParcel(Parcel source) {
            return new AppVersion(source);
        }

        @Override
        public AppVersion[] newArray(int size) {
            return new AppVersion[size];
        }
    };
}
