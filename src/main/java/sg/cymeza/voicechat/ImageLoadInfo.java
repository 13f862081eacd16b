/*
 * Immutable record of one image load's URLs, sizes, timings, outcome and extras, built by a
 * mutable Builder. The builder collects values, build copies its maps into a new record, and reset
 * clears most fields so the builder can be reused for another load. toString renders every field
 * for logging.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.internal.Objects;

import java.util.HashMap;
import java.util.Map;

public final class ImageLoadInfo {
    public final boolean canceled;
    public final int drawableHeight;
    public final int drawableWidth;
    public final boolean failed;
    public final HashMap times;
    /**
     * Timing fields are stored exactly as given; no unit conversion or check is applied here.
     */
    public final long totalRequestTime;
    public final long totalSubmitTime;
    public final long preRequestTime;
    public final int imageWidth;
    public final int imageHeight;
    public final long request2SubmitTime;
    public final long lowSubmitTime;
    public final String url;
    public final String lowUrl;
    public final int origin;
    public final String scene;
    public final Throwable failException;
    public final Context context;
    public final int fileSize;
    public final ReasonCode format;
    public final Map<String, Map<String, String>> extras;

    /**
     * Stores the arguments as given except times and extras, which are copied into new outer maps
     * so later builder changes do not alter this record.
     */
    public ImageLoadInfo(String url, String lowUrl, int origin, int drawableWidth, int drawableHeight, int imageWidth, int imageHeight, long preRequestTime, long totalRequestTime, long request2SubmitTime, long totalSubmitTime, long lowSubmitTime, HashMap times, boolean canceled, boolean failed, Throwable failException, Context context, String scene, int fileSize, ReasonCode format, HashMap extras) {
        this.url = url;
        this.lowUrl = lowUrl;
        this.origin = origin;
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.preRequestTime = preRequestTime;
        this.totalRequestTime = totalRequestTime;
        this.request2SubmitTime = request2SubmitTime;
        this.totalSubmitTime = totalSubmitTime;
        this.lowSubmitTime = lowSubmitTime;
        // The copy is shallow; the values inside the map are shared with the builder.
        this.times = new HashMap(times);
        this.canceled = canceled;
        this.failed = failed;
        this.failException = failException;
        this.context = context;
        this.scene = scene;
        this.fileSize = fileSize;
        this.format = format;
        // A null extras map stays null; the builder always passes a non-null map.
        this.extras = extras == null ? null : new HashMap(extras);
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper toStringBuilder = Objects.toStringHelper(this);
        toStringBuilder.add("Url", this.url);
        toStringBuilder.add("LowUrl", this.lowUrl);
        // The origin code is shown as a name from LaunchTimings rather than as the raw int.
        toStringBuilder.add("Origin", LaunchTimings.originName(this.origin));
        toStringBuilder.add("DrawableWidth", this.drawableWidth);
        toStringBuilder.add("DrawableHeight", this.drawableHeight);
        toStringBuilder.add("ImageWidth", this.imageWidth);
        toStringBuilder.add("ImageHeight", this.imageHeight);
        toStringBuilder.add("PreRequest", this.preRequestTime);
        toStringBuilder.add("TotalRequest", this.totalRequestTime);
        toStringBuilder.add("Request2Submit", this.request2SubmitTime);
        toStringBuilder.add("TotalSubmit", this.totalSubmitTime);
        toStringBuilder.add("LowSubmitTime", this.lowSubmitTime);
        toStringBuilder.add("Times", this.times);
        toStringBuilder.add("isCancel", this.canceled);
        toStringBuilder.add("isFail", this.failed);
        toStringBuilder.add("failException", this.failException);
        toStringBuilder.add("context", this.context);
        toStringBuilder.add("scene", this.scene);
        toStringBuilder.add("fileSize", this.fileSize);
        toStringBuilder.add("format", this.format);
        toStringBuilder.add("extras", this.extras);
        return toStringBuilder.toString();
    }

    /**
     * Mutable collector for one load; the same instance can be refilled after reset and built
     * again.
     */
    public static final class Builder {
        public long totalRequestTime;
        public boolean canceled;
        public int origin;
        public String url;
        public int fileSize;
        public long lowSubmitTime;
        public ReasonCode format;
        public int drawableHeight;
        public String lowUrl;
        public int imageWidth;
        public String scene;
        public int imageHeight;
        public Context context;
        public long preRequestTime;
        public long totalSubmitTime;
        public int drawableWidth;
        /**
         * Guarded by its own monitor in reset and putExtra.
         */
        public final HashMap extras = new HashMap();
        public boolean failed;
        public Throwable failException;
        public long request2SubmitTime;
        public final HashMap times = new HashMap();

        /**
         * Clears the fields of a finished load, but url, lowUrl and lowSubmitTime keep their
         * values, so a following build reuses them unless they are set again.
         */
        public final void reset() {
            this.origin = 0;
            this.drawableWidth = 0;
            this.drawableHeight = 0;
            this.preRequestTime = 0;
            this.totalSubmitTime = 0;
            this.request2SubmitTime = 0;
            this.totalRequestTime = 0;
            this.imageWidth = 0;
            this.imageHeight = 0;
            this.times.clear();
            this.canceled = false;
            this.failed = false;
            this.failException = null;
            this.context = null;
            this.scene = null;
            this.fileSize = 0;
            this.format = null;
            // Cleared under the same lock putExtra uses, so a concurrent put cannot interleave
            // with the clear.
            synchronized (this.extras) {
                this.extras.clear();
            }
        }

        /**
         * Can be called more than once; each call produces a separate record from the builder's
         * current values.
         */
        public final ImageLoadInfo build() {
            return new ImageLoadInfo(this.url, this.lowUrl, this.origin, this.drawableWidth, this.drawableHeight, this.imageWidth, this.imageHeight, this.preRequestTime, this.totalRequestTime, this.request2SubmitTime, this.totalSubmitTime, this.lowSubmitTime, this.times, this.canceled, this.failed, this.failException, this.context, this.scene, this.fileSize, this.format, this.extras);
        }

        public final void putExtra(String str, Map map) {
            // Empty or null keys and null maps are ignored; a repeated key replaces the earlier
            // map.
            if (!TextUtils.isEmpty(str) && map != null) {
                synchronized (this.extras) {
                    this.extras.put(str, map);
                }
            }
        }
    }
}
