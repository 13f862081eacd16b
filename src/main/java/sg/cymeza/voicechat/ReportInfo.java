/*
 * Mutable holder of report fields: text metadata about app, device and network, two long time
 * values and integer size, density and battery values. Fields stay null or 0 until set.
 */
package sg.cymeza.voicechat;

public final class ReportInfo {
  public String title;
  public String description;
  public String channel;
  public String traceId;
  public String appName;
  public String appVersion;
  public String deviceModel;
  public String osVersion;
  public String carrier;
  public String region;
  public String language;
  public String networkType;
  public String userAgent;
  public long startTime;
  public long timestamp;
  public int width;
  public int height;
  public int screenWidth;
  public int dpi;
  public int batteryLevel;
}
