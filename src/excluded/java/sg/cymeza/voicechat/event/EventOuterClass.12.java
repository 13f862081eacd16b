package sg.cymeza.voicechat.event;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

import sg.cymeza.voicechat.ByteStringConverter;

public final class EventOuterClass {
  public static final class FollowInfo extends
      GeneratedMessageLite<FollowInfo, FollowInfo.Builder> implements
      FollowInfoOrBuilder {
    public static final int ENTER_FROM_PROFILE_FIELD_NUMBER = 4;
    public static final int FOLLOWUID_FIELD_NUMBER = 1;
    public static final int FOLLOW_FROM_FIELD_NUMBER = 3;
    /**
     * Filled on the first GET_PARSER request. It is volatile for the double-checked lock in
     * dynamicMethod.
     */
    private static volatile Parser<FollowInfo> PARSER;
    public static final int SEARCH_FROM_FIELD_NUMBER = 5;
    public static final int TYPE_FIELD_NUMBER = 2;
    /**
     * Must stay above the static block that freezes it, because static initializers run in source
     * order.
     */
    private static final FollowInfo DEFAULT_INSTANCE = new FollowInfo();
    private int enterFromProfile_;
    private int followFrom_;
    private long followuid_;
    private int searchFrom_;
    private int type_;

    static {
      // The shared default is frozen once when the class loads. Every parse and every newBuilder
      // starts from it, so it must never be changed.
      DEFAULT_INSTANCE.makeImmutable();
    }

    private FollowInfo() {
    }

    /**
     * <code>uint64 followuid = 1;</code>
     */
    @Override
    public long getFollowuid() {
      return followuid_;
    }
    /**
     * <code>uint64 followuid = 1;</code>
     */
    private void setFollowuid(long value) {
      
      followuid_ = value;
    }
    /**
     * <code>uint64 followuid = 1;</code>
     */
    private void clearFollowuid() {
      
      followuid_ = 0L;
    }

    /**
     * <code>int32 type = 2;</code>
     */
    @Override
    public int getType() {
      return type_;
    }
    /**
     * <code>int32 type = 2;</code>
     */
    private void setType(int value) {
      
      type_ = value;
    }
    /**
     * <code>int32 type = 2;</code>
     */
    private void clearType() {
      
      type_ = 0;
    }

    /**
     * <code>int32 follow_from = 3;</code>
     */
    @Override
    public int getFollowFrom() {
      return followFrom_;
    }
    /**
     * <code>int32 follow_from = 3;</code>
     */
    private void setFollowFrom(int value) {
      
      followFrom_ = value;
    }
    /**
     * <code>int32 follow_from = 3;</code>
     */
    private void clearFollowFrom() {
      
      followFrom_ = 0;
    }

    /**
     * <code>int32 enter_from_profile = 4;</code>
     */
    @Override
    public int getEnterFromProfile() {
      return enterFromProfile_;
    }
    /**
     * <code>int32 enter_from_profile = 4;</code>
     */
    private void setEnterFromProfile(int value) {
      
      enterFromProfile_ = value;
    }
    /**
     * <code>int32 enter_from_profile = 4;</code>
     */
    private void clearEnterFromProfile() {
      
      enterFromProfile_ = 0;
    }

    /**
     * <code>int32 search_from = 5;</code>
     */
    @Override
    public int getSearchFrom() {
      return searchFrom_;
    }
    /**
     * <code>int32 search_from = 5;</code>
     */
    private void setSearchFrom(int value) {
      
      searchFrom_ = value;
    }
    /**
     * <code>int32 search_from = 5;</code>
     */
    private void clearSearchFrom() {
      
      searchFrom_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Zero scalars are left off the wire, so a zero value and a missing field decode the same
      // way.
      if (followuid_ != 0L) {
        // uint64 is held in a signed long. Values above Long.MAX_VALUE look negative (2^64 - 1 is
        // -1L), and the != 0L test still writes them.
        output.writeUInt64(1, followuid_);
      }
      if (type_ != 0) {
        // A negative int32 is sign-extended to a ten-byte varint, so type_ = -1 costs 11 bytes
        // counting its tag.
        output.writeInt32(2, type_);
      }
      if (followFrom_ != 0) {
        output.writeInt32(3, followFrom_);
      }
      if (enterFromProfile_ != 0) {
        output.writeInt32(4, enterFromProfile_);
      }
      if (searchFrom_ != 0) {
        output.writeInt32(5, searchFrom_);
      }
    }

    @Override
    public int getSerializedSize() {
      // The size is cached after the first call, and -1 means not yet computed. The cache stays
      // right only if the fields don't change after it is filled.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each condition and compute call here must mirror writeTo exactly, or the returned size
      // won't match the bytes written.
      if (followuid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, followuid_);
      }
      if (type_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, type_);
      }
      if (followFrom_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, followFrom_);
      }
      if (enterFromProfile_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, enterFromProfile_);
      }
      if (searchFrom_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, searchFrom_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload starts from the frozen default instance, so a field missing from the
     * input comes back as zero.
     */
    public static FollowInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FollowInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FollowInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static FollowInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static FollowInfo parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FollowInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FollowInfo parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static FollowInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static FollowInfo parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static FollowInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FollowInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default and merges the prototype. Every default field is zero, so the result
     * matches the prototype field for field.
     */
    public static FollowInfo.Builder newBuilder(FollowInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          FollowInfo, FollowInfo.Builder> implements
        FollowInfoOrBuilder {
      private Builder() {
        super(FollowInfo.DEFAULT_INSTANCE);
      }


      @Override
      public long getFollowuid() {
        return instance.getFollowuid();
      }
      public FollowInfo.Builder setFollowuid(long value) {
        // copyOnWrite must run before the change, so a message already built from this builder is
        // not changed.
        copyOnWrite();
        instance.setFollowuid(value);
        return this;
      }
      public FollowInfo.Builder clearFollowuid() {
        copyOnWrite();
        instance.clearFollowuid();
        return this;
      }

      @Override
      public int getType() {
        return instance.getType();
      }
      public FollowInfo.Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public FollowInfo.Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      @Override
      public int getFollowFrom() {
        return instance.getFollowFrom();
      }
      public FollowInfo.Builder setFollowFrom(int value) {
        copyOnWrite();
        instance.setFollowFrom(value);
        return this;
      }
      public FollowInfo.Builder clearFollowFrom() {
        copyOnWrite();
        instance.clearFollowFrom();
        return this;
      }

      @Override
      public int getEnterFromProfile() {
        return instance.getEnterFromProfile();
      }
      public FollowInfo.Builder setEnterFromProfile(int value) {
        copyOnWrite();
        instance.setEnterFromProfile(value);
        return this;
      }
      public FollowInfo.Builder clearEnterFromProfile() {
        copyOnWrite();
        instance.clearEnterFromProfile();
        return this;
      }

      @Override
      public int getSearchFrom() {
        return instance.getSearchFrom();
      }
      public FollowInfo.Builder setSearchFrom(int value) {
        copyOnWrite();
        instance.setSearchFrom(value);
        return this;
      }
      public FollowInfo.Builder clearSearchFrom() {
        copyOnWrite();
        instance.clearSearchFrom();
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new FollowInfo();
        }
        // No field is required, so this always reports the message as initialized by returning a
        // non-null value.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // The message has only scalar fields, so there is nothing extra to freeze.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          FollowInfo other = (FollowInfo) arg1;
          // The has-flags are only value != 0. When merging, a zero in other never overwrites a
          // non-zero value here, so a merge can't clear a field.
          followuid_ = visitor.visitLong(followuid_ != 0L, followuid_,
              other.followuid_ != 0L, other.followuid_);
          type_ = visitor.visitInt(type_ != 0, type_,
              other.type_ != 0, other.type_);
          followFrom_ = visitor.visitInt(followFrom_ != 0, followFrom_,
              other.followFrom_ != 0, other.followFrom_);
          enterFromProfile_ = visitor.visitInt(enterFromProfile_ != 0, enterFromProfile_,
              other.enterFromProfile_ != 0, other.enterFromProfile_);
          searchFrom_ = visitor.visitInt(searchFrom_ != 0, searchFrom_,
              other.searchFrom_ != 0, other.searchFrom_);
          if (visitor == MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              // Each tag is the field number shifted left three bits with wire type 0 (varint) in
              // the low bits, so field 1 reads as 8 and field 5 as 40 (5 << 3 = 40). A known field
              // sent with any other wire type lands in default and is skipped.
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop.
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField returns false on an end-group tag, which also ends this message. Any
                  // other unknown field is dropped, not kept.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {

                  // A field number that appears twice just overwrites, so the last occurrence on
                  // the wire wins.
                  followuid_ = input.readUInt64();
                  break;
                }
                case 16: {

                  type_ = input.readInt32();
                  break;
                }
                case 24: {

                  followFrom_ = input.readInt32();
                  break;
                }
                case 32: {

                  enterFromProfile_ = input.readInt32();
                  break;
                }
                case 40: {

                  searchFrom_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message goes with the exception, so fields read before the error
            // can still be reached from it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain I/O error is turned into InvalidProtocolBufferException first, so both paths
            // wrap the same exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM has no return of its own and falls through to here, returning the
        // default instance once the read succeeds.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking. PARSER is volatile, so one thread's parser is seen fully built
          // by the others, and only one parser is created.
          if (PARSER == null) {
            synchronized (FollowInfo.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<FollowInfo>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    public static FollowInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<FollowInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface FollowInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint64 followuid = 1;</code>
     */
    long getFollowuid();

    /**
     * <code>int32 type = 2;</code>
     */
    int getType();

    /**
     * <code>int32 follow_from = 3;</code>
     */
    int getFollowFrom();

    /**
     * <code>int32 enter_from_profile = 4;</code>
     */
    int getEnterFromProfile();

    /**
     * <code>int32 search_from = 5;</code>
     */
    int getSearchFrom();
  }

  public static final class AppInfo extends
      GeneratedMessageLite<AppInfo, AppInfo.Builder> implements
      AppInfoOrBuilder {
    /**
     * String fields start non-null here. The default instance is built by this constructor, so
     * each clear method below restores this same starting value.
     */
    private AppInfo() {
      deviceId_ = "";
      imei_ = "";
      imsi_ = "";
      isp_ = "";
      channel_ = "";
      model_ = "";
      vendor_ = "";
      guid_ = "";
      hdid_ = "";
      mac_ = "";
      gaid_ = "";
      idfa_ = "";
      appsflyerid_ = "";
      resolution_ = "";
      os_ = "";
      osVersion_ = "";
      clientVersion_ = "";
      sdkVersion_ = "";
      locale_ = "";
      country_ = "";
      sessionId_ = "";
    }
    public static final int UID_FIELD_NUMBER = 1;
    private long uid_;
    private void clearUid() {
      
      uid_ = 0L;
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 2;
    private String deviceId_;
    /**
     * <code>string device_id = 2;</code>
     */
    private void clearDeviceId() {
      
      deviceId_ = getDefaultInstance().getDeviceId();
    }

    public static final int IMEI_FIELD_NUMBER = 3;
    private String imei_;
    /**
     * <code>string imei = 3;</code>
     */
    private void clearImei() {
      
      imei_ = getDefaultInstance().getImei();
    }

    public static final int IMSI_FIELD_NUMBER = 4;
    private String imsi_;
    /**
     * <code>string imsi = 4;</code>
     */
    private void clearImsi() {
      
      imsi_ = getDefaultInstance().getImsi();
    }

    public static final int DPI_FIELD_NUMBER = 5;
    private int dpi_;
    private void clearDpi() {
      
      dpi_ = 0;
    }

    public static final int ISP_FIELD_NUMBER = 6;
    private String isp_;
    /**
     * <code>string isp = 6;</code>
     */
    private void clearIsp() {
      
      isp_ = getDefaultInstance().getIsp();
    }

    public static final int CHANNEL_FIELD_NUMBER = 7;
    private String channel_;
    /**
     * <code>string channel = 7;</code>
     */
    private void setChannel(
        String value) {
      // getClass() throws NullPointerException on null, rejecting it before the field is touched.
      value.getClass();
  
      channel_ = value;
    }
    /**
     * <code>string channel = 7;</code>
     */
    private void clearChannel() {
      
      channel_ = getDefaultInstance().getChannel();
    }
    /**
     * <code>string channel = 7;</code>
     */
    private void setChannelBytes(
        ByteString value) {
      channel_ = ByteStringConverter.checkedUtf8(value, value);
    }

    public static final int MODEL_FIELD_NUMBER = 8;
    private String model_;
    /**
     * <code>string model = 8;</code>
     */
    private void clearModel() {
      
      model_ = getDefaultInstance().getModel();
    }

    public static final int VENDOR_FIELD_NUMBER = 9;
    private String vendor_;
    /**
     * <code>string vendor = 9;</code>
     */
    private void clearVendor() {
      
      vendor_ = getDefaultInstance().getVendor();
    }

    public static final int GUID_FIELD_NUMBER = 10;
    private String guid_;
    /**
     * <code>string guid = 10;</code>
     */
    private void clearGuid() {
      
      guid_ = getDefaultInstance().getGuid();
    }

    public static final int HDID_FIELD_NUMBER = 11;
    private String hdid_;
    /**
     * <code>string hdid = 11;</code>
     */
    private void clearHdid() {
      
      hdid_ = getDefaultInstance().getHdid();
    }

    public static final int MAC_FIELD_NUMBER = 12;
    private String mac_;
    /**
     * <code>string mac = 12;</code>
     */
    private void clearMac() {
      
      mac_ = getDefaultInstance().getMac();
    }

    public static final int GAID_FIELD_NUMBER = 13;
    private String gaid_;
    /**
     * <code>string gaid = 13;</code>
     */
    private void clearGaid() {
      
      gaid_ = getDefaultInstance().getGaid();
    }

    public static final int IDFA_FIELD_NUMBER = 14;
    private String idfa_;
    /**
     * <code>string idfa = 14;</code>
     */
    private void clearIdfa() {
      
      idfa_ = getDefaultInstance().getIdfa();
    }

    public static final int APPSFLYERID_FIELD_NUMBER = 15;
    private String appsflyerid_;
    /**
     * <code>string appsflyerid = 15;</code>
     */
    private void setAppsflyerid(
        String value) {
      // Rejects null the same way as setChannel.
      value.getClass();
  
      appsflyerid_ = value;
    }
    /**
     * <code>string appsflyerid = 15;</code>
     */
    private void clearAppsflyerid() {
      
      appsflyerid_ = getDefaultInstance().getAppsflyerid();
    }
    /**
     * <code>string appsflyerid = 15;</code>
     */
    private void setAppsflyeridBytes(
        ByteString value) {
      appsflyerid_ = ByteStringConverter.checkedUtf8(value, value);
    }

    /**
     * Field numbers 16 and up need a two-byte tag. For example, 16 << 3 | 2 = 130 is over the
     * one-byte limit of 127, while 300 << 3 | 2 = 2402 still fits in two bytes.
     */
    public static final int RESOLUTION_FIELD_NUMBER = 16;
    private String resolution_;
    /**
     * <code>string resolution = 16;</code>
     */
    private void clearResolution() {
      
      resolution_ = getDefaultInstance().getResolution();
    }

    public static final int OS_FIELD_NUMBER = 100;
    private String os_;
    /**
     * <code>string os = 100;</code>
     */
    private void clearOs() {
      
      os_ = getDefaultInstance().getOs();
    }

    public static final int OS_VERSION_FIELD_NUMBER = 101;
    private String osVersion_;
    /**
     * <code>string os_version = 101;</code>
     */
    private void clearOsVersion() {
      
      osVersion_ = getDefaultInstance().getOsVersion();
    }

    public static final int CLIENT_VERSION_FIELD_NUMBER = 102;
    private String clientVersion_;
    /**
     * <code>string client_version = 102;</code>
     */
    private void setClientVersion(
        String value) {
      // Rejects null the same way as setChannel.
      value.getClass();
  
      clientVersion_ = value;
    }
    /**
     * <code>string client_version = 102;</code>
     */
    private void clearClientVersion() {
      
      clientVersion_ = getDefaultInstance().getClientVersion();
    }

    public static final int SDK_VERSION_FIELD_NUMBER = 103;
    private String sdkVersion_;
    /**
     * <code>string sdk_version = 103;</code>
     */
    private void clearSdkVersion() {
      
      sdkVersion_ = getDefaultInstance().getSdkVersion();
    }

    public static final int APPID_FIELD_NUMBER = 104;
    private int appId_;
    private void setAppId(int value) {
      
      appId_ = value;
    }
    private void clearAppId() {
      
      appId_ = 0;
    }

    public static final int TZ_FIELD_NUMBER = 200;
    private int tz_;
    private void clearTz() {
      
      tz_ = 0;
    }

    public static final int LOCALE_FIELD_NUMBER = 201;
    private String locale_;
    /**
     * <code>string locale = 201;</code>
     */
    private void clearLocale() {
      
      locale_ = getDefaultInstance().getLocale();
    }

    public static final int COUNTRY_FIELD_NUMBER = 202;
    private String country_;
    /**
     * <code>string country = 202;</code>
     */
    private void clearCountry() {
      
      country_ = getDefaultInstance().getCountry();
    }

    public static final int DEBUG_FIELD_NUMBER = 300;
    private boolean debug_;
    /**
     * <code>bool debug = 300;</code>
     */
    private void clearDebug() {
      
      debug_ = false;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 301;
    private String sessionId_;
    /**
     * <code>string session_id = 301;</code>
     */
    private void clearSessionId() {
      
      sessionId_ = getDefaultInstance().getSessionId();
    }

    public static AppInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AppInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AppInfo parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppInfo parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AppInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AppInfo parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AppInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static AppInfo.Builder newBuilder(AppInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Must stay above the static block that freezes it. The field-number constants are
     * compile-time constants, so they do not depend on this order.
     */
    private static final AppInfo DEFAULT_INSTANCE = new AppInfo();

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AppInfo> PARSER;

    public static Parser<AppInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
