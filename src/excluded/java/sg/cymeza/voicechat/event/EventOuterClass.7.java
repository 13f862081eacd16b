package sg.cymeza.voicechat.event;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class EventOuterClass {

    /**
     * Read access shared by the message and its builder. Each repeated field is exposed three
     * ways: one element by index, the element count, and the whole list.
     */
    public interface ExposureInfoOrBuilder extends MessageLiteOrBuilder {

        long getConsumeTime();

        int getExposureLiveType(int i);

        int getExposureLiveTypeCount();

        List<Integer> getExposureLiveTypeList();

        long getExposureOnLivehouse(int i);

        int getExposureOnLivehouseCount();

        List<Long> getExposureOnLivehouseList();

        int getExposureRank(int i);

        int getExposureRankCount();

        List<Integer> getExposureRankList();

        long getExposureRoomId(int i);

        int getExposureRoomIdCount();

        List<Long> getExposureRoomIdList();

        int getExposureRoomtype(int i);

        int getExposureRoomtypeCount();

        List<Integer> getExposureRoomtypeList();

        long getExposureShoweruid(int i);

        int getExposureShoweruidCount();

        List<Long> getExposureShoweruidList();

        long getStayTime();

        int getType();
    }

    public static final class ExposureInfo extends GeneratedMessageLite<ExposureInfo, ExposureInfo.Builder> implements ExposureInfoOrBuilder {

        /**
         * The field numbers must match the tags handled in MERGE_FROM_STREAM. For example, field 7
         * << 3 gives tag 56, which is read into consumeTime_.
         */
        public static final int CONSUME_TIME_FIELD_NUMBER = 7;
        private static final ExposureInfo DEFAULT_INSTANCE;
        public static final int EXPOSURE_LIVE_TYPE_FIELD_NUMBER = 9;
        public static final int EXPOSURE_ON_LIVEHOUSE_FIELD_NUMBER = 1;
        public static final int EXPOSURE_RANK_FIELD_NUMBER = 4;
        public static final int EXPOSURE_ROOMTYPE_FIELD_NUMBER = 8;
        public static final int EXPOSURE_ROOM_ID_FIELD_NUMBER = 2;
        public static final int EXPOSURE_SHOWERUID_FIELD_NUMBER = 3;
        private static volatile Parser<ExposureInfo> PARSER = null;
        public static final int STAY_TIME_FIELD_NUMBER = 6;
        public static final int TYPE_FIELD_NUMBER = 5;
        /**
         * Combined from the other message's bits only on merge. No accessor shown here reads it.
         */
        private int bitField0_;
        private long consumeTime_;
        private Internal.IntList exposureRank_;
        private Internal.IntList exposureRoomtype_;
        private Internal.LongList exposureOnLivehouse_ = emptyLongList();
        private Internal.LongList exposureRoomId_ = emptyLongList();
        private Internal.LongList exposureShoweruid_ = emptyLongList();
        private long stayTime_;
        private Internal.IntList exposureLiveType_;
        private int type_;

        static {
            ExposureInfo exposureInfo = new ExposureInfo();
            DEFAULT_INSTANCE = exposureInfo;
            exposureInfo.makeImmutable();
        }

        /**
         * The three int lists start out as the same empty instance. Every write goes through a
         * mutability check that copies first, so they stop sharing as soon as one is changed.
         */
        private ExposureInfo() {
            Internal.IntList intList = emptyIntList();
            this.exposureRank_ = intList;
            this.exposureRoomtype_ = intList;
            this.exposureLiveType_ = intList;
        }

        /**
         * Appends every element in order after the existing ones. It does not replace them.
         */
        private void addAllExposureLiveType(Iterable<? extends Integer> iterable) {
            ensureExposureLiveTypeIsMutable();
            AbstractMessageLite.addAll(iterable, this.exposureLiveType_);
        }

        private void addAllExposureOnLivehouse(Iterable<? extends Long> iterable) {
            ensureExposureOnLivehouseIsMutable();
            AbstractMessageLite.addAll(iterable, this.exposureOnLivehouse_);
        }

        private void addAllExposureRank(Iterable<? extends Integer> iterable) {
            ensureExposureRankIsMutable();
            AbstractMessageLite.addAll(iterable, this.exposureRank_);
        }

        private void addAllExposureRoomId(Iterable<? extends Long> iterable) {
            ensureExposureRoomIdIsMutable();
            AbstractMessageLite.addAll(iterable, this.exposureRoomId_);
        }

        private void addAllExposureRoomtype(Iterable<? extends Integer> iterable) {
            ensureExposureRoomtypeIsMutable();
            AbstractMessageLite.addAll(iterable, this.exposureRoomtype_);
        }

        private void addAllExposureShoweruid(Iterable<? extends Long> iterable) {
            ensureExposureShoweruidIsMutable();
            AbstractMessageLite.addAll(iterable, this.exposureShoweruid_);
        }

        private void addExposureLiveType(int i) {
            ensureExposureLiveTypeIsMutable();
            this.exposureLiveType_.addInt(i);
        }

        private void addExposureOnLivehouse(long j) {
            ensureExposureOnLivehouseIsMutable();
            this.exposureOnLivehouse_.addLong(j);
        }

        private void addExposureRank(int i) {
            ensureExposureRankIsMutable();
            this.exposureRank_.addInt(i);
        }

        private void addExposureRoomId(long j) {
            ensureExposureRoomIdIsMutable();
            this.exposureRoomId_.addLong(j);
        }

        private void addExposureRoomtype(int i) {
            ensureExposureRoomtypeIsMutable();
            this.exposureRoomtype_.addInt(i);
        }

        private void addExposureShoweruid(long j) {
            ensureExposureShoweruidIsMutable();
            this.exposureShoweruid_.addLong(j);
        }

        private void clearConsumeTime() {
            this.consumeTime_ = 0L;
        }

        /**
         * Clearing assigns a fresh empty list instead of emptying the current one in place. A list
         * that is frozen or shared with another message is left as it was.
         */
        private void clearExposureLiveType() {
            this.exposureLiveType_ = emptyIntList();
        }

        private void clearExposureOnLivehouse() {
            this.exposureOnLivehouse_ = emptyLongList();
        }

        private void clearExposureRank() {
            this.exposureRank_ = emptyIntList();
        }

        private void clearExposureRoomId() {
            this.exposureRoomId_ = emptyLongList();
        }

        private void clearExposureRoomtype() {
            this.exposureRoomtype_ = emptyIntList();
        }

        private void clearExposureShoweruid() {
            this.exposureShoweruid_ = emptyLongList();
        }

        private void clearStayTime() {
            this.stayTime_ = 0L;
        }

        private void clearType() {
            this.type_ = 0;
        }

        /**
         * Copy-on-write. A list that cannot be modified is replaced by a modifiable copy, and only
         * then is the write applied. The other ensure...IsMutable methods follow the same rule for
         * their own fields.
         */
        private void ensureExposureLiveTypeIsMutable() {
            Internal.IntList intList = this.exposureLiveType_;
            if (!intList.isModifiable()) {
                this.exposureLiveType_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        private void ensureExposureOnLivehouseIsMutable() {
            Internal.LongList longList = this.exposureOnLivehouse_;
            if (!longList.isModifiable()) {
                this.exposureOnLivehouse_ = GeneratedMessageLite.mutableCopy(longList);
            }
        }

        private void ensureExposureRankIsMutable() {
            Internal.IntList intList = this.exposureRank_;
            if (!intList.isModifiable()) {
                this.exposureRank_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        private void ensureExposureRoomIdIsMutable() {
            Internal.LongList longList = this.exposureRoomId_;
            if (!longList.isModifiable()) {
                this.exposureRoomId_ = GeneratedMessageLite.mutableCopy(longList);
            }
        }

        private void ensureExposureRoomtypeIsMutable() {
            Internal.IntList intList = this.exposureRoomtype_;
            if (!intList.isModifiable()) {
                this.exposureRoomtype_ = GeneratedMessageLite.mutableCopy(intList);
            }
        }

        private void ensureExposureShoweruidIsMutable() {
            Internal.LongList longList = this.exposureShoweruid_;
            if (!longList.isModifiable()) {
                this.exposureShoweruid_ = GeneratedMessageLite.mutableCopy(longList);
            }
        }

        public static ExposureInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static ExposureInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from a builder over the default instance and merges the given message into it.
         * Repeated fields are added onto the empty lists there, and zero scalars stay unset.
         */
        public static ExposureInfo.Builder newBuilder(ExposureInfo exposureInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(exposureInfo);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes. This allows several
         * messages to be written back to back on one stream.
         */
        public static ExposureInfo parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ExposureInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ExposureInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static ExposureInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static ExposureInfo parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static ExposureInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static ExposureInfo parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static ExposureInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static ExposureInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static ExposureInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static Parser<ExposureInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setConsumeTime(long j) {
            this.consumeTime_ = j;
        }

        /**
         * i must be an index that already exists in the list. The setter replaces an element and
         * never appends. Use addExposureLiveType to grow the list.
         */
        private void setExposureLiveType(int i, int i2) {
            ensureExposureLiveTypeIsMutable();
            this.exposureLiveType_.setInt(i, i2);
        }

        private void setExposureOnLivehouse(int i, long j) {
            ensureExposureOnLivehouseIsMutable();
            this.exposureOnLivehouse_.setLong(i, j);
        }

        private void setExposureRank(int i, int i2) {
            ensureExposureRankIsMutable();
            this.exposureRank_.setInt(i, i2);
        }

        private void setExposureRoomId(int i, long j) {
            ensureExposureRoomIdIsMutable();
            this.exposureRoomId_.setLong(i, j);
        }

        private void setExposureRoomtype(int i, int i2) {
            ensureExposureRoomtypeIsMutable();
            this.exposureRoomtype_.setInt(i, i2);
        }

        private void setExposureShoweruid(int i, long j) {
            ensureExposureShoweruidIsMutable();
            this.exposureShoweruid_.setLong(i, j);
        }

        private void setStayTime(long j) {
            this.stayTime_ = j;
        }

        private void setType(int i) {
            this.type_ = i;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ExposureInfo();
                case IS_INITIALIZED:
                    // Any non-null result reports the message as initialized. This type has no
                    // required-field checks, so it always counts as initialized.
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Freezes every repeated list. A later write through an ensure...IsMutable
                    // method then copies the list instead of changing the frozen one.
                    this.exposureOnLivehouse_.makeImmutable();
                    this.exposureRoomId_.makeImmutable();
                    this.exposureShoweruid_.makeImmutable();
                    this.exposureRank_.makeImmutable();
                    this.exposureRoomtype_.makeImmutable();
                    this.exposureLiveType_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new ExposureInfo.Builder(null);
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    ExposureInfo other = (ExposureInfo) obj2;
                    // The repeated fields are visited as whole lists. How two lists combine is up
                    // to the visitor, not this class.
                    this.exposureOnLivehouse_ = visitor.visitLongList(this.exposureOnLivehouse_, other.exposureOnLivehouse_);
                    this.exposureRoomId_ = visitor.visitLongList(this.exposureRoomId_, other.exposureRoomId_);
                    this.exposureShoweruid_ = visitor.visitLongList(this.exposureShoweruid_, other.exposureShoweruid_);
                    this.exposureRank_ = visitor.visitIntList(this.exposureRank_, other.exposureRank_);
                    // For plain scalars, a value of 0 counts as unset. Merging a message whose
                    // type, stayTime or consumeTime is 0 therefore never overwrites a non-zero
                    // value already here.
                    this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                    this.stayTime_ = visitor.visitLong(this.stayTime_ != 0L, this.stayTime_, other.stayTime_ != 0L, other.stayTime_);
                    this.consumeTime_ = visitor.visitLong(this.consumeTime_ != 0L, this.consumeTime_, other.consumeTime_ != 0L, other.consumeTime_);
                    this.exposureRoomtype_ = visitor.visitIntList(this.exposureRoomtype_, other.exposureRoomtype_);
                    this.exposureLiveType_ = visitor.visitIntList(this.exposureLiveType_, other.exposureLiveType_);
                    // The presence bits are combined only when this visit is a merge. Other
                    // visitors leave bitField0_ as it is.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            int limit;
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the merge
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // Each case value is a wire tag, (field number << 3) | wire type.
                                // Field 1 gives 8 for a single varint and 10 for a
                                // length-delimited packed run. Field 9 gives 72 and 74 the same
                                // way. Each repeated field accepts both forms, so a sender may use
                                // either encoding.
                                case 8:
                                    if (!this.exposureOnLivehouse_.isModifiable()) {
                                        this.exposureOnLivehouse_ = GeneratedMessageLite.mutableCopy(this.exposureOnLivehouse_);
                                    }
                                    // readUInt64 returns the raw 64 bits. Values above
                                    // Long.MAX_VALUE come out negative in this long list.
                                    this.exposureOnLivehouse_.addLong(input.readUInt64());
                                    break;
                                case 10:
                                    // packed encoding
                                    limit = input.pushLimit(input.readRawVarint32());
                                    // The copy is made only when the run has at least one byte. A
                                    // zero-length packed run therefore leaves a shared empty or
                                    // frozen list untouched.
                                    if (!this.exposureOnLivehouse_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.exposureOnLivehouse_ = GeneratedMessageLite.mutableCopy(this.exposureOnLivehouse_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.exposureOnLivehouse_.addLong(input.readUInt64());
                                    }
                                    input.popLimit(limit);
                                    break;
                                case 16:
                                    if (!this.exposureRoomId_.isModifiable()) {
                                        this.exposureRoomId_ = GeneratedMessageLite.mutableCopy(this.exposureRoomId_);
                                    }
                                    this.exposureRoomId_.addLong(input.readUInt64());
                                    break;
                                case 18:
                                    limit = input.pushLimit(input.readRawVarint32());
                                    if (!this.exposureRoomId_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.exposureRoomId_ = GeneratedMessageLite.mutableCopy(this.exposureRoomId_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.exposureRoomId_.addLong(input.readUInt64());
                                    }
                                    input.popLimit(limit);
                                    break;
                                case 24:
                                    if (!this.exposureShoweruid_.isModifiable()) {
                                        this.exposureShoweruid_ = GeneratedMessageLite.mutableCopy(this.exposureShoweruid_);
                                    }
                                    this.exposureShoweruid_.addLong(input.readUInt64());
                                    break;
                                case 26:
                                    limit = input.pushLimit(input.readRawVarint32());
                                    if (!this.exposureShoweruid_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.exposureShoweruid_ = GeneratedMessageLite.mutableCopy(this.exposureShoweruid_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.exposureShoweruid_.addLong(input.readUInt64());
                                    }
                                    input.popLimit(limit);
                                    break;
                                case 32:
                                    if (!this.exposureRank_.isModifiable()) {
                                        this.exposureRank_ = GeneratedMessageLite.mutableCopy(this.exposureRank_);
                                    }
                                    this.exposureRank_.addInt(input.readInt32());
                                    break;
                                case 34:
                                    limit = input.pushLimit(input.readRawVarint32());
                                    if (!this.exposureRank_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.exposureRank_ = GeneratedMessageLite.mutableCopy(this.exposureRank_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.exposureRank_.addInt(input.readInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                case 40:
                                    this.type_ = input.readInt32();
                                    break;
                                case 48:
                                    // stayTime and consumeTime are read as signed 64-bit varints.
                                    // type and the int lists use signed 32-bit reads.
                                    this.stayTime_ = input.readInt64();
                                    break;
                                case 56:
                                    this.consumeTime_ = input.readInt64();
                                    break;
                                case 64:
                                    if (!this.exposureRoomtype_.isModifiable()) {
                                        this.exposureRoomtype_ = GeneratedMessageLite.mutableCopy(this.exposureRoomtype_);
                                    }
                                    this.exposureRoomtype_.addInt(input.readInt32());
                                    break;
                                case 66:
                                    limit = input.pushLimit(input.readRawVarint32());
                                    if (!this.exposureRoomtype_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.exposureRoomtype_ = GeneratedMessageLite.mutableCopy(this.exposureRoomtype_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.exposureRoomtype_.addInt(input.readInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                case 72:
                                    if (!this.exposureLiveType_.isModifiable()) {
                                        this.exposureLiveType_ = GeneratedMessageLite.mutableCopy(this.exposureLiveType_);
                                    }
                                    this.exposureLiveType_.addInt(input.readInt32());
                                    break;
                                case 74:
                                    limit = input.pushLimit(input.readRawVarint32());
                                    if (!this.exposureLiveType_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                        this.exposureLiveType_ = GeneratedMessageLite.mutableCopy(this.exposureLiveType_);
                                    }
                                    while (input.getBytesUntilLimit() > 0) {
                                        this.exposureLiveType_.addInt(input.readInt32());
                                    }
                                    input.popLimit(limit);
                                    break;
                                default:
                                    // Unknown tags are skipped, and their data is not kept on this
                                    // message. skipField returns false only on an end-group tag,
                                    // and that ends the loop the same way as tag 0.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors escape dynamicMethod as a RuntimeException. The
                            // InvalidProtocolBufferException inside it carries this partly filled
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is wrapped in an InvalidProtocolBufferException
                            // first, so callers unwrap the same exception type in both cases.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The merge writes into this instance. The value returned here is not the
                    // merged message.
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked creation of the shared parser. PARSER is volatile, so a
                    // thread that sees it non-null also sees a fully built parser. The re-read
                    // inside the lock stops two threads from each creating one.
                    Parser<ExposureInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ExposureInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public long getConsumeTime() {
            return this.consumeTime_;
        }

        @Override
        public int getExposureLiveType(int i) {
            return this.exposureLiveType_.getInt(i);
        }

        @Override
        public int getExposureLiveTypeCount() {
            return this.exposureLiveType_.size();
        }

        @Override
        public List<Integer> getExposureLiveTypeList() {
            // Returns the backing list itself, not a copy. Once the message is made immutable,
            // changes through this list are rejected.
            return this.exposureLiveType_;
        }

        @Override
        public long getExposureOnLivehouse(int i) {
            return this.exposureOnLivehouse_.getLong(i);
        }

        @Override
        public int getExposureOnLivehouseCount() {
            return this.exposureOnLivehouse_.size();
        }

        @Override
        public List<Long> getExposureOnLivehouseList() {
            return this.exposureOnLivehouse_;
        }

        @Override
        public int getExposureRank(int i) {
            return this.exposureRank_.getInt(i);
        }

        @Override
        public int getExposureRankCount() {
            return this.exposureRank_.size();
        }
    }
}
