package sg.cymeza.voicechat.event;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

/**
 * Holder class for the message types of this proto file. AppInfo and its read interface are nested
 * here rather than declared top-level.
 */
public final class EventOuterClass {
    /**
     * Protobuf-lite message carrying app, device, OS and locale values. Field numbers fall into
     * four groups: 1 to 16, 100 to 104, 200 to 202 and 300 to 301. The section comments in
     * AppInfoOrBuilder label these groups. Changes go through Builder, which copies before its
     * first write.
     */
    public static final class AppInfo extends
            GeneratedMessageLite<AppInfo, AppInfo.Builder> implements
                        AppInfoOrBuilder {
                /**
                 * The shared all-default message that every Builder starts from. Nothing may write
                 * into it, which is why each Builder mutator calls copyOnWrite first.
                 */
                private static final AppInfo DEFAULT_INSTANCE = new AppInfo();
                /**
                 * Holds a uint64 in a signed long, so the upper half of the unsigned range is
                 * stored as negative values.
                 */
                private long uid_;
                /**
                 * String fields start as "" rather than null. writeTo calls isEmpty on each of
                 * them directly, so every string field must keep a non-null value for
                 * serialization to work.
                 */
                private String deviceId_ = "";
                private String imei_ = "";
                private String imsi_ = "";
                /**
                 * Holds a uint32 in a signed int, so values of 2^31 and above are stored as
                 * negative numbers.
                 */
                private int dpi_;
                private String isp_ = "";
                private String channel_ = "";

                /**
                 * <code>uint64 uid = 1;</code>
                 *
                 * @return The uid.
                 */
                @Override
                public long getUid() {
                    // uid is declared uint64, but Java has no unsigned long. Values of 2^63 and
                    // above come back negative here, so use Long.toUnsignedString for display and
                    // Long.compareUnsigned for ordering.
                    return uid_;
                }

                private String model_ = "";

                private String vendor_ = "";

                /**
                 * <code>string vendor = 9;</code>
                 *
                 * @return The vendor.
                 */
                @Override
                public String getVendor() {
                    return vendor_;
                }

                /**
                 * <code>string vendor = 9;</code>
                 *
                 * @return The bytes for vendor.
                 */
                @Override
                public ByteString
                getVendorBytes() {
                    // Encodes vendor as UTF-8 into a new ByteString on every call, and an empty
                    // vendor gives an empty ByteString. Callers that need the bytes repeatedly
                    // should keep the result rather than call again.
                    return ByteString.copyFromUtf8(vendor_);
                }

                private String guid_ = "";

                private String hdid_ = "";

                private String mac_ = "";

                private String gaid_ = "";

                private String idfa_ = "";

                private String appsflyerid_ = "";

                private String resolution_ = "";

                private String os_ = "";

                private String osVersion_ = "";

                private String clientVersion_ = "";

                private String sdkVersion_ = "";

                private int appId_;

                /**
                 * The only signed 32-bit field in the message. Negative values are valid, but each
                 * one costs 10 bytes when serialized.
                 */
                private int tz_;

                private String locale_ = "";

                private String country_ = "";

                /**
                 * Defaults to false, and only true is ever serialized.
                 */
                private boolean debug_;

                private String sessionId_ = "";

                /**
                 * Writes only fields that differ from their defaults, following proto3 implicit
                 * presence. A zero, an empty string or false is skipped, so a reader gets the type
                 * default back and cannot tell a value set to the default from one never set. The
                 * field numbers are what identify each value on the wire. Renaming a Java field is
                 * harmless, but changing a number, or reusing one for a different type, makes
                 * existing senders and receivers misread each other.
                 */
                @Override
                public void writeTo(CodedOutputStream output)
                        throws IOException {
                    // uid is a uint64 written from a signed long. A negative long goes out as its
                    // two's-complement unsigned value and always takes 10 varint bytes, while 1
                    // takes one byte and 300 takes two.
                    if (uid_ != 0L) {
                        output.writeUInt64(1, uid_);
                    }
                    // isEmpty is called directly on the field, so every string field must stay
                    // non-null or serialization throws here. A non-empty value is written as tag,
                    // varint length, then UTF-8 bytes. The tag for field 2 with wire type 2 is (2
                    // << 3) | 2 = 18, so "ab" becomes 18, 2, 'a', 'b'.
                    if (!deviceId_.isEmpty()) {
                        output.writeString(2, getDeviceId());
                    }
                    if (!imei_.isEmpty()) {
                        output.writeString(3, getImei());
                    }
                    if (!imsi_.isEmpty()) {
                        output.writeString(4, getImsi());
                    }
                    // dpi is uint32 held in a signed int. A negative int is sent as its unsigned
                    // 32-bit value in 5 bytes, so -1 goes out as 4294967295.
                    if (dpi_ != 0) {
                        output.writeUInt32(5, dpi_);
                    }
                    if (!isp_.isEmpty()) {
                        output.writeString(6, getIsp());
                    }
                    if (!channel_.isEmpty()) {
                        // channel, field 7, is the highest-numbered string field here whose value
                        // is explained in AppInfoOrBuilder's comments. Its tag is the single byte
                        // (7 << 3) | 2 = 58.
                        output.writeString(7, getChannel());
                    }
                    if (!model_.isEmpty()) {
                        output.writeString(8, getModel());
                    }
                    if (!vendor_.isEmpty()) {
                        output.writeString(9, getVendor());
                    }
                    if (!guid_.isEmpty()) {
                        output.writeString(10, getGuid());
                    }
                    if (!hdid_.isEmpty()) {
                        output.writeString(11, getHdid());
                    }
                    if (!mac_.isEmpty()) {
                        output.writeString(12, getMac());
                    }
                    if (!gaid_.isEmpty()) {
                        output.writeString(13, getGaid());
                    }
                    if (!idfa_.isEmpty()) {
                        output.writeString(14, getIdfa());
                    }
                    // Field 15 is the last one with a single-byte tag: (15 << 3) | 2 = 122.
                    if (!appsflyerid_.isEmpty()) {
                        output.writeString(15, getAppsflyerid());
                    }
                    // Field 16 is the first whose tag needs two bytes: (16 << 3) | 2 = 130, which
                    // is 128 or more. Fields 1 to 15 fit their tag in one byte.
                    if (!resolution_.isEmpty()) {
                        output.writeString(16, getResolution());
                    }
                    // Numbering jumps from 16 to 100, and every field from here on pays a two-byte
                    // tag. For os that tag is (100 << 3) | 2 = 802.
                    if (!os_.isEmpty()) {
                        output.writeString(100, getOs());
                    }
                    if (!osVersion_.isEmpty()) {
                        output.writeString(101, getOsVersion());
                    }
                    if (!clientVersion_.isEmpty()) {
                        output.writeString(102, getClientVersion());
                    }
                    if (!sdkVersion_.isEmpty()) {
                        output.writeString(103, getSdkVersion());
                    }
                    // app_id is uint32 under a two-byte tag, (104 << 3) | 0 = 832. A value above
                    // Integer.MAX_VALUE is held here as a negative int and still goes out as the
                    // unsigned number.
                    if (appId_ != 0) {
                        output.writeUInt32(104, appId_);
                    }
                    // tz is int32, not sint32. A negative value is sign-extended to 64 bits and
                    // always takes 10 bytes, while values from 0 to 127 take one.
                    if (tz_ != 0) {
                        output.writeInt32(200, tz_);
                    }
                    if (!locale_.isEmpty()) {
                        output.writeString(201, getLocale());
                    }
                    if (!country_.isEmpty()) {
                        output.writeString(202, getCountry());
                    }
                    // Only true is ever written. As bool field 300 it costs three bytes: a
                    // two-byte tag, (300 << 3) | 0 = 2400, plus the value byte 1.
                    if (debug_ != false) {
                        output.writeBool(300, debug_);
                    }
                    // session_id, field 301, is the last field and the highest number. Writes run
                    // in ascending field number, the canonical order. A parser accepts any order,
                    // but moving a block changes the exact bytes produced.
                    if (!sessionId_.isEmpty()) {
                        output.writeString(301, getSessionId());
                    }
                }

                /**
                 * <pre>
                 * APP 相关信息
                 * </pre>
                 * <p>
                 * Protobuf type {@code AppInfo}
                 */
                public static final class Builder extends
                        GeneratedMessageLite.Builder<
                                AppInfo, Builder> implements
                                AppInfoOrBuilder {
                    /**
                     * Private, so builders are created only from inside AppInfo. The builder
                     * points at DEFAULT_INSTANCE and copies only on its first write, so a builder
                     * that is never modified has no message of its own.
                     */
                    private Builder() {
                        super(DEFAULT_INSTANCE);
                    }


                    @Override
                    public long getUid() {
                        // Reads through to the current instance. The result reflects every set and
                        // clear call made on this builder so far.
                        return instance.getUid();
                    }

                    /**
                     * <code>uint64 uid = 1;</code>
                     *
                     * @param value The uid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setUid(long value) {
                        // copyOnWrite has to run before the write. The builder starts out sharing
                        // DEFAULT_INSTANCE, and later it may share a message that build has
                        // already returned. Writing straight into that instance would change a
                        // value every other holder can see.
                        copyOnWrite();
                        instance.setUid(value);
                        return this;
                    }

                    /**
                     * <code>uint64 uid = 1;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearUid() {
                        // Resets uid to 0, which writeTo then omits. A cleared field and one never
                        // set therefore produce the same bytes.
                        copyOnWrite();
                        instance.clearUid();
                        return this;
                    }

                    @Override
                    public String getDeviceId() {
                        return instance.getDeviceId();
                    }

                    @Override
                    public ByteString
                    getDeviceIdBytes() {
                        return instance.getDeviceIdBytes();
                    }

                    /**
                     * <code>string device_id = 2;</code>
                     *
                     * @param value The deviceId to set.
                     * @return This builder for chaining.
                     */
                    public Builder setDeviceId(
                            String value) {
                        copyOnWrite();
                        instance.setDeviceId(value);
                        return this;
                    }

                    /**
                     * <code>string device_id = 2;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearDeviceId() {
                        copyOnWrite();
                        instance.clearDeviceId();
                        return this;
                    }

                    /**
                     * <code>string device_id = 2;</code>
                     *
                     * @param value The bytes for deviceId to set.
                     * @return This builder for chaining.
                     */
                    public Builder setDeviceIdBytes(
                            ByteString value) {
                        // Takes the bytes form of device_id. The String getter and this bytes
                        // setter work on the same field, so the last call of either one decides
                        // the value.
                        copyOnWrite();
                        instance.setDeviceIdBytes(value);
                        return this;
                    }

                    @Override
                    public String getImei() {
                        return instance.getImei();
                    }

                    @Override
                    public ByteString
                    getImeiBytes() {
                        return instance.getImeiBytes();
                    }

                    /**
                     * <code>string imei = 3;</code>
                     *
                     * @param value The imei to set.
                     * @return This builder for chaining.
                     */
                    public Builder setImei(
                            String value) {
                        copyOnWrite();
                        instance.setImei(value);
                        return this;
                    }

                    /**
                     * <code>string imei = 3;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearImei() {
                        copyOnWrite();
                        instance.clearImei();
                        return this;
                    }

                    /**
                     * <code>string imei = 3;</code>
                     *
                     * @param value The bytes for imei to set.
                     * @return This builder for chaining.
                     */
                    public Builder setImeiBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setImeiBytes(value);
                        return this;
                    }

                    @Override
                    public String getImsi() {
                        return instance.getImsi();
                    }

                    @Override
                    public ByteString
                    getImsiBytes() {
                        return instance.getImsiBytes();
                    }

                    /**
                     * <code>string imsi = 4;</code>
                     *
                     * @param value The imsi to set.
                     * @return This builder for chaining.
                     */
                    public Builder setImsi(
                            String value) {
                        copyOnWrite();
                        instance.setImsi(value);
                        return this;
                    }

                    /**
                     * <code>string imsi = 4;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearImsi() {
                        copyOnWrite();
                        instance.clearImsi();
                        return this;
                    }

                    /**
                     * <code>string imsi = 4;</code>
                     *
                     * @param value The bytes for imsi to set.
                     * @return This builder for chaining.
                     */
                    public Builder setImsiBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setImsiBytes(value);
                        return this;
                    }

                    @Override
                    public int getDpi() {
                        return instance.getDpi();
                    }

                    /**
                     * <code>uint32 dpi = 5;</code>
                     *
                     * @param value The dpi to set.
                     * @return This builder for chaining.
                     */
                    public Builder setDpi(int value) {
                        // The int carries a uint32. Values above Integer.MAX_VALUE must be passed
                        // as their negative int form, so 3000000000 goes in as -1294967296.
                        copyOnWrite();
                        instance.setDpi(value);
                        return this;
                    }

                    /**
                     * <code>uint32 dpi = 5;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearDpi() {
                        copyOnWrite();
                        instance.clearDpi();
                        return this;
                    }

                    @Override
                    public String getIsp() {
                        return instance.getIsp();
                    }

                    @Override
                    public ByteString
                    getIspBytes() {
                        return instance.getIspBytes();
                    }

                    /**
                     * <code>string isp = 6;</code>
                     *
                     * @param value The isp to set.
                     * @return This builder for chaining.
                     */
                    public Builder setIsp(
                            String value) {
                        copyOnWrite();
                        instance.setIsp(value);
                        return this;
                    }

                    /**
                     * <code>string isp = 6;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearIsp() {
                        copyOnWrite();
                        instance.clearIsp();
                        return this;
                    }

                    /**
                     * <code>string isp = 6;</code>
                     *
                     * @param value The bytes for isp to set.
                     * @return This builder for chaining.
                     */
                    public Builder setIspBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setIspBytes(value);
                        return this;
                    }

                    @Override
                    public String getChannel() {
                        return instance.getChannel();
                    }

                    @Override
                    public ByteString
                    getChannelBytes() {
                        return instance.getChannelBytes();
                    }

                    /**
                     * <code>string channel = 7;</code>
                     *
                     * @param value The channel to set.
                     * @return This builder for chaining.
                     */
                    public Builder setChannel(
                            String value) {
                        copyOnWrite();
                        instance.setChannel(value);
                        return this;
                    }

                    /**
                     * <code>string channel = 7;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearChannel() {
                        copyOnWrite();
                        instance.clearChannel();
                        return this;
                    }

                    /**
                     * <code>string channel = 7;</code>
                     *
                     * @param value The bytes for channel to set.
                     * @return This builder for chaining.
                     */
                    public Builder setChannelBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setChannelBytes(value);
                        return this;
                    }

                    @Override
                    public String getModel() {
                        return instance.getModel();
                    }

                    @Override
                    public ByteString
                    getModelBytes() {
                        return instance.getModelBytes();
                    }

                    /**
                     * <code>string model = 8;</code>
                     *
                     * @param value The model to set.
                     * @return This builder for chaining.
                     */
                    public Builder setModel(
                            String value) {
                        copyOnWrite();
                        instance.setModel(value);
                        return this;
                    }

                    /**
                     * <code>string model = 8;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearModel() {
                        copyOnWrite();
                        instance.clearModel();
                        return this;
                    }

                    /**
                     * <code>string model = 8;</code>
                     *
                     * @param value The bytes for model to set.
                     * @return This builder for chaining.
                     */
                    public Builder setModelBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setModelBytes(value);
                        return this;
                    }

                    @Override
                    public String getVendor() {
                        return instance.getVendor();
                    }

                    @Override
                    public ByteString
                    getVendorBytes() {
                        return instance.getVendorBytes();
                    }

                    /**
                     * <code>string vendor = 9;</code>
                     *
                     * @param value The vendor to set.
                     * @return This builder for chaining.
                     */
                    public Builder setVendor(
                            String value) {
                        copyOnWrite();
                        instance.setVendor(value);
                        return this;
                    }

                    /**
                     * <code>string vendor = 9;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearVendor() {
                        copyOnWrite();
                        instance.clearVendor();
                        return this;
                    }

                    /**
                     * <code>string vendor = 9;</code>
                     *
                     * @param value The bytes for vendor to set.
                     * @return This builder for chaining.
                     */
                    public Builder setVendorBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setVendorBytes(value);
                        return this;
                    }

                    @Override
                    public String getGuid() {
                        return instance.getGuid();
                    }

                    @Override
                    public ByteString
                    getGuidBytes() {
                        return instance.getGuidBytes();
                    }

                    /**
                     * <code>string guid = 10;</code>
                     *
                     * @param value The guid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setGuid(
                            String value) {
                        copyOnWrite();
                        instance.setGuid(value);
                        return this;
                    }

                    /**
                     * <code>string guid = 10;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearGuid() {
                        copyOnWrite();
                        instance.clearGuid();
                        return this;
                    }

                    /**
                     * <code>string guid = 10;</code>
                     *
                     * @param value The bytes for guid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setGuidBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setGuidBytes(value);
                        return this;
                    }

                    @Override
                    public String getHdid() {
                        return instance.getHdid();
                    }

                    @Override
                    public ByteString
                    getHdidBytes() {
                        return instance.getHdidBytes();
                    }

                    /**
                     * <code>string hdid = 11;</code>
                     *
                     * @param value The hdid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setHdid(
                            String value) {
                        copyOnWrite();
                        instance.setHdid(value);
                        return this;
                    }

                    /**
                     * <code>string hdid = 11;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearHdid() {
                        copyOnWrite();
                        instance.clearHdid();
                        return this;
                    }

                    /**
                     * <code>string hdid = 11;</code>
                     *
                     * @param value The bytes for hdid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setHdidBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setHdidBytes(value);
                        return this;
                    }

                    @Override
                    public String getMac() {
                        return instance.getMac();
                    }

                    @Override
                    public ByteString
                    getMacBytes() {
                        return instance.getMacBytes();
                    }

                    /**
                     * <code>string mac = 12;</code>
                     *
                     * @param value The mac to set.
                     * @return This builder for chaining.
                     */
                    public Builder setMac(
                            String value) {
                        copyOnWrite();
                        instance.setMac(value);
                        return this;
                    }

                    /**
                     * <code>string mac = 12;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearMac() {
                        copyOnWrite();
                        instance.clearMac();
                        return this;
                    }

                    /**
                     * <code>string mac = 12;</code>
                     *
                     * @param value The bytes for mac to set.
                     * @return This builder for chaining.
                     */
                    public Builder setMacBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setMacBytes(value);
                        return this;
                    }

                    @Override
                    public String getGaid() {
                        return instance.getGaid();
                    }

                    @Override
                    public ByteString
                    getGaidBytes() {
                        return instance.getGaidBytes();
                    }

                    /**
                     * <code>string gaid = 13;</code>
                     *
                     * @param value The gaid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setGaid(
                            String value) {
                        copyOnWrite();
                        instance.setGaid(value);
                        return this;
                    }

                    /**
                     * <code>string gaid = 13;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearGaid() {
                        copyOnWrite();
                        instance.clearGaid();
                        return this;
                    }

                    /**
                     * <code>string gaid = 13;</code>
                     *
                     * @param value The bytes for gaid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setGaidBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setGaidBytes(value);
                        return this;
                    }

                    @Override
                    public String getIdfa() {
                        return instance.getIdfa();
                    }

                    @Override
                    public ByteString
                    getIdfaBytes() {
                        return instance.getIdfaBytes();
                    }

                    /**
                     * <code>string idfa = 14;</code>
                     *
                     * @param value The idfa to set.
                     * @return This builder for chaining.
                     */
                    public Builder setIdfa(
                            String value) {
                        copyOnWrite();
                        instance.setIdfa(value);
                        return this;
                    }

                    /**
                     * <code>string idfa = 14;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearIdfa() {
                        copyOnWrite();
                        instance.clearIdfa();
                        return this;
                    }

                    /**
                     * <code>string idfa = 14;</code>
                     *
                     * @param value The bytes for idfa to set.
                     * @return This builder for chaining.
                     */
                    public Builder setIdfaBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setIdfaBytes(value);
                        return this;
                    }

                    @Override
                    public String getAppsflyerid() {
                        return instance.getAppsflyerid();
                    }

                    @Override
                    public ByteString
                    getAppsflyeridBytes() {
                        return instance.getAppsflyeridBytes();
                    }

                    /**
                     * <code>string appsflyerid = 15;</code>
                     *
                     * @param value The appsflyerid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setAppsflyerid(
                            String value) {
                        copyOnWrite();
                        instance.setAppsflyerid(value);
                        return this;
                    }

                    /**
                     * <code>string appsflyerid = 15;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearAppsflyerid() {
                        copyOnWrite();
                        instance.clearAppsflyerid();
                        return this;
                    }

                    /**
                     * <code>string appsflyerid = 15;</code>
                     *
                     * @param value The bytes for appsflyerid to set.
                     * @return This builder for chaining.
                     */
                    public Builder setAppsflyeridBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setAppsflyeridBytes(value);
                        return this;
                    }

                    @Override
                    public String getResolution() {
                        return instance.getResolution();
                    }

                    @Override
                    public ByteString
                    getResolutionBytes() {
                        return instance.getResolutionBytes();
                    }

                    /**
                     * <code>string resolution = 16;</code>
                     *
                     * @param value The resolution to set.
                     * @return This builder for chaining.
                     */
                    public Builder setResolution(
                            String value) {
                        copyOnWrite();
                        instance.setResolution(value);
                        return this;
                    }

                    /**
                     * <code>string resolution = 16;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearResolution() {
                        copyOnWrite();
                        instance.clearResolution();
                        return this;
                    }

                    /**
                     * <code>string resolution = 16;</code>
                     *
                     * @param value The bytes for resolution to set.
                     * @return This builder for chaining.
                     */
                    public Builder setResolutionBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setResolutionBytes(value);
                        return this;
                    }

                    @Override
                    public String getOs() {
                        return instance.getOs();
                    }

                    @Override
                    public ByteString
                    getOsBytes() {
                        return instance.getOsBytes();
                    }

                    /**
                     * <code>string os = 100;</code>
                     *
                     * @param value The os to set.
                     * @return This builder for chaining.
                     */
                    public Builder setOs(
                            String value) {
                        // Like every field numbered 100 and above, os costs a two-byte tag
                        // whenever it is non-empty.
                        copyOnWrite();
                        instance.setOs(value);
                        return this;
                    }

                    /**
                     * <code>string os = 100;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearOs() {
                        copyOnWrite();
                        instance.clearOs();
                        return this;
                    }

                    /**
                     * <code>string os = 100;</code>
                     *
                     * @param value The bytes for os to set.
                     * @return This builder for chaining.
                     */
                    public Builder setOsBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setOsBytes(value);
                        return this;
                    }

                    @Override
                    public String getOsVersion() {
                        return instance.getOsVersion();
                    }

                    @Override
                    public ByteString
                    getOsVersionBytes() {
                        return instance.getOsVersionBytes();
                    }

                    /**
                     * <code>string os_version = 101;</code>
                     *
                     * @param value The osVersion to set.
                     * @return This builder for chaining.
                     */
                    public Builder setOsVersion(
                            String value) {
                        copyOnWrite();
                        instance.setOsVersion(value);
                        return this;
                    }

                    /**
                     * <code>string os_version = 101;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearOsVersion() {
                        copyOnWrite();
                        instance.clearOsVersion();
                        return this;
                    }

                    /**
                     * <code>string os_version = 101;</code>
                     *
                     * @param value The bytes for osVersion to set.
                     * @return This builder for chaining.
                     */
                    public Builder setOsVersionBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setOsVersionBytes(value);
                        return this;
                    }

                    @Override
                    public String getClientVersion() {
                        return instance.getClientVersion();
                    }

                    @Override
                    public ByteString
                    getClientVersionBytes() {
                        return instance.getClientVersionBytes();
                    }

                    /**
                     * <code>string client_version = 102;</code>
                     *
                     * @param value The clientVersion to set.
                     * @return This builder for chaining.
                     */
                    public Builder setClientVersion(
                            String value) {
                        copyOnWrite();
                        instance.setClientVersion(value);
                        return this;
                    }

                    /**
                     * <code>string client_version = 102;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearClientVersion() {
                        copyOnWrite();
                        instance.clearClientVersion();
                        return this;
                    }

                    /**
                     * <code>string client_version = 102;</code>
                     *
                     * @param value The bytes for clientVersion to set.
                     * @return This builder for chaining.
                     */
                    public Builder setClientVersionBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setClientVersionBytes(value);
                        return this;
                    }

                    @Override
                    public String getSdkVersion() {
                        return instance.getSdkVersion();
                    }

                    @Override
                    public ByteString
                    getSdkVersionBytes() {
                        return instance.getSdkVersionBytes();
                    }

                    /**
                     * <code>string sdk_version = 103;</code>
                     *
                     * @param value The sdkVersion to set.
                     * @return This builder for chaining.
                     */
                    public Builder setSdkVersion(
                            String value) {
                        copyOnWrite();
                        instance.setSdkVersion(value);
                        return this;
                    }

                    /**
                     * <code>string sdk_version = 103;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearSdkVersion() {
                        copyOnWrite();
                        instance.clearSdkVersion();
                        return this;
                    }

                    /**
                     * <code>string sdk_version = 103;</code>
                     *
                     * @param value The bytes for sdkVersion to set.
                     * @return This builder for chaining.
                     */
                    public Builder setSdkVersionBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setSdkVersionBytes(value);
                        return this;
                    }

                    @Override
                    public int getAppId() {
                        return instance.getAppId();
                    }

                    /**
                     * <code>uint32 app_id = 104;</code>
                     *
                     * @param value The appId to set.
                     * @return This builder for chaining.
                     */
                    public Builder setAppId(int value) {
                        // app_id is a uint32 in an int, just like dpi. Unsigned values above
                        // Integer.MAX_VALUE go in as negative ints and come out of writeTo as the
                        // unsigned number.
                        copyOnWrite();
                        instance.setAppId(value);
                        return this;
                    }

                    /**
                     * <code>uint32 app_id = 104;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearAppId() {
                        // Resets app_id to 0, which writeTo does not write.
                        copyOnWrite();
                        instance.clearAppId();
                        return this;
                    }

                    @Override
                    public int getTz() {
                        return instance.getTz();
                    }

                    /**
                     * <code>int32 tz = 200;</code>
                     *
                     * @param value The tz to set.
                     * @return This builder for chaining.
                     */
                    public Builder setTz(int value) {
                        // Any int is accepted. Negative values are legal for int32 but cost 10
                        // bytes each on the wire.
                        copyOnWrite();
                        instance.setTz(value);
                        return this;
                    }

                    /**
                     * <code>int32 tz = 200;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearTz() {
                        // Resets tz to 0, which is indistinguishable on the wire from a tz never
                        // set.
                        copyOnWrite();
                        instance.clearTz();
                        return this;
                    }

                    @Override
                    public String getLocale() {
                        return instance.getLocale();
                    }

                    @Override
                    public ByteString
                    getLocaleBytes() {
                        return instance.getLocaleBytes();
                    }

                    /**
                     * <code>string locale = 201;</code>
                     *
                     * @param value The locale to set.
                     * @return This builder for chaining.
                     */
                    public Builder setLocale(
                            String value) {
                        copyOnWrite();
                        instance.setLocale(value);
                        return this;
                    }

                    /**
                     * <code>string locale = 201;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearLocale() {
                        copyOnWrite();
                        instance.clearLocale();
                        return this;
                    }

                    /**
                     * <code>string locale = 201;</code>
                     *
                     * @param value The bytes for locale to set.
                     * @return This builder for chaining.
                     */
                    public Builder setLocaleBytes(
                            ByteString value) {
                        copyOnWrite();
                        instance.setLocaleBytes(value);
                        return this;
                    }

                    @Override
                    public String getCountry() {
                        return instance.getCountry();
                    }

                    @Override
                    public ByteString
                    getCountryBytes() {
                        return instance.getCountryBytes();
                    }

                    /**
                     * <code>string country = 202;</code>
                     *
                     * @param value The country to set.
                     * @return This builder for chaining.
                     */
                    public Builder setCountry(
                            String value) {
                        copyOnWrite();
                        instance.setCountry(value);
                        return this;
                    }

                    /**
                     * <code>string country = 202;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearCountry() {
                        copyOnWrite();
                        instance.clearCountry();
                        return this;
                    }

                    /**
                     * <code>string country = 202;</code>
                     *
                     * @param value The bytes for country to set.
                     * @return This builder for chaining.
                     */
                    public Builder setCountryBytes(
                            ByteString value) {
                        // Takes the bytes form of country. Like every string field from 200 up, a
                        // non-empty value carries a two-byte tag.
                        copyOnWrite();
                        instance.setCountryBytes(value);
                        return this;
                    }

                    @Override
                    public boolean getDebug() {
                        return instance.getDebug();
                    }

                    /**
                     * <code>bool debug = 300;</code>
                     *
                     * @param value The debug to set.
                     * @return This builder for chaining.
                     */
                    public Builder setDebug(boolean value) {
                        // setDebug(false) has the same effect on output as clearDebug, because
                        // false is never written.
                        copyOnWrite();
                        instance.setDebug(value);
                        return this;
                    }

                    /**
                     * <code>bool debug = 300;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearDebug() {
                        // Resets debug to false, which writeTo does not write.
                        copyOnWrite();
                        instance.clearDebug();
                        return this;
                    }

                    @Override
                    public String getSessionId() {
                        return instance.getSessionId();
                    }

                    @Override
                    public ByteString
                    getSessionIdBytes() {
                        return instance.getSessionIdBytes();
                    }

                    /**
                     * <code>string session_id = 301;</code>
                     *
                     * @param value The sessionId to set.
                     * @return This builder for chaining.
                     */
                    public Builder setSessionId(
                            String value) {
                        // An empty string is not written. setSessionId("") and clearSessionId
                        // therefore give identical output, and the reader sees an empty session_id
                        // either way.
                        copyOnWrite();
                        instance.setSessionId(value);
                        return this;
                    }

                    /**
                     * <code>string session_id = 301;</code>
                     *
                     * @return This builder for chaining.
                     */
                    public Builder clearSessionId() {
                        copyOnWrite();
                        instance.clearSessionId();
                        return this;
                    }

                    /**
                     * <code>string session_id = 301;</code>
                     *
                     * @param value The bytes for sessionId to set.
                     * @return This builder for chaining.
                     */
                    public Builder setSessionIdBytes(
                            ByteString value) {
                        // Takes the bytes form of session_id. An empty ByteString leaves the field
                        // at its default, which writeTo then omits.
                        copyOnWrite();
                        instance.setSessionIdBytes(value);
                        return this;
                    }
                }
            }

    /**
     * Read interface shared by AppInfo and its Builder, so code that only reads can accept either.
     * The Builder's getters return the state as of the latest mutation, not a snapshot.
     */
    public interface AppInfoOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>uint64 uid = 1;</code>
         *
         * @return The uid.
         */
        long getUid();

        /**
         * <pre>
         * device
         * </pre>
         *
         * <code>string device_id = 2;</code>
         *
         * @return The deviceId.
         */
        String getDeviceId();

        /**
         * <pre>
         * device
         * </pre>
         *
         * <code>string device_id = 2;</code>
         *
         * @return The bytes for deviceId.
         */
        ByteString
        getDeviceIdBytes();

        /**
         * <code>string imei = 3;</code>
         *
         * @return The imei.
         */
        String getImei();

        /**
         * <code>string imei = 3;</code>
         *
         * @return The bytes for imei.
         */
        ByteString
        getImeiBytes();

        /**
         * <code>string imsi = 4;</code>
         *
         * @return The imsi.
         */
        String getImsi();

        /**
         * <code>string imsi = 4;</code>
         *
         * @return The bytes for imsi.
         */
        ByteString
        getImsiBytes();

        /**
         * <code>uint32 dpi = 5;</code>
         *
         * @return The dpi.
         */
        int getDpi();

        /**
         * <code>string isp = 6;</code>
         *
         * @return The isp.
         */
        String getIsp();

        /**
         * <code>string isp = 6;</code>
         *
         * @return The bytes for isp.
         */
        ByteString
        getIspBytes();

        /**
         * <pre>
         * 应用渠道
         * </pre>
         *
         * <code>string channel = 7;</code>
         *
         * @return The channel.
         */
        String getChannel();

        /**
         * <pre>
         * 应用渠道
         * </pre>
         *
         * <code>string channel = 7;</code>
         *
         * @return The bytes for channel.
         */
        ByteString
        getChannelBytes();

        /**
         * <code>string model = 8;</code>
         *
         * @return The model.
         */
        String getModel();

        /**
         * <code>string model = 8;</code>
         *
         * @return The bytes for model.
         */
        ByteString
        getModelBytes();

        /**
         * <code>string vendor = 9;</code>
         *
         * @return The vendor.
         */
        String getVendor();

        /**
         * <code>string vendor = 9;</code>
         *
         * @return The bytes for vendor.
         */
        ByteString
        getVendorBytes();

        /**
         * <code>string guid = 10;</code>
         *
         * @return The guid.
         */
        String getGuid();

        /**
         * <code>string guid = 10;</code>
         *
         * @return The bytes for guid.
         */
        ByteString
        getGuidBytes();

        /**
         * <code>string hdid = 11;</code>
         *
         * @return The hdid.
         */
        String getHdid();

        /**
         * <code>string hdid = 11;</code>
         *
         * @return The bytes for hdid.
         */
        ByteString
        getHdidBytes();

        /**
         * <code>string mac = 12;</code>
         *
         * @return The mac.
         */
        String getMac();

        /**
         * <code>string mac = 12;</code>
         *
         * @return The bytes for mac.
         */
        ByteString
        getMacBytes();

        /**
         * <code>string gaid = 13;</code>
         *
         * @return The gaid.
         */
        String getGaid();

        /**
         * <code>string gaid = 13;</code>
         *
         * @return The bytes for gaid.
         */
        ByteString
        getGaidBytes();

        /**
         * <code>string idfa = 14;</code>
         *
         * @return The idfa.
         */
        String getIdfa();

        /**
         * <code>string idfa = 14;</code>
         *
         * @return The bytes for idfa.
         */
        ByteString
        getIdfaBytes();

        /**
         * <code>string appsflyerid = 15;</code>
         *
         * @return The appsflyerid.
         */
        String getAppsflyerid();

        /**
         * <code>string appsflyerid = 15;</code>
         *
         * @return The bytes for appsflyerid.
         */
        ByteString
        getAppsflyeridBytes();

        /**
         * <code>string resolution = 16;</code>
         *
         * @return The resolution.
         */
        String getResolution();

        /**
         * <code>string resolution = 16;</code>
         *
         * @return The bytes for resolution.
         */
        ByteString
        getResolutionBytes();

        /**
         * <pre>
         * OS 相关
         * </pre>
         *
         * <code>string os = 100;</code>
         *
         * @return The os.
         */
        String getOs();

        /**
         * <pre>
         * OS 相关
         * </pre>
         *
         * <code>string os = 100;</code>
         *
         * @return The bytes for os.
         */
        ByteString
        getOsBytes();

        /**
         * <code>string os_version = 101;</code>
         *
         * @return The osVersion.
         */
        String getOsVersion();

        /**
         * <code>string os_version = 101;</code>
         *
         * @return The bytes for osVersion.
         */
        ByteString
        getOsVersionBytes();

        /**
         * <code>string client_version = 102;</code>
         *
         * @return The clientVersion.
         */
        String getClientVersion();

        /**
         * <code>string client_version = 102;</code>
         *
         * @return The bytes for clientVersion.
         */
        ByteString
        getClientVersionBytes();

        /**
         * <code>string sdk_version = 103;</code>
         *
         * @return The sdkVersion.
         */
        String getSdkVersion();

        /**
         * <code>string sdk_version = 103;</code>
         *
         * @return The bytes for sdkVersion.
         */
        ByteString
        getSdkVersionBytes();

        /**
         * <code>uint32 app_id = 104;</code>
         *
         * @return The appId.
         */
        int getAppId();

        /**
         * <pre>
         * 语言/地区相关
         * </pre>
         *
         * <code>int32 tz = 200;</code>
         *
         * @return The tz.
         */
        int getTz();

        /**
         * <code>string locale = 201;</code>
         *
         * @return The locale.
         */
        String getLocale();

        /**
         * <code>string locale = 201;</code>
         *
         * @return The bytes for locale.
         */
        ByteString
        getLocaleBytes();

        /**
         * <code>string country = 202;</code>
         *
         * @return The country.
         */
        String getCountry();

        /**
         * <code>string country = 202;</code>
         *
         * @return The bytes for country.
         */
        ByteString
        getCountryBytes();

        /**
         * <pre>
         * 是否开启 debug 模式
         * </pre>
         *
         * <code>bool debug = 300;</code>
         *
         * @return The debug.
         */
        boolean getDebug();

        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string session_id = 301;</code>
         *
         * @return The sessionId.
         */
        String getSessionId();

        /**
         * <pre>
         * 会话ID
         * </pre>
         *
         * <code>string session_id = 301;</code>
         *
         * @return The bytes for sessionId.
         */
        ByteString
        getSessionIdBytes();
    }
}
