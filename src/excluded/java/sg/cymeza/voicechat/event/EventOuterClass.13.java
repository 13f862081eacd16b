package sg.cymeza.voicechat.event;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

import sg.cymeza.voicechat.ByteStringConverter;

/**
 * Holds the generated message classes of the event proto file.
 */
public final class EventOuterClass {

  /**
   * A lite message with fields 1–16, 100–104, 200–202 and 300–301. Strings default to "", scalars
   * to zero or false, and defaults are left off the wire.
   */
  public static final class AppInfo extends
      com.google.protobuf.GeneratedMessageLite<
          AppInfo, AppInfo.Builder> implements
      AppInfoOrBuilder {

    private long uid_;
    private void setUid(long value) {
      
      uid_ = value;
    }

    private String deviceId_ = "";
    @java.lang.Override
    public String getDeviceId() {
      return deviceId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      // Each call encodes the string as UTF-8 into a new ByteString, so a caller needing it more
      // than once should keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
    }
    private void setDeviceId(
        String value) {
      // getClass() throws NullPointerException on null before the assignment. This keeps every
      // string field non-null, so the isEmpty() checks elsewhere need no null guard.
      value.getClass();
  
      deviceId_ = value;
    }
    private void setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      deviceId_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String imei_ = "";
    @java.lang.Override
    public String getImei() {
      return imei_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getImeiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imei_);
    }
    private void setImei(
        String value) {
      value.getClass();
  
      imei_ = value;
    }
    private void setImeiBytes(
        com.google.protobuf.ByteString value) {
      imei_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String imsi_ = "";
    @java.lang.Override
    public String getImsi() {
      return imsi_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getImsiBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(imsi_);
    }
    private void setImsi(
        String value) {
      value.getClass();
  
      imsi_ = value;
    }
    private void setImsiBytes(
        com.google.protobuf.ByteString value) {
      imsi_ = ByteStringConverter.toUtf8String(value, value);
    }

    private int dpi_;
    @java.lang.Override
    public int getDpi() {
      return dpi_;
    }
    private void setDpi(int value) {
      
      dpi_ = value;
    }

    private String isp_ = "";
    @java.lang.Override
    public String getIsp() {
      return isp_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIspBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(isp_);
    }
    private void setIsp(
        String value) {
      value.getClass();
  
      isp_ = value;
    }
    private void setIspBytes(
        com.google.protobuf.ByteString value) {
      isp_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String channel_ = "";
    @java.lang.Override
    public String getChannel() {
      return channel_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getChannelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(channel_);
    }

    private String model_ = "";
    @java.lang.Override
    public String getModel() {
      return model_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getModelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(model_);
    }
    private void setModel(
        String value) {
      value.getClass();
  
      model_ = value;
    }
    private void setModelBytes(
        com.google.protobuf.ByteString value) {
      model_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String vendor_ = "";
    private void setVendor(
        String value) {
      value.getClass();
  
      vendor_ = value;
    }
    private void setVendorBytes(
        com.google.protobuf.ByteString value) {
      vendor_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String guid_ = "";
    @java.lang.Override
    public String getGuid() {
      return guid_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGuidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(guid_);
    }
    private void setGuid(
        String value) {
      value.getClass();
  
      guid_ = value;
    }
    private void setGuidBytes(
        com.google.protobuf.ByteString value) {
      guid_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String hdid_ = "";
    @java.lang.Override
    public String getHdid() {
      return hdid_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHdidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(hdid_);
    }
    private void setHdid(
        String value) {
      value.getClass();
  
      hdid_ = value;
    }
    private void setHdidBytes(
        com.google.protobuf.ByteString value) {
      hdid_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String mac_ = "";
    @java.lang.Override
    public String getMac() {
      return mac_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMacBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(mac_);
    }
    private void setMac(
        String value) {
      value.getClass();
  
      mac_ = value;
    }
    private void setMacBytes(
        com.google.protobuf.ByteString value) {
      mac_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String gaid_ = "";
    @java.lang.Override
    public String getGaid() {
      return gaid_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGaidBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(gaid_);
    }
    private void setGaid(
        String value) {
      value.getClass();
  
      gaid_ = value;
    }
    private void setGaidBytes(
        com.google.protobuf.ByteString value) {
      gaid_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String idfa_ = "";
    @java.lang.Override
    public String getIdfa() {
      return idfa_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdfaBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(idfa_);
    }
    private void setIdfa(
        String value) {
      value.getClass();
  
      idfa_ = value;
    }
    private void setIdfaBytes(
        com.google.protobuf.ByteString value) {
      idfa_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String appsflyerid_ = "";
    @java.lang.Override
    public String getAppsflyerid() {
      return appsflyerid_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppsflyeridBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appsflyerid_);
    }

    private String resolution_ = "";
    @java.lang.Override
    public String getResolution() {
      return resolution_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getResolutionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(resolution_);
    }
    private void setResolution(
        String value) {
      value.getClass();
  
      resolution_ = value;
    }
    private void setResolutionBytes(
        com.google.protobuf.ByteString value) {
      resolution_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String os_ = "";
    @java.lang.Override
    public String getOs() {
      return os_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOsBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(os_);
    }
    private void setOs(
        String value) {
      value.getClass();
  
      os_ = value;
    }
    private void setOsBytes(
        com.google.protobuf.ByteString value) {
      os_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String osVersion_ = "";
    @java.lang.Override
    public String getOsVersion() {
      return osVersion_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getOsVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(osVersion_);
    }
    private void setOsVersion(
        String value) {
      value.getClass();
  
      osVersion_ = value;
    }
    private void setOsVersionBytes(
        com.google.protobuf.ByteString value) {
      osVersion_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String clientVersion_ = "";
    @java.lang.Override
    public String getClientVersion() {
      return clientVersion_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getClientVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(clientVersion_);
    }
    private void setClientVersionBytes(
        com.google.protobuf.ByteString value) {
      clientVersion_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String sdkVersion_ = "";
    @java.lang.Override
    public String getSdkVersion() {
      return sdkVersion_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSdkVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sdkVersion_);
    }
    private void setSdkVersion(
        String value) {
      value.getClass();
  
      sdkVersion_ = value;
    }
    private void setSdkVersionBytes(
        com.google.protobuf.ByteString value) {
      sdkVersion_ = ByteStringConverter.toUtf8String(value, value);
    }

    private int appId_;
    @java.lang.Override
    public int getAppId() {
      return appId_;
    }

    private int tz_;
    @java.lang.Override
    public int getTz() {
      return tz_;
    }
    private void setTz(int value) {
      
      tz_ = value;
    }

    private String locale_ = "";
    @java.lang.Override
    public String getLocale() {
      return locale_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocaleBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(locale_);
    }
    private void setLocale(
        String value) {
      value.getClass();
  
      locale_ = value;
    }
    private void setLocaleBytes(
        com.google.protobuf.ByteString value) {
      locale_ = ByteStringConverter.toUtf8String(value, value);
    }

    private String country_ = "";
    @java.lang.Override
    public String getCountry() {
      return country_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCountryBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(country_);
    }
    private void setCountry(
        String value) {
      value.getClass();
  
      country_ = value;
    }
    private void setCountryBytes(
        com.google.protobuf.ByteString value) {
      country_ = ByteStringConverter.toUtf8String(value, value);
    }

    private boolean debug_;
    @java.lang.Override
    public boolean getDebug() {
      return debug_;
    }
    private void setDebug(boolean value) {
      
      debug_ = value;
    }

    private String sessionId_ = "";
    @java.lang.Override
    public String getSessionId() {
      return sessionId_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSessionIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(sessionId_);
    }
    private void setSessionId(
        String value) {
      value.getClass();
  
      sessionId_ = value;
    }
    private void setSessionIdBytes(
        com.google.protobuf.ByteString value) {
      sessionId_ = ByteStringConverter.toUtf8String(value, value);
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh instance with every field at its default, used as the target for building or
          // parsing.
          return new AppInfo();
        }
        case IS_INITIALIZED: {
          // A non-null result marks the message as initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Every field is a primitive or an immutable String, so there is nothing to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          AppInfo other = (AppInfo) arg1;
          // Each visit passes "has" flags that treat 0, "" and false as unset, so a default value
          // in either message counts as absent to the visitor.
          uid_ = visitor.visitLong(uid_ != 0L, uid_, other.uid_ != 0L, other.uid_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          imei_ = visitor.visitString(!imei_.isEmpty(), imei_,
              !other.imei_.isEmpty(), other.imei_);
          imsi_ = visitor.visitString(!imsi_.isEmpty(), imsi_,
              !other.imsi_.isEmpty(), other.imsi_);
          dpi_ = visitor.visitInt(dpi_ != 0, dpi_, other.dpi_ != 0, other.dpi_);
          isp_ = visitor.visitString(!isp_.isEmpty(), isp_,
              !other.isp_.isEmpty(), other.isp_);
          channel_ = visitor.visitString(!channel_.isEmpty(), channel_,
              !other.channel_.isEmpty(), other.channel_);
          model_ = visitor.visitString(!model_.isEmpty(), model_,
              !other.model_.isEmpty(), other.model_);
          vendor_ = visitor.visitString(!vendor_.isEmpty(), vendor_,
              !other.vendor_.isEmpty(), other.vendor_);
          guid_ = visitor.visitString(!guid_.isEmpty(), guid_,
              !other.guid_.isEmpty(), other.guid_);
          hdid_ = visitor.visitString(!hdid_.isEmpty(), hdid_,
              !other.hdid_.isEmpty(), other.hdid_);
          mac_ = visitor.visitString(!mac_.isEmpty(), mac_,
              !other.mac_.isEmpty(), other.mac_);
          gaid_ = visitor.visitString(!gaid_.isEmpty(), gaid_,
              !other.gaid_.isEmpty(), other.gaid_);
          idfa_ = visitor.visitString(!idfa_.isEmpty(), idfa_,
              !other.idfa_.isEmpty(), other.idfa_);
          appsflyerid_ = visitor.visitString(!appsflyerid_.isEmpty(), appsflyerid_,
              !other.appsflyerid_.isEmpty(), other.appsflyerid_);
          resolution_ = visitor.visitString(!resolution_.isEmpty(), resolution_,
              !other.resolution_.isEmpty(), other.resolution_);
          os_ = visitor.visitString(!os_.isEmpty(), os_,
              !other.os_.isEmpty(), other.os_);
          osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_,
              !other.osVersion_.isEmpty(), other.osVersion_);
          clientVersion_ = visitor.visitString(!clientVersion_.isEmpty(), clientVersion_,
              !other.clientVersion_.isEmpty(), other.clientVersion_);
          sdkVersion_ = visitor.visitString(!sdkVersion_.isEmpty(), sdkVersion_,
              !other.sdkVersion_.isEmpty(), other.sdkVersion_);
          appId_ = visitor.visitInt(appId_ != 0, appId_, other.appId_ != 0, other.appId_);
          tz_ = visitor.visitInt(tz_ != 0, tz_, other.tz_ != 0, other.tz_);
          locale_ = visitor.visitString(!locale_.isEmpty(), locale_,
              !other.locale_.isEmpty(), other.locale_);
          country_ = visitor.visitString(!country_.isEmpty(), country_,
              !other.country_.isEmpty(), other.country_);
          // A bool has no separate presence, so its own value doubles as the flag. false is both
          // unset and the default.
          debug_ = visitor.visitBoolean(debug_, debug_, other.debug_, other.debug_);
          sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_,
              !other.sessionId_.isEmpty(), other.sessionId_);
          GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          // Returns this so the values the visitor picked stay on this instance.
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left by 3, ORed with the wire type. For example,
              // 8 is field 1 as a varint (1<<3|0), 18 is field 2 as a length-delimited value
              // (2<<3|2), and 802 is field 100 as a string (100<<3|2).
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  break;
                // Each case assigns rather than appends, so if a field repeats in the stream the
                // last value wins.
                case 8:
                  // A value at or above 2^63 lands in the long as a negative number with the same
                  // bits.
                  uid_ = input.readUInt64();
                  break;
                case 18:
                  // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid UTF-8
                  // instead of substituting characters.
                  deviceId_ = input.readStringRequireUtf8();
                  break;
                case 26:
                  imei_ = input.readStringRequireUtf8();
                  break;
                case 34:
                  imsi_ = input.readStringRequireUtf8();
                  break;
                case 40:
                  // readUInt32 returns the raw 32 bits, so values above 2^31-1 show up as negative
                  // ints.
                  dpi_ = input.readUInt32();
                  break;
                case 50:
                  isp_ = input.readStringRequireUtf8();
                  break;
                case 58:
                  channel_ = input.readStringRequireUtf8();
                  break;
                case 66:
                  model_ = input.readStringRequireUtf8();
                  break;
                case 74:
                  vendor_ = input.readStringRequireUtf8();
                  break;
                case 82:
                  guid_ = input.readStringRequireUtf8();
                  break;
                case 90:
                  hdid_ = input.readStringRequireUtf8();
                  break;
                case 98:
                  mac_ = input.readStringRequireUtf8();
                  break;
                case 106:
                  gaid_ = input.readStringRequireUtf8();
                  break;
                case 114:
                  idfa_ = input.readStringRequireUtf8();
                  break;
                case 122:
                  appsflyerid_ = input.readStringRequireUtf8();
                  break;
                // Field 16 is the first field whose tag (16<<3|2 = 130) needs two varint bytes.
                case 130:
                  resolution_ = input.readStringRequireUtf8();
                  break;
                case 802:
                  os_ = input.readStringRequireUtf8();
                  break;
                case 810:
                  osVersion_ = input.readStringRequireUtf8();
                  break;
                case 818:
                  clientVersion_ = input.readStringRequireUtf8();
                  break;
                case 826:
                  sdkVersion_ = input.readStringRequireUtf8();
                  break;
                // 832 is 104<<3|0, a varint.
                case 832:
                  appId_ = input.readUInt32();
                  break;
                // 1600 is 200<<3|0. tz is read as a signed int32, so a negative value comes back
                // as the same negative int.
                case 1600:
                  tz_ = input.readInt32();
                  break;
                case 1610:
                  locale_ = input.readStringRequireUtf8();
                  break;
                case 1618:
                  country_ = input.readStringRequireUtf8();
                  break;
                // 2400 is 300<<3|0.
                case 2400:
                  debug_ = input.readBool();
                  break;
                case 2410:
                  sessionId_ = input.readStringRequireUtf8();
                  break;
                default:
                  // Unknown tags are skipped, so input carrying extra fields still parses.
                  // skipField returns false on an end-group tag, which also stops parsing.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // The partly filled message is attached, so a caller that unwraps the exception can
              // see what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O errors are recast as InvalidProtocolBufferException, so the
              // RuntimeException always wraps one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // Leaving the switch returns DEFAULT_INSTANCE. The parsed values stay on this instance,
          // not in the return value.
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          // This is double-checked lazy setup. The unlocked read skips the lock once the parser
          // exists, and the re-read under the lock keeps two threads from each building one.
          com.google.protobuf.Parser<AppInfo> parser = PARSER;
          if (parser == null) {
            synchronized (AppInfo.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser =
                        new DefaultInstanceBasedParser<AppInfo>(
                            DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
        }
        default:
          // Any other method request is rejected.
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means not yet computed, and after the first call the size is cached. No setter in this
      // class resets it, so a size taken before a later set stays cached.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      // Only non-default values are counted, since zero, "" and false are not written. The same
      // tests in VISIT treat those defaults as unset.
      if (uid_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(1, uid_);
      }
      if (!deviceId_.isEmpty()) {
        // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. For example,
        // field 2 holding "abc" is 1 + 1 + 3 = 5 bytes.
        size += CodedOutputStream.computeStringSize(2, getDeviceId());
      }
      if (!imei_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(3, getImei());
      }
      if (!imsi_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getImsi());
      }
      if (dpi_ != 0) {
        size += CodedOutputStream.computeUInt32Size(5, dpi_);
      }
      if (!isp_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(6, getIsp());
      }
      if (!channel_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(7, getChannel());
      }
      if (!model_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(8, getModel());
      }
      if (!vendor_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(9, getVendor());
      }
      if (!guid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(10, getGuid());
      }
      if (!hdid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(11, getHdid());
      }
      if (!mac_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(12, getMac());
      }
      if (!gaid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(13, getGaid());
      }
      if (!idfa_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(14, getIdfa());
      }
      if (!appsflyerid_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(15, getAppsflyerid());
      }
      if (!resolution_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(16, getResolution());
      }
      if (!os_.isEmpty()) {
        // Fields 100 and up take a two-byte tag. For example, field 100 holding "abc" is 2 + 1 + 3
        // = 6 bytes.
        size += CodedOutputStream.computeStringSize(100, getOs());
      }
      if (!osVersion_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(101, getOsVersion());
      }
      if (!clientVersion_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(102, getClientVersion());
      }
      if (!sdkVersion_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(103, getSdkVersion());
      }
      if (appId_ != 0) {
        size += CodedOutputStream.computeUInt32Size(104, appId_);
      }
      if (tz_ != 0) {
        // A negative int32 is sign-extended to a 10-byte varint, so tz = -1 costs 2 + 10 = 12
        // bytes.
        size += CodedOutputStream.computeInt32Size(200, tz_);
      }
      if (!locale_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(201, getLocale());
      }
      if (!country_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(202, getCountry());
      }
      if (debug_) {
        // A true bool is one value byte plus the two-byte tag for field 300, so 3 bytes in all.
        size += CodedOutputStream.computeBoolSize(300, debug_);
      }
      if (!sessionId_.isEmpty()) {
        size += CodedOutputStream.computeStringSize(301, getSessionId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The field is volatile so that a thread seeing a non-null parser also sees it fully
     * constructed.
     */
    private static volatile com.google.protobuf.Parser<AppInfo> PARSER;

    /**
     * Declared after PARSER. It holds every field at its default (0, "" or false) and backs both
     * the parser and GET_DEFAULT_INSTANCE.
     */
    private static final AppInfo DEFAULT_INSTANCE = new AppInfo();
  }
}
