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

/**
 * Holds the protobuf-lite types for event messages.
 */
public final class EventOuterClass {

    /**
     * Immutable protobuf-lite message with one uint32 field (version, field 1) and five UTF-8
     * string fields (fields 2 to 6). Instances are changed only through Builder.
     */
    public static final class HamoInfo extends GeneratedMessageLite<HamoInfo, HamoInfo.Builder> implements HamoInfoOrBuilder {
        /**
         * These constants must agree with the numbers hard-coded in writeTo, getSerializedSize and
         * the tag checks in MERGE_FROM_STREAM.
         */
        public static final int BAINA_ID_FIELD_NUMBER = 6;
        public static final int DAY_FIELD_NUMBER = 4;
        public static final int HOUR_FIELD_NUMBER = 5;
        private static volatile Parser<HamoInfo> PARSER = null;
        public static final int RIP_FIELD_NUMBER = 2;
        public static final int RTIME_FIELD_NUMBER = 3;
        public static final int VERSION_FIELD_NUMBER = 1;
        private static final HamoInfo DEFAULT_INSTANCE = new HamoInfo();
        private String day_ = "";
        private String hour_ = "";
        private String bainaId_ = "";
        private int version_;
        private String rip_ = "";
        private String rtime_ = "";

        private HamoInfo() {
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public int getVersion() {
            return this.version_;
        }

        private void setVersion(int value) {
            this.version_ = value;
        }

        private void clearVersion() {
            this.version_ = 0;
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public String getRip() {
            return this.rip_;
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public ByteString getRipBytes() {
            // Each call builds a new ByteString by encoding the string again, so callers that need
            // the bytes repeatedly should keep the result.
            return ByteString.copyFromUtf8(this.rip_);
        }

        private void setRip(String value) {
            // getClass() throws NullPointerException on null before the field is touched, so the
            // string fields are never null. writeTo and getSerializedSize rely on this when they
            // call isEmpty().
            value.getClass();
            this.rip_ = value;
        }

        private void setRipBytes(ByteString value) {
            this.rip_ = ByteStringConverter.convert(value, value);
        }

        private void clearRip() {
            // Clearing restores the default instance's value, which is the empty string, so the
            // field is omitted from the output afterwards.
            this.rip_ = getDefaultInstance().getRip();
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public String getRtime() {
            return this.rtime_;
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public ByteString getRtimeBytes() {
            return ByteString.copyFromUtf8(this.rtime_);
        }

        private void setRtime(String value) {
            value.getClass();
            this.rtime_ = value;
        }

        private void setRtimeBytes(ByteString value) {
            this.rtime_ = ByteStringConverter.convert(value, value);
        }

        private void clearRtime() {
            this.rtime_ = getDefaultInstance().getRtime();
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public String getDay() {
            return this.day_;
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public ByteString getDayBytes() {
            return ByteString.copyFromUtf8(this.day_);
        }

        private void setDay(String value) {
            value.getClass();
            this.day_ = value;
        }

        private void setDayBytes(ByteString value) {
            this.day_ = ByteStringConverter.convert(value, value);
        }

        private void clearDay() {
            this.day_ = getDefaultInstance().getDay();
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public String getHour() {
            return this.hour_;
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public ByteString getHourBytes() {
            return ByteString.copyFromUtf8(this.hour_);
        }

        private void setHour(String value) {
            value.getClass();
            this.hour_ = value;
        }

        private void setHourBytes(ByteString value) {
            this.hour_ = ByteStringConverter.convert(value, value);
        }

        private void clearHour() {
            this.hour_ = getDefaultInstance().getHour();
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public String getBainaId() {
            return this.bainaId_;
        }

        @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
        public ByteString getBainaIdBytes() {
            return ByteString.copyFromUtf8(this.bainaId_);
        }

        private void setBainaId(String value) {
            value.getClass();
            this.bainaId_ = value;
        }

        private void setBainaIdBytes(ByteString value) {
            this.bainaId_ = ByteStringConverter.convert(value, value);
        }

        private void clearBainaId() {
            this.bainaId_ = getDefaultInstance().getBainaId();
        }

        @Override // com.google.protobuf.MessageLite
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields holding their default (0 or "") are omitted and the rest are written in
            // ascending field number. A message with every field at its default therefore
            // serializes to zero bytes.
            int version = this.version_;
            if (version != 0) {
                output.writeUInt32(1, version);
            }
            if (!this.rip_.isEmpty()) {
                output.writeString(2, getRip());
            }
            if (!this.rtime_.isEmpty()) {
                output.writeString(3, getRtime());
            }
            if (!this.day_.isEmpty()) {
                output.writeString(4, getDay());
            }
            if (!this.hour_.isEmpty()) {
                output.writeString(5, getHour());
            }
            if (!this.bainaId_.isEmpty()) {
                output.writeString(6, getBainaId());
            }
        }

        @Override // com.google.protobuf.MessageLite
        public int getSerializedSize() {
            // -1 means "not yet computed". Caching is sound only because a built message is never
            // mutated afterwards. The size must match exactly what writeTo emits, so any change to
            // one must be mirrored in the other.
            int cachedSize = this.memoizedSerializedSize;
            if (cachedSize != -1) {
                return cachedSize;
            }
            int version = this.version_;
            int size;
            if (version != 0) {
                // A nonzero uint32 costs one tag byte plus 1 to 5 varint bytes. Version 1 takes 2
                // bytes and version 300 takes 3.
                size = CodedOutputStream.computeUInt32Size(1, version);
            } else {
                size = 0;
            }
            if (!this.rip_.isEmpty()) {
                // A string costs a tag byte, a length varint and its UTF-8 bytes. A 9-character
                // ASCII value takes 1 + 1 + 9 = 11 bytes.
                size += CodedOutputStream.computeStringSize(2, getRip());
            }
            if (!this.rtime_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getRtime());
            }
            if (!this.day_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getDay());
            }
            if (!this.hour_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getHour());
            }
            if (!this.bainaId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getBainaId());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        public static HamoInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HamoInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HamoInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HamoInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HamoInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HamoInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HamoInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HamoInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HamoInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HamoInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (HamoInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(HamoInfo prototype) {
            // Starts from an empty builder and merges in the prototype's non-default fields. The
            // prototype itself is left unchanged.
            return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Mutable view over a HamoInfo. Every setter and clearer triggers copyOnWrite before
         * delegating to the private mutator of the same name.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<HamoInfo, Builder> implements HamoInfoOrBuilder {
            private Builder() {
                super(HamoInfo.DEFAULT_INSTANCE);
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public int getVersion() {
                return ((HamoInfo) this.instance).getVersion();
            }

            public Builder setVersion(int value) {
                // copyOnWrite gives the builder its own instance before changing it, so messages
                // already returned by build() keep their values.
                copyOnWrite();
                ((HamoInfo) this.instance).setVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                ((HamoInfo) this.instance).clearVersion();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getRip() {
                return ((HamoInfo) this.instance).getRip();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getRipBytes() {
                return ((HamoInfo) this.instance).getRipBytes();
            }

            public Builder setRip(String value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setRip(value);
                return this;
            }

            public Builder setRipBytes(ByteString value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setRipBytes(value);
                return this;
            }

            public Builder clearRip() {
                copyOnWrite();
                ((HamoInfo) this.instance).clearRip();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getRtime() {
                return ((HamoInfo) this.instance).getRtime();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getRtimeBytes() {
                return ((HamoInfo) this.instance).getRtimeBytes();
            }

            public Builder setRtime(String value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setRtime(value);
                return this;
            }

            public Builder setRtimeBytes(ByteString value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setRtimeBytes(value);
                return this;
            }

            public Builder clearRtime() {
                copyOnWrite();
                ((HamoInfo) this.instance).clearRtime();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getDay() {
                return ((HamoInfo) this.instance).getDay();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getDayBytes() {
                return ((HamoInfo) this.instance).getDayBytes();
            }

            public Builder setDay(String value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setDay(value);
                return this;
            }

            public Builder setDayBytes(ByteString value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setDayBytes(value);
                return this;
            }

            public Builder clearDay() {
                copyOnWrite();
                ((HamoInfo) this.instance).clearDay();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getHour() {
                return ((HamoInfo) this.instance).getHour();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getHourBytes() {
                return ((HamoInfo) this.instance).getHourBytes();
            }

            public Builder setHour(String value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setHour(value);
                return this;
            }

            public Builder setHourBytes(ByteString value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setHourBytes(value);
                return this;
            }

            public Builder clearHour() {
                copyOnWrite();
                ((HamoInfo) this.instance).clearHour();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getBainaId() {
                return ((HamoInfo) this.instance).getBainaId();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getBainaIdBytes() {
                return ((HamoInfo) this.instance).getBainaIdBytes();
            }

            public Builder setBainaId(String value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setBainaId(value);
                return this;
            }

            public Builder setBainaIdBytes(ByteString value) {
                copyOnWrite();
                ((HamoInfo) this.instance).setBainaIdBytes(value);
                return this;
            }

            public Builder clearBainaId() {
                copyOnWrite();
                ((HamoInfo) this.instance).clearBainaId();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // flag is used differently in each case. VISIT uses it as "other has a version".
            // MERGE_FROM_STREAM uses it as "keep reading". Every case returns, so a value never
            // carries from one call into another.
            boolean flag = true;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new HamoInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    HamoInfo other = (HamoInfo) arg1;
                    int version = this.version_;
                    // Zero counts as "not set" for version and the empty string for each string
                    // field, so merging never copies a default value over a set one.
                    boolean hasVersion = version != 0;
                    int otherVersion = other.version_;
                    if (otherVersion == 0) {
                        flag = false;
                    }
                    this.version_ = visitor.visitInt(hasVersion, version, flag, otherVersion);
                    this.rip_ = visitor.visitString(!this.rip_.isEmpty(), this.rip_, !other.rip_.isEmpty(), other.rip_);
                    this.rtime_ = visitor.visitString(!this.rtime_.isEmpty(), this.rtime_, !other.rtime_.isEmpty(), other.rtime_);
                    this.day_ = visitor.visitString(!this.day_.isEmpty(), this.day_, !other.day_.isEmpty(), other.day_);
                    this.hour_ = visitor.visitString(!this.hour_.isEmpty(), this.hour_, !other.hour_.isEmpty(), other.hour_);
                    this.bainaId_ = visitor.visitString(!this.bainaId_.isEmpty(), this.bainaId_, !other.bainaId_.isEmpty(), other.bainaId_);
                    GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    do {
                        try {
                            int tag = input.readTag();
                            // A tag of 0 marks the end of input. Fields not listed here are
                            // skipped. When skipField returns false (an end-group tag), the loop
                            // stops. A repeated tag overwrites the earlier value, so the last
                            // occurrence wins.
                            if (tag == 0) {
                                break;
                            } else if (tag == 8) {
                                this.version_ = input.readUInt32();
                            } else if (tag == 18) {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8, so a bad string stops the parse rather than
                                // being stored.
                                this.rip_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                this.rtime_ = input.readStringRequireUtf8();
                            } else if (tag == 34) {
                                this.day_ = input.readStringRequireUtf8();
                            } else if (tag == 42) {
                                this.hour_ = input.readStringRequireUtf8();
                            } else if (tag == 50) {
                                this.bainaId_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                flag = false;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors
                            // travel wrapped in RuntimeException. setUnfinishedMessage attaches
                            // the fields read up to the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are converted to InvalidProtocolBufferException
                            // first, so callers see a single exception type for every parse
                            // failure.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    } while (flag);
                    return DEFAULT_INSTANCE;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking on a volatile field creates the parser at most once,
                    // even when threads race on first use.
                    if (PARSER == null) {
                        synchronized (HamoInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            // DEFAULT_INSTANCE is shared by every builder, every parse and every clear call, so it
            // is frozen once the class is loaded and must never be modified.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static HamoInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<HamoInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read accessors shared by HamoInfo and its Builder. Each string field is available both as a
     * String and as UTF-8 bytes.
     */
    public interface HamoInfoOrBuilder extends MessageLiteOrBuilder {
        String getBainaId();

        ByteString getBainaIdBytes();

        String getDay();

        ByteString getDayBytes();

        String getHour();

        ByteString getHourBytes();

        String getRip();

        ByteString getRipBytes();

        String getRtime();

        ByteString getRtimeBytes();

        int getVersion();
    }
}
