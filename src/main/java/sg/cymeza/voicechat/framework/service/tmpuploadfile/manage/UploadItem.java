/*
 * Holds one pending upload of a local file: its channel, trigger time, remaining retries, extra
 * string pairs, storage bucket and an optional custom URL. Items are built by createUploadItem or
 * by the setters. They compare equal by path, trigger time and retry count only, so a hash set or
 * map treats two uploads of the same file, at the same time and with the same retries, as one
 * entry.
 */
package sg.cymeza.voicechat.framework.service.tmpuploadfile.manage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.UploadTokenManager;

public class UploadItem {
  private int channel;
  private String sourceFilePath;
  private long uploadTriggerTime;
  private int restRetryTime;
  /**
   * The URL, extras and bucket start with defaults, and the setters keep those defaults when given
   * null or empty input.
   */
  private String customUploadUrl = "";
  private Map<String, String> extraMap = new HashMap<>();
  private String bucket = UploadTokenManager.defaultBucket;

  public UploadItem() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UploadItem that = (UploadItem) o;

    if (uploadTriggerTime != that.uploadTriggerTime) return false;
    if (restRetryTime != that.restRetryTime) return false;
    // sourceFilePath must be set before equals or hashCode runs, since both call methods on it.
    if (!sourceFilePath.equals(that.sourceFilePath)) return false;
    return true;
  }

  public static UploadItem createUploadItem(final int channel, final String sourceFilePath,
      final long uploadTriggerTime, final int restRetryTime, final Map<String, String> extraMap,
      final String bucket, final String customUploadUrl) {
    final UploadItem item = new UploadItem();
    item.setUploadTriggerTime(uploadTriggerTime);
    item.setChannel(channel);
    item.setSourceFilePath(sourceFilePath);
    item.setRestRetryTime(restRetryTime);
    item.setExtraMap(extraMap);
    item.setBucket(bucket);
    item.setCustomUploadUrl(customUploadUrl);
    return item;
  }

  public int getChannel() {
    return channel;
  }

  public String getSourceFilePath() {
    return sourceFilePath;
  }

  public long getUploadTriggerTime() {
    return uploadTriggerTime;
  }

  public int getRestRetryTime() {
    return restRetryTime;
  }

  public Map<String, String> getExtraMap() {
    return extraMap;
  }

  public String getBucket() {
    return bucket;
  }

  public String getCustomUploadUrl() {
    return customUploadUrl;
  }

  public void setChannel(final int channel) {
    this.channel = channel;
  }

  public void setSourceFilePath(final String sourceFilePath) {
    this.sourceFilePath = sourceFilePath;
  }

  public void setUploadTriggerTime(final long uploadTriggerTime) {
    this.uploadTriggerTime = uploadTriggerTime;
  }

  public void setRestRetryTime(final int restRetryTime) {
    this.restRetryTime = restRetryTime;
  }

  /**
   * The given map is stored by reference, so later changes made by the caller show through this
   * item.
   */
  public void setExtraMap(final Map<String, String> extraMap) {
    if (extraMap != null) {
      this.extraMap = extraMap;
    }
  }

  public void setBucket(final String bucket) {
    if (!TextUtils.isEmpty(bucket)) {
      this.bucket = bucket;
    }
  }

  public void setCustomUploadUrl(final String uploadUrl) {
    if (!TextUtils.isEmpty(uploadUrl)) {
      this.customUploadUrl = uploadUrl;
    }
  }

  @Override
  public int hashCode() {
    // Folds the long's high and low halves together, e.g. a time of (1L << 32) | 5 gives 1 ^ 5 = 4
    // before retries and path are mixed in with factor 31.
    int result = (int) (uploadTriggerTime ^ (uploadTriggerTime >>> 32));
    result = 31 * result + restRetryTime;
    result = 31 * result + sourceFilePath.hashCode();
    return result;
  }
}
