package sg.cymeza.voicechat.event;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import sg.cymeza.voicechat.ByteStringConverter;

/**
 * Holder for the event message types; it has no state of its own and is only used through its
 * nested classes.
 */
public final class EventOuterClass {

    /**
     * An event record with common fields plus at most one event-specific message in the
     * specificEventInfo oneof. Its mutators are private to this class.
     */
    public static final class EventInfo extends GeneratedMessageLite<EventInfo, EventInfo.Builder>
            implements EventInfoOrBuilder {
        /**
         * This is the shared prototype behind every parse method, newBuilder and parser().
         * Builders start from it, so it must keep all fields at their defaults.
         */
        private static final EventInfo DEFAULT_INSTANCE = new EventInfo();
        /**
         * Scalar fields start at 0, and each clear method writes that 0 back, so a cleared field
         * equals a never-set one.
         */
        private long actionTime_;
        private long reportTime_;
        private long roomId_;
        private long showeruid_;

        private void clearReportTime() {
            this.reportTime_ = 0;
        }

        private void clearRoomId() {
            this.roomId_ = 0;
        }

        private void clearRoomtype() {
            this.roomtype_ = 0;
        }

        private void clearShareInfo() {
            // Clears only when ShareInfo is the held member. If another member is set, for example
            // EnterInfo at 1008, the oneof is left as it is.
            if (this.specificEventInfoCase_ == 1007) {
                this.specificEventInfoCase_ = 0;
                this.specificEventInfo_ = null;
            }
        }

        private void clearShareInfo2() {
            // Same rule as clearShareInfo, keyed on 1009, so clearing ShareInfo2 never drops a
            // ShareInfo held under 1007.
            if (this.specificEventInfoCase_ == 1009) {
                this.specificEventInfoCase_ = 0;
                this.specificEventInfo_ = null;
            }
        }

        private void clearShoweruid() {
            this.showeruid_ = 0;
        }

        private void clearSlidePos() {
            this.slidePos_ = 0;
        }

        private void clearSlideType() {
            this.slideType_ = 0;
        }

        /**
         * Resets the oneof whatever member it holds, unlike the per-member clear methods.
         */
        private void clearSpecificEventInfo() {
            this.specificEventInfoCase_ = 0;
            this.specificEventInfo_ = null;
        }

        private void clearSubentrancetab() {
            // Reads the value from the shared default instance rather than a literal, so clearing
            // follows the field's declared default.
            this.subentrancetab_ = getDefaultInstance().getSubentrancetab();
        }

        public static EventInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Fields are merged only when this message already holds a non-default EnterInfo (case
         * 1008). Any other held member, or the shared default, is replaced by value outright, so
         * members of different types are never mixed.
         */
        private void mergeEnterInfo(EnterInfo value) {
            if (this.specificEventInfoCase_ != 1008) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == EnterInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                EnterInfo.Builder builder = EnterInfo.newBuilder((EnterInfo) this.specificEventInfo_);
                // buildPartial skips the initialization check, so the merged result is stored even
                // where build() would reject it.
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            // The case is written after specificEventInfo_ holds an EnterInfo, so both fields
            // agree when the method returns and a later merge can cast by case.
            this.specificEventInfoCase_ = 1008;
        }

        private void mergeExitInfo(ExitInfo value) {
            if (this.specificEventInfoCase_ != 1002) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == ExitInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                ExitInfo.Builder builder = ExitInfo.newBuilder((ExitInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1002;
        }

        private void mergeExposureInfo(ExposureInfo value) {
            if (this.specificEventInfoCase_ != 1006) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == ExposureInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                ExposureInfo.Builder builder = ExposureInfo.newBuilder((ExposureInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1006;
        }

        private void mergeFollowInfo(FollowInfo value) {
            if (this.specificEventInfoCase_ != 1001) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == FollowInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                FollowInfo.Builder builder = FollowInfo.newBuilder((FollowInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1001;
        }

        private void mergeGiftInfo(GiftInfo value) {
            if (this.specificEventInfoCase_ != 1004) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == GiftInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                GiftInfo.Builder builder = GiftInfo.newBuilder((GiftInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1004;
        }

        private void mergeMessageInfo(MessageInfo value) {
            if (this.specificEventInfoCase_ != 1003) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == MessageInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                MessageInfo.Builder builder = MessageInfo.newBuilder((MessageInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1003;
        }

        private void mergeMikeInfo(MikeInfo value) {
            if (this.specificEventInfoCase_ != 1005) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == MikeInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                MikeInfo.Builder builder = MikeInfo.newBuilder((MikeInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1005;
        }

        private void mergeShareInfo(ShareInfo value) {
            if (this.specificEventInfoCase_ != 1007) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == ShareInfo.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                ShareInfo.Builder builder = ShareInfo.newBuilder((ShareInfo) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1007;
        }

        private void mergeShareInfo2(ShareInfo2 value) {
            if (this.specificEventInfoCase_ != 1009) {
                this.specificEventInfo_ = value;
            } else if (this.specificEventInfo_ == ShareInfo2.getDefaultInstance()) {
                this.specificEventInfo_ = value;
            } else {
                ShareInfo2.Builder builder = ShareInfo2.newBuilder((ShareInfo2) this.specificEventInfo_);
                this.specificEventInfo_ = builder.mergeFrom(value).buildPartial();
            }
            this.specificEventInfoCase_ = 1009;
        }

        public static EventInfo.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static EventInfo.Builder newBuilder(EventInfo prototype) {
            // Returns a builder holding prototype's values on top of the defaults.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static EventInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            // Reads a varint length prefix and then exactly that many bytes, so messages written
            // back to back can be read one at a time. It returns null when the stream is already
            // at its end. Malformed input throws InvalidProtocolBufferException.
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EventInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EventInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EventInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
            // Consumes the whole stream as a single message. Use parseDelimitedFrom when several
            // messages share one stream.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EventInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Throws InvalidProtocolBufferException on malformed or truncated bytes. An empty
            // array yields a message with every field at its default.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EventInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<EventInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setActionTime(long value) {
            this.actionTime_ = value;
        }

        private void setDispatchId(String value) {
            // getClass() rejects null with NullPointerException. An unset string stays the "" from
            // its field initializer, never null.
            value.getClass();
            this.dispatchId_ = value;
        }

        private void setDispatchIdBytes(ByteString value) {
            this.dispatchId_ = ByteStringConverter.toUtf8String(value, value);
        }

        private void setEntrancemode(int value) {
            this.entrancemode_ = value;
        }

        private void setEnterInfo(EnterInfo.Builder builderForValue) {
            // build() runs before either field is assigned, so an exception from it leaves this
            // message unchanged.
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1008;
        }

        private void setEnterInfo(EnterInfo value) {
            // getClass() throws NullPointerException on a null value before the oneof is touched,
            // so a non-zero case never pairs with a null member.
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1008;
        }

        private void setEventId(String value) {
            value.getClass();
            this.eventId_ = value;
        }

        private void setEventIdBytes(ByteString value) {
            this.eventId_ = ByteStringConverter.toUtf8String(value, value);
        }

        private void setEnterFrom(int value) {
            this.enterFrom_ = value;
        }

        private void setExitInfo(ExitInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1002;
        }

        private void setExitInfo(ExitInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1002;
        }

        private void setExposureInfo(ExposureInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1006;
        }

        private void setExposureInfo(ExposureInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1006;
        }

        private void setFollowInfo(FollowInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1001;
        }

        private void setFollowInfo(FollowInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1001;
        }

        private void setGiftInfo(GiftInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1004;
        }

        private void setGiftInfo(GiftInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1004;
        }

        private void setLat(int value) {
            this.lat_ = value;
        }

        private void setLiveType(int value) {
            this.liveType_ = value;
        }

        private void setLng(int value) {
            this.lng_ = value;
        }

        private void setMessageInfo(MessageInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1003;
        }

        private void setMessageInfo(MessageInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1003;
        }

        private void setMikeInfo(MikeInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1005;
        }

        private void setMikeInfo(MikeInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1005;
        }

        private void setNet(String value) {
            value.getClass();
            this.net_ = value;
        }

        private void setNetBytes(ByteString value) {
            this.net_ = ByteStringConverter.toUtf8String(value, value);
        }

        private void setOnLivehouse(long value) {
            this.onLivehouse_ = value;
        }

        private void setPkType(int value) {
            this.pkType_ = value;
        }

        private void setRank(int value) {
            this.rank_ = value;
        }

        private void setReportTime(long value) {
            this.reportTime_ = value;
        }

        private void setRoomId(long value) {
            this.roomId_ = value;
        }

        private void setRoomtype(int value) {
            this.roomtype_ = value;
        }

        private void setShareInfo(ShareInfo.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1007;
        }

        private void setShareInfo(ShareInfo value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1007;
        }

        private void setShareInfo2(ShareInfo2.Builder builderForValue) {
            this.specificEventInfo_ = builderForValue.build();
            this.specificEventInfoCase_ = 1009;
        }

        private void setShareInfo2(ShareInfo2 value) {
            value.getClass();
            this.specificEventInfo_ = value;
            this.specificEventInfoCase_ = 1009;
        }

        private void setShoweruid(long value) {
            this.showeruid_ = value;
        }

        private void setSlidePos(int value) {
            this.slidePos_ = value;
        }

        private void setSlideType(int value) {
            this.slideType_ = value;
        }

        private void setSubentrancetab(String value) {
            value.getClass();
            this.subentrancetab_ = value;
        }

        private void setSubentrancetabBytes(ByteString value) {
            this.subentrancetab_ = ByteStringConverter.toUtf8String(value, value);
        }
        /**
         * Strings start empty, never null, so the isEmpty checks in VISIT and the Bytes getters
         * need no null handling for a freshly built message.
         */
        private String eventId_ = "";
        private String dispatchId_ = "";
        private int enterFrom_;
        private String net_ = "";
        private int liveType_;
        private int lat_;
        private int lng_;
        private int rank_;
        private int pkType_;
        private int slideType_;
        private long onLivehouse_;
        private String subentrancetab_ = "";
        private int roomtype_;
        private int slidePos_;
        private int entrancemode_;
        /**
         * Number of the payload field currently set (1001 to 1009), or 0 when no payload is set;
         * specificEventInfo_ must hold an object of the matching message type.
         */
        private int specificEventInfoCase_ = 0;
        /**
         * Holds one oneof member, or null when the case is 0. Its runtime type must match
         * specificEventInfoCase_ because the merge methods cast by case: 1001 FollowInfo, 1002
         * ExitInfo, 1003 MessageInfo, 1004 GiftInfo, 1005 MikeInfo, 1006 ExposureInfo, 1007
         * ShareInfo, 1008 EnterInfo, 1009 ShareInfo2.
         */
        private Object specificEventInfo_;
        private static volatile Parser<EventInfo> PARSER;

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // One entry point for every lite-runtime operation. The runtime picks the operation,
            // and arg0 and arg1 mean different things for each one.
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EventInfo();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // No field here is a list or map, so there is nothing to freeze.
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    EventInfo other = (EventInfo) arg1;
                    // Each field counts as present only when it is non-zero or non-empty. In a
                    // merge, a non-default value from the other message wins, and a zero or empty
                    // value cannot clear ours.
                    eventId_ = visitor.visitString(!eventId_.isEmpty(), eventId_, !other.eventId_.isEmpty(), other.eventId_);
                    dispatchId_ = visitor.visitString(!dispatchId_.isEmpty(), dispatchId_, !other.dispatchId_.isEmpty(), other.dispatchId_);
                    actionTime_ = visitor.visitLong(actionTime_ != 0L, actionTime_, other.actionTime_ != 0L, other.actionTime_);
                    reportTime_ = visitor.visitLong(reportTime_ != 0L, reportTime_, other.reportTime_ != 0L, other.reportTime_);
                    lng_ = visitor.visitInt(lng_ != 0, lng_, other.lng_ != 0, other.lng_);
                    lat_ = visitor.visitInt(lat_ != 0, lat_, other.lat_ != 0, other.lat_);
                    net_ = visitor.visitString(!net_.isEmpty(), net_, !other.net_.isEmpty(), other.net_);
                    enterFrom_ = visitor.visitInt(enterFrom_ != 0, enterFrom_, other.enterFrom_ != 0, other.enterFrom_);
                    subentrancetab_ = visitor.visitString(!subentrancetab_.isEmpty(), subentrancetab_, !other.subentrancetab_.isEmpty(), other.subentrancetab_);
                    entrancemode_ = visitor.visitInt(entrancemode_ != 0, entrancemode_, other.entrancemode_ != 0, other.entrancemode_);
                    slidePos_ = visitor.visitInt(slidePos_ != 0, slidePos_, other.slidePos_ != 0, other.slidePos_);
                    slideType_ = visitor.visitInt(slideType_ != 0, slideType_, other.slideType_ != 0, other.slideType_);
                    onLivehouse_ = visitor.visitLong(onLivehouse_ != 0L, onLivehouse_, other.onLivehouse_ != 0L, other.onLivehouse_);
                    roomId_ = visitor.visitLong(roomId_ != 0L, roomId_, other.roomId_ != 0L, other.roomId_);
                    showeruid_ = visitor.visitLong(showeruid_ != 0L, showeruid_, other.showeruid_ != 0L, other.showeruid_);
                    pkType_ = visitor.visitInt(pkType_ != 0, pkType_, other.pkType_ != 0, other.pkType_);
                    rank_ = visitor.visitInt(rank_ != 0, rank_, other.rank_ != 0, other.rank_);
                    roomtype_ = visitor.visitInt(roomtype_ != 0, roomtype_, other.roomtype_ != 0, other.roomtype_);
                    liveType_ = visitor.visitInt(liveType_ != 0, liveType_, other.liveType_ != 0, other.liveType_);
                    // The oneof is visited according to the case set on the other message.
                    switch (other.getSpecificEventInfoCase()) {
                        case FOLLOW_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1001, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case EXIT_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1002, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case MESSAGE_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1003, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case GIFT_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1004, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case MIKE_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1005, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case EXPOSURE_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1006, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case SHARE_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1007, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case ENTER_INFO:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1008, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case SHARE_INFO2:
                            specificEventInfo_ = visitor.visitOneofMessage(specificEventInfoCase_ == 1009, specificEventInfo_, other.specificEventInfo_);
                            break;
                        case SPECIFICEVENTINFO_NOT_SET:
                            // If the other message has no oneof member set, this message's member
                            // is left as it is.
                            visitor.visitOneofNotSet(specificEventInfoCase_ != 0);
                            break;
                        default:
                            break;
                    }
                    // Only a merge copies the other message's case. Any other visitor leaves this
                    // message's case alone. An unset case (0) on the other side never clears ours.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        if (other.specificEventInfoCase_ != 0) {
                            specificEventInfoCase_ = other.specificEventInfoCase_;
                        }
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Fields are applied in wire order. A field that appears twice keeps its last
                    // value, except oneof sub-messages, which are merged.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Tag = (field number << 3) | wire type. 10 is field 1 with wire
                                // type 2, length-delimited. Invalid UTF-8 in any string field
                                // raises InvalidProtocolBufferException.
                                case 10:
                                    eventId_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    dispatchId_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 24 is field 3, varint. An unsigned 64-bit value above
                                // Long.MAX_VALUE comes back as a negative long.
                                case 24:
                                    actionTime_ = input.readUInt64();
                                    break;
                                case 32:
                                    reportTime_ = input.readUInt64();
                                    break;
                                // An unsigned 32-bit value above Integer.MAX_VALUE comes back as a
                                // negative int in lng_ and lat_.
                                case 40:
                                    lng_ = input.readUInt32();
                                    break;
                                case 48:
                                    lat_ = input.readUInt32();
                                    break;
                                case 58:
                                    net_ = input.readStringRequireUtf8();
                                    break;
                                // Tag 808 is (101 << 3) | 0: field 101, varint. Fields 101 to 111
                                // all follow this pattern, up to tag 896 for field 112.
                                case 808:
                                    enterFrom_ = input.readInt32();
                                    break;
                                case 818:
                                    subentrancetab_ = input.readStringRequireUtf8();
                                    break;
                                case 824:
                                    entrancemode_ = input.readInt32();
                                    break;
                                case 832:
                                    slidePos_ = input.readInt32();
                                    break;
                                case 840:
                                    slideType_ = input.readInt32();
                                    break;
                                case 848:
                                    onLivehouse_ = input.readUInt64();
                                    break;
                                case 856:
                                    roomId_ = input.readUInt64();
                                    break;
                                case 864:
                                    showeruid_ = input.readUInt64();
                                    break;
                                case 872:
                                    pkType_ = input.readInt32();
                                    break;
                                case 880:
                                    rank_ = input.readInt32();
                                    break;
                                case 888:
                                    roomtype_ = input.readInt32();
                                    break;
                                case 896:
                                    liveType_ = input.readInt32();
                                    break;
                                // Tag 8010 is (1001 << 3) | 2: field 1001, length-delimited.
                                // Fields 1001 to 1009 form the oneof, and their case numbers equal
                                // their field numbers.
                                case 8010: {
                                    FollowInfo.Builder subBuilder = null;
                                    // When the same oneof member is already set, a repeated
                                    // occurrence of that field is merged into the existing
                                    // sub-message, so later non-default values win. When a
                                    // different member was set, the old value is simply replaced.
                                    if (specificEventInfoCase_ == 1001) {
                                        // toBuilder starts from a copy of the current sub-message,
                                        // and mergeFrom then overlays the newly read one.
                                        subBuilder = ((FollowInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(FollowInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((FollowInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    // The case is written only after readMessage returns. If the
                                    // read throws, neither specificEventInfo_ nor the case has
                                    // changed, so the pair still matches.
                                    specificEventInfoCase_ = 1001;
                                    break;
                                }
                                case 8018: {
                                    ExitInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1002) {
                                        subBuilder = ((ExitInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(ExitInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((ExitInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1002;
                                    break;
                                }
                                case 8026: {
                                    MessageInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1003) {
                                        subBuilder = ((MessageInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(MessageInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((MessageInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1003;
                                    break;
                                }
                                case 8034: {
                                    GiftInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1004) {
                                        subBuilder = ((GiftInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(GiftInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((GiftInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1004;
                                    break;
                                }
                                case 8042: {
                                    MikeInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1005) {
                                        subBuilder = ((MikeInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(MikeInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((MikeInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1005;
                                    break;
                                }
                                case 8050: {
                                    ExposureInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1006) {
                                        subBuilder = ((ExposureInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(ExposureInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((ExposureInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1006;
                                    break;
                                }
                                case 8058: {
                                    ShareInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1007) {
                                        subBuilder = ((ShareInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(ShareInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((ShareInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1007;
                                    break;
                                }
                                case 8066: {
                                    EnterInfo.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1008) {
                                        subBuilder = ((EnterInfo) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(EnterInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((EnterInfo) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1008;
                                    break;
                                }
                                case 8074: {
                                    ShareInfo2.Builder subBuilder = null;
                                    if (specificEventInfoCase_ == 1009) {
                                        subBuilder = ((ShareInfo2) specificEventInfo_).toBuilder();
                                    }
                                    specificEventInfo_ = input.readMessage(ShareInfo2.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom((ShareInfo2) specificEventInfo_);
                                        specificEventInfo_ = subBuilder.buildPartial();
                                    }
                                    specificEventInfoCase_ = 1009;
                                    break;
                                }
                                default:
                                    // Unknown fields are skipped and not kept, so writing this
                                    // message back out drops them. skipField returns false on an
                                    // end-group tag, which also stops parsing.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the failure is
                            // wrapped. The partly filled message is attached to it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException,
                            // so callers see a single exception type carrying the partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation. PARSER is volatile so other threads never see
                    // a half-built parser, and the lock makes at most one parser get created.
                    if (PARSER == null) {
                        synchronized (EventInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // GET_DEFAULT_INSTANCE and a completed stream merge both reach this return.
            return DEFAULT_INSTANCE;
        }

        @Override
        public String getEventId() {
            return eventId_;
        }

        @Override
        public ByteString getEventIdBytes() {
            // Encodes on every call and returns a new ByteString each time.
            return ByteString.copyFromUtf8(eventId_);
        }

        @Override
        public String getDispatchId() {
            return dispatchId_;
        }

        @Override
        public ByteString getDispatchIdBytes() {
            return ByteString.copyFromUtf8(dispatchId_);
        }

        @Override
        public long getActionTime() {
            return actionTime_;
        }

        @Override
        public long getReportTime() {
            return reportTime_;
        }

        @Override
        public int getLng() {
            return lng_;
        }

        @Override
        public int getLat() {
            return lat_;
        }

        @Override
        public String getNet() {
            return net_;
        }

        @Override
        public ByteString getNetBytes() {
            return ByteString.copyFromUtf8(net_);
        }

        @Override
        public int getEnterFrom() {
            return enterFrom_;
        }

        @Override
        public int getEntrancemode() {
            return entrancemode_;
        }

        @Override
        public long getOnLivehouse() {
            return onLivehouse_;
        }

        @Override
        public long getRoomId() {
            return roomId_;
        }

        @Override
        public int getPkType() {
            return pkType_;
        }

        @Override
        public int getRank() {
            return rank_;
        }

        @Override
        public int getRoomtype() {
            return roomtype_;
        }

        @Override
        public int getLiveType() {
            return liveType_;
        }

        /**
         * Oneof getters never return null. When another member, or none, is set, they return that
         * type's default instance, so callers must check the case to tell "unset" from "set to
         * defaults".
         */
        @Override
        public FollowInfo getFollowInfo() {
            if (specificEventInfoCase_ == 1001) {
                return (FollowInfo) specificEventInfo_;
            }
            return FollowInfo.getDefaultInstance();
        }

        @Override
        public ExitInfo getExitInfo() {
            if (specificEventInfoCase_ == 1002) {
                return (ExitInfo) specificEventInfo_;
            }
            return ExitInfo.getDefaultInstance();
        }

        @Override
        public MessageInfo getMessageInfo() {
            if (specificEventInfoCase_ == 1003) {
                return (MessageInfo) specificEventInfo_;
            }
            return MessageInfo.getDefaultInstance();
        }

        @Override
        public GiftInfo getGiftInfo() {
            if (specificEventInfoCase_ == 1004) {
                return (GiftInfo) specificEventInfo_;
            }
            return GiftInfo.getDefaultInstance();
        }

        @Override
        public MikeInfo getMikeInfo() {
            if (specificEventInfoCase_ == 1005) {
                return (MikeInfo) specificEventInfo_;
            }
            return MikeInfo.getDefaultInstance();
        }

        @Override
        public ExposureInfo getExposureInfo() {
            if (specificEventInfoCase_ == 1006) {
                return (ExposureInfo) specificEventInfo_;
            }
            return ExposureInfo.getDefaultInstance();
        }

        @Override
        public EnterInfo getEnterInfo() {
            if (specificEventInfoCase_ == 1008) {
                return (EnterInfo) specificEventInfo_;
            }
            return EnterInfo.getDefaultInstance();
        }

        @Override
        public String getSubentrancetab() {
            return subentrancetab_;
        }

        @Override
        public ByteString
        getSubentrancetabBytes() {
            // Encodes to UTF-8 on every call, so each call returns a new ByteString.
            return ByteString.copyFromUtf8(subentrancetab_);
        }

        @Override
        public int getSlidePos() {
            return slidePos_;
        }

        @Override
        public int getSlideType() {
            return slideType_;
        }

        @Override
        public long getShoweruid() {
            return showeruid_;
        }

        @Override
        public ShareInfo getShareInfo() {
            // Never returns null; when another payload or no payload is set, the default ShareInfo
            // is returned instead, so callers cannot tell "unset" from "empty" here.
            if (specificEventInfoCase_ == 1007) {
                return (ShareInfo) specificEventInfo_;
            }
            return ShareInfo.getDefaultInstance();
        }

        @Override
        public ShareInfo2 getShareInfo2() {
            if (specificEventInfoCase_ == 1009) {
                return (ShareInfo2) specificEventInfo_;
            }
            return ShareInfo2.getDefaultInstance();
        }

        @Override
        public SpecificEventInfoCase
        getSpecificEventInfoCase() {
            // Converts the stored field number into the enum so callers can switch on the payload
            // kind.
            return SpecificEventInfoCase.forNumber(
                    specificEventInfoCase_);
        }

        /**
         * Fields holding their default value (0, 0L or "") are skipped and read back as that
         * default. Fields are written in ascending field-number order; getSerializedSize must test
         * exactly the same conditions, or the computed size will not match the bytes written.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!eventId_.isEmpty()) {
                output.writeString(1, getEventId());
            }
            if (!dispatchId_.isEmpty()) {
                output.writeString(2, getDispatchId());
            }
            if (actionTime_ != 0L) {
                output.writeUInt64(3, actionTime_);
            }
            if (reportTime_ != 0L) {
                output.writeUInt64(4, reportTime_);
            }
            // Written as unsigned, so a negative int still takes 5 bytes of value; a negative
            // value in an int32 field below takes 10 bytes because it is sign-extended to 64 bits.
            if (lng_ != 0) {
                output.writeUInt32(5, lng_);
            }
            if (lat_ != 0) {
                output.writeUInt32(6, lat_);
            }
            if (!net_.isEmpty()) {
                output.writeString(7, getNet());
            }
            // Field numbers above 15 need a two-byte tag, e.g. 101 << 3 = 808, so enterFrom_ = 1
            // costs 2 + 1 = 3 bytes.
            if (enterFrom_ != 0) {
                output.writeInt32(101, enterFrom_);
            }
            if (!subentrancetab_.isEmpty()) {
                output.writeString(102, getSubentrancetab());
            }
            if (entrancemode_ != 0) {
                output.writeInt32(103, entrancemode_);
            }
            if (slidePos_ != 0) {
                output.writeInt32(104, slidePos_);
            }
            if (slideType_ != 0) {
                output.writeInt32(105, slideType_);
            }
            if (onLivehouse_ != 0L) {
                output.writeUInt64(106, onLivehouse_);
            }
            if (roomId_ != 0L) {
                output.writeUInt64(107, roomId_);
            }
            if (showeruid_ != 0L) {
                output.writeUInt64(108, showeruid_);
            }
            if (pkType_ != 0) {
                output.writeInt32(109, pkType_);
            }
            if (rank_ != 0) {
                output.writeInt32(110, rank_);
            }
            if (roomtype_ != 0) {
                output.writeInt32(111, roomtype_);
            }
            if (liveType_ != 0) {
                output.writeInt32(112, liveType_);
            }
            // Payloads are length-delimited, and each case check matches at most one branch, so at
            // most one payload is written. Tag 1001 << 3 = 8008 still fits in two varint bytes.
            if (specificEventInfoCase_ == 1001) {
                output.writeMessage(1001,
                        (FollowInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1002) {
                output.writeMessage(1002,
                        (ExitInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1003) {
                output.writeMessage(1003,
                        (MessageInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1004) {
                output.writeMessage(1004,
                        (GiftInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1005) {
                output.writeMessage(1005,
                        (MikeInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1006) {
                output.writeMessage(1006,
                        (ExposureInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1007) {
                output.writeMessage(1007,
                        (ShareInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1008) {
                output.writeMessage(1008,
                        (EnterInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1009) {
                output.writeMessage(1009,
                        (ShareInfo2) specificEventInfo_);
            }
        }

        /**
         * Must add up exactly what writeTo emits, field by field.
         */
        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet
            int size = memoizedSerializedSize;
            // The first computed result is cached, so fields must not change after the first call
            // or a stale size is returned.
            if (size != -1) return size;

            size = 0;
            if (!eventId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(1, getEventId());
            }
            if (!dispatchId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(2, getDispatchId());
            }
            if (actionTime_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(3, actionTime_);
            }
            if (reportTime_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(4, reportTime_);
            }
            if (lng_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(5, lng_);
            }
            if (lat_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(6, lat_);
            }
            if (!net_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(7, getNet());
            }
            if (enterFrom_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(101, enterFrom_);
            }
            if (!subentrancetab_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(102, getSubentrancetab());
            }
            if (entrancemode_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(103, entrancemode_);
            }
            if (slidePos_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(104, slidePos_);
            }
            if (slideType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(105, slideType_);
            }
            if (onLivehouse_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(106, onLivehouse_);
            }
            if (roomId_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(107, roomId_);
            }
            if (showeruid_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(108, showeruid_);
            }
            if (pkType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(109, pkType_);
            }
            if (rank_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(110, rank_);
            }
            if (roomtype_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(111, roomtype_);
            }
            if (liveType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(112, liveType_);
            }
            if (specificEventInfoCase_ == 1001) {
                size += CodedOutputStream
                        .computeMessageSize(1001, (FollowInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1002) {
                size += CodedOutputStream
                        .computeMessageSize(1002, (ExitInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1003) {
                size += CodedOutputStream
                        .computeMessageSize(1003, (MessageInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1004) {
                size += CodedOutputStream
                        .computeMessageSize(1004, (GiftInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1005) {
                size += CodedOutputStream
                        .computeMessageSize(1005, (MikeInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1006) {
                size += CodedOutputStream
                        .computeMessageSize(1006, (ExposureInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1007) {
                size += CodedOutputStream
                        .computeMessageSize(1007, (ShareInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1008) {
                size += CodedOutputStream
                        .computeMessageSize(1008, (EnterInfo) specificEventInfo_);
            }
            if (specificEventInfoCase_ == 1009) {
                size += CodedOutputStream
                        .computeMessageSize(1009, (ShareInfo2) specificEventInfo_);
            }
            // Caching happens only after every field has been added, so a partly summed value is
            // never stored.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Which member of the specificEventInfo oneof is set; the number is the member's field number.
         */
        public enum SpecificEventInfoCase implements Internal.EnumLite {
            FOLLOW_INFO(1001),
            EXIT_INFO(1002),
            MESSAGE_INFO(1003),
            GIFT_INFO(1004),
            MIKE_INFO(1005),
            EXPOSURE_INFO(1006),
            SHARE_INFO(1007),
            ENTER_INFO(1008),
            SHARE_INFO2(1009),
            SPECIFICEVENTINFO_NOT_SET(0);
            private final int value;

            SpecificEventInfoCase(int value) {
                this.value = value;
            }

            public static SpecificEventInfoCase forNumber(int value) {
                switch (value) {
                    case 1001: return FOLLOW_INFO;
                    case 1002: return EXIT_INFO;
                    case 1003: return MESSAGE_INFO;
                    case 1004: return GIFT_INFO;
                    case 1005: return MIKE_INFO;
                    case 1006: return EXPOSURE_INFO;
                    case 1007: return SHARE_INFO;
                    case 1008: return ENTER_INFO;
                    case 1009: return SHARE_INFO2;
                    case 0: return SPECIFICEVENTINFO_NOT_SET;
                    default: return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<EventInfo, Builder> implements EventInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public String getEventId() {
                return instance.getEventId();
            }

            @Override
            public ByteString getEventIdBytes() {
                return instance.getEventIdBytes();
            }

            public Builder setEventId(String value) {
                copyOnWrite();
                instance.setEventId(value);
                return this;
            }

            public Builder setEventIdBytes(ByteString value) {
                copyOnWrite();
                instance.setEventIdBytes(value);
                return this;
            }

            @Override
            public String getDispatchId() {
                return instance.getDispatchId();
            }

            @Override
            public ByteString getDispatchIdBytes() {
                return instance.getDispatchIdBytes();
            }

            public Builder setDispatchId(String value) {
                copyOnWrite();
                instance.setDispatchId(value);
                return this;
            }

            public Builder setDispatchIdBytes(ByteString value) {
                copyOnWrite();
                instance.setDispatchIdBytes(value);
                return this;
            }

            @Override
            public long getActionTime() {
                return instance.getActionTime();
            }

            public Builder setActionTime(long value) {
                copyOnWrite();
                instance.setActionTime(value);
                return this;
            }

            @Override
            public long getReportTime() {
                return instance.getReportTime();
            }

            public Builder setReportTime(long value) {
                copyOnWrite();
                instance.setReportTime(value);
                return this;
            }

            public Builder clearReportTime() {
                copyOnWrite();
                instance.clearReportTime();
                return this;
            }

            @Override
            public int getLng() {
                return instance.getLng();
            }

            public Builder setLng(int value) {
                copyOnWrite();
                instance.setLng(value);
                return this;
            }

            @Override
            public int getLat() {
                return instance.getLat();
            }

            public Builder setLat(int value) {
                copyOnWrite();
                instance.setLat(value);
                return this;
            }

            @Override
            public String getNet() {
                return instance.getNet();
            }

            @Override
            public ByteString getNetBytes() {
                return instance.getNetBytes();
            }

            public Builder setNet(String value) {
                copyOnWrite();
                instance.setNet(value);
                return this;
            }

            public Builder setNetBytes(ByteString value) {
                copyOnWrite();
                instance.setNetBytes(value);
                return this;
            }

            @Override
            public int getEnterFrom() {
                return instance.getEnterFrom();
            }

            public Builder setEnterFrom(int value) {
                copyOnWrite();
                instance.setEnterFrom(value);
                return this;
            }

            @Override
            public String getSubentrancetab() {
                return instance.getSubentrancetab();
            }

            @Override
            public ByteString getSubentrancetabBytes() {
                return instance.getSubentrancetabBytes();
            }

            public Builder setSubentrancetab(String value) {
                copyOnWrite();
                instance.setSubentrancetab(value);
                return this;
            }

            public Builder setSubentrancetabBytes(ByteString value) {
                copyOnWrite();
                instance.setSubentrancetabBytes(value);
                return this;
            }

            public Builder clearSubentrancetab() {
                copyOnWrite();
                instance.clearSubentrancetab();
                return this;
            }

            @Override
            public int getEntrancemode() {
                return instance.getEntrancemode();
            }

            public Builder setEntrancemode(int value) {
                copyOnWrite();
                instance.setEntrancemode(value);
                return this;
            }

            @Override
            public int getSlidePos() {
                return instance.getSlidePos();
            }

            public Builder setSlidePos(int value) {
                copyOnWrite();
                instance.setSlidePos(value);
                return this;
            }

            public Builder clearSlidePos() {
                copyOnWrite();
                instance.clearSlidePos();
                return this;
            }

            @Override
            public int getSlideType() {
                return instance.getSlideType();
            }

            public Builder setSlideType(int value) {
                copyOnWrite();
                instance.setSlideType(value);
                return this;
            }

            public Builder clearSlideType() {
                copyOnWrite();
                instance.clearSlideType();
                return this;
            }

            @Override
            public long getOnLivehouse() {
                return instance.getOnLivehouse();
            }

            public Builder setOnLivehouse(long value) {
                copyOnWrite();
                instance.setOnLivehouse(value);
                return this;
            }

            @Override
            public long getRoomId() {
                return instance.getRoomId();
            }

            public Builder setRoomId(long value) {
                copyOnWrite();
                instance.setRoomId(value);
                return this;
            }

            public Builder clearRoomId() {
                copyOnWrite();
                instance.clearRoomId();
                return this;
            }

            @Override
            public long getShoweruid() {
                return instance.getShoweruid();
            }

            public Builder setShoweruid(long value) {
                copyOnWrite();
                instance.setShoweruid(value);
                return this;
            }

            public Builder clearShoweruid() {
                copyOnWrite();
                instance.clearShoweruid();
                return this;
            }

            @Override
            public int getPkType() {
                return instance.getPkType();
            }

            public Builder setPkType(int value) {
                copyOnWrite();
                instance.setPkType(value);
                return this;
            }

            @Override
            public int getRank() {
                return instance.getRank();
            }

            public Builder setRank(int value) {
                copyOnWrite();
                instance.setRank(value);
                return this;
            }

            @Override
            public int getRoomtype() {
                return instance.getRoomtype();
            }

            public Builder setRoomtype(int value) {
                copyOnWrite();
                instance.setRoomtype(value);
                return this;
            }

            public Builder clearRoomtype() {
                copyOnWrite();
                instance.clearRoomtype();
                return this;
            }

            @Override
            public int getLiveType() {
                return instance.getLiveType();
            }

            public Builder setLiveType(int value) {
                copyOnWrite();
                instance.setLiveType(value);
                return this;
            }

            @Override
            public SpecificEventInfoCase getSpecificEventInfoCase() {
                return instance.getSpecificEventInfoCase();
            }

            public Builder clearSpecificEventInfo() {
                copyOnWrite();
                instance.clearSpecificEventInfo();
                return this;
            }

            @Override
            public FollowInfo getFollowInfo() {
                return instance.getFollowInfo();
            }

            public Builder setFollowInfo(FollowInfo value) {
                copyOnWrite();
                instance.setFollowInfo(value);
                return this;
            }

            public Builder setFollowInfo(FollowInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setFollowInfo(builderForValue);
                return this;
            }

            public Builder mergeFollowInfo(FollowInfo value) {
                copyOnWrite();
                instance.mergeFollowInfo(value);
                return this;
            }

            @Override
            public ExitInfo getExitInfo() {
                return instance.getExitInfo();
            }

            public Builder setExitInfo(ExitInfo value) {
                copyOnWrite();
                instance.setExitInfo(value);
                return this;
            }

            public Builder setExitInfo(ExitInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setExitInfo(builderForValue);
                return this;
            }

            public Builder mergeExitInfo(ExitInfo value) {
                copyOnWrite();
                instance.mergeExitInfo(value);
                return this;
            }

            @Override
            public MessageInfo getMessageInfo() {
                return instance.getMessageInfo();
            }

            public Builder setMessageInfo(MessageInfo value) {
                copyOnWrite();
                instance.setMessageInfo(value);
                return this;
            }

            public Builder setMessageInfo(MessageInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setMessageInfo(builderForValue);
                return this;
            }

            public Builder mergeMessageInfo(MessageInfo value) {
                copyOnWrite();
                instance.mergeMessageInfo(value);
                return this;
            }

            @Override
            public GiftInfo getGiftInfo() {
                return instance.getGiftInfo();
            }

            public Builder setGiftInfo(GiftInfo value) {
                copyOnWrite();
                instance.setGiftInfo(value);
                return this;
            }

            public Builder setGiftInfo(GiftInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setGiftInfo(builderForValue);
                return this;
            }

            public Builder mergeGiftInfo(GiftInfo value) {
                copyOnWrite();
                instance.mergeGiftInfo(value);
                return this;
            }

            @Override
            public MikeInfo getMikeInfo() {
                return instance.getMikeInfo();
            }

            public Builder setMikeInfo(MikeInfo value) {
                copyOnWrite();
                instance.setMikeInfo(value);
                return this;
            }

            public Builder setMikeInfo(MikeInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setMikeInfo(builderForValue);
                return this;
            }

            public Builder mergeMikeInfo(MikeInfo value) {
                copyOnWrite();
                instance.mergeMikeInfo(value);
                return this;
            }

            @Override
            public ExposureInfo getExposureInfo() {
                return instance.getExposureInfo();
            }

            public Builder setExposureInfo(ExposureInfo value) {
                copyOnWrite();
                instance.setExposureInfo(value);
                return this;
            }

            public Builder setExposureInfo(ExposureInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setExposureInfo(builderForValue);
                return this;
            }

            public Builder mergeExposureInfo(ExposureInfo value) {
                copyOnWrite();
                instance.mergeExposureInfo(value);
                return this;
            }

            @Override
            public ShareInfo getShareInfo() {
                return instance.getShareInfo();
            }

            public Builder setShareInfo(ShareInfo value) {
                copyOnWrite();
                instance.setShareInfo(value);
                return this;
            }

            public Builder setShareInfo(ShareInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setShareInfo(builderForValue);
                return this;
            }

            public Builder mergeShareInfo(ShareInfo value) {
                copyOnWrite();
                instance.mergeShareInfo(value);
                return this;
            }

            public Builder clearShareInfo() {
                copyOnWrite();
                instance.clearShareInfo();
                return this;
            }

            @Override
            public EnterInfo getEnterInfo() {
                return instance.getEnterInfo();
            }

            public Builder setEnterInfo(EnterInfo value) {
                copyOnWrite();
                instance.setEnterInfo(value);
                return this;
            }

            public Builder setEnterInfo(EnterInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setEnterInfo(builderForValue);
                return this;
            }

            public Builder mergeEnterInfo(EnterInfo value) {
                copyOnWrite();
                instance.mergeEnterInfo(value);
                return this;
            }

            @Override
            public ShareInfo2 getShareInfo2() {
                return instance.getShareInfo2();
            }

            public Builder setShareInfo2(ShareInfo2 value) {
                copyOnWrite();
                instance.setShareInfo2(value);
                return this;
            }

            public Builder setShareInfo2(ShareInfo2.Builder builderForValue) {
                copyOnWrite();
                instance.setShareInfo2(builderForValue);
                return this;
            }

            public Builder mergeShareInfo2(ShareInfo2 value) {
                copyOnWrite();
                instance.mergeShareInfo2(value);
                return this;
            }

            public Builder clearShareInfo2() {
                copyOnWrite();
                instance.clearShareInfo2();
                return this;
            }
        }
    }

    public interface EventInfoOrBuilder extends MessageLiteOrBuilder {
        String getEventId();

        ByteString getEventIdBytes();

        String getDispatchId();

        ByteString getDispatchIdBytes();

        long getActionTime();

        long getReportTime();

        int getLng();

        int getLat();

        String getNet();

        ByteString getNetBytes();

        int getEnterFrom();

        String getSubentrancetab();

        ByteString getSubentrancetabBytes();

        int getEntrancemode();

        int getSlidePos();

        int getSlideType();

        long getOnLivehouse();

        long getRoomId();

        long getShoweruid();

        int getPkType();

        int getRank();

        int getRoomtype();

        int getLiveType();

        FollowInfo getFollowInfo();

        ExitInfo getExitInfo();

        MessageInfo getMessageInfo();

        GiftInfo getGiftInfo();

        MikeInfo getMikeInfo();

        ExposureInfo getExposureInfo();

        ShareInfo getShareInfo();

        EnterInfo getEnterInfo();

        ShareInfo2 getShareInfo2();

        EventInfo.SpecificEventInfoCase getSpecificEventInfoCase();
    }

    /**
     * Message without fields; unknown fields are skipped when parsing.
     */
    public static final class EnterInfo extends GeneratedMessageLite<EnterInfo, EnterInfo.Builder>
                                        implements EnterInfoOrBuilder {

        private static final EnterInfo DEFAULT_INSTANCE;
        private static volatile Parser<EnterInfo> PARSER;

        private EnterInfo() {

        }

        /**
         * Nothing is written because the message has no fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {

        }

        @Override
        public int getSerializedSize() {
            // -1 means the size has not been computed yet; after the first call the cached 0 is
            // returned.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // No fields, so the encoding is always 0 bytes long.
            size = 0;
            memoizedSerializedSize = size;
            return size;

        }

        public static  EnterInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Parses {@code EnterInfo} using the default instance {@link #DEFAULT_INSTANCE}.
         * @param data serialized message
         * @param extensionRegistry registry of extensions to use while parsing
         * @return Deserialized {@code EnterInfo}
         * @throws InvalidProtocolBufferException if the data is not a valid message
         */
        public static  EnterInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses {@code EnterInfo} using the default instance {@link #DEFAULT_INSTANCE}.
         * @param data serialized message
         * @return Deserialized {@code EnterInfo}
         * @throws InvalidProtocolBufferException if the data is not a valid message
         */
        public static  EnterInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * Parses {@code EnterInfo} using the default instance {@link #DEFAULT_INSTANCE}.
         * @param data serialized message
         * @param extensionRegistry registry of extensions to use while parsing
         * @return Deserialized {@code EnterInfo}
         * @throws InvalidProtocolBufferException if the data is not a valid message
         */
        public static  EnterInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static  EnterInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static  EnterInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes.
         */
        public static  EnterInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static  EnterInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static  EnterInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static  EnterInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EnterInfo.Builder newBuilder() {return DEFAULT_INSTANCE.toBuilder();}

        public static EnterInfo.Builder newBuilder(EnterInfo prototype) {
            // Starts from the empty default and copies in the prototype's contents.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static EnterInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EnterInfo> parser() { return DEFAULT_INSTANCE.getParserForType(); }

        @Override
        public final Object dynamicMethod(MethodToInvoke method, Object arg1, Object arg2) {
            // Each case answers one request from the protobuf-lite runtime, and the arguments'
            // meaning depends on the case.
            switch (method) {
                // With no fields, visiting another instance changes nothing.
                case VISIT: {
                    Visitor visitor = (Visitor) arg1;
                    EnterInfo other = (EnterInfo) arg2;
                    return this;
                }
                // There is no return here, so once the loop ends control falls through to
                // GET_DEFAULT_INSTANCE and returns DEFAULT_INSTANCE.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg1;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg2;

                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag of 0 marks the end of input; skipField returns false on an
                            // end-group tag. Either stops the loop, and every other field is read
                            // and discarded.
                            int tag = input.readTag();
                            if (tag == 0
                                    || !input.skipField(tag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // wrapped in a RuntimeException with the partial message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so callers see one error type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: PARSER is volatile, so a thread that sees it
                    // non-null also sees a fully built parser, and only one is created.
                    if (PARSER == null) {
                        synchronized (EnterInfo.class) {
                            if (PARSER == null)
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    return PARSER;
                }
                case NEW_MUTABLE_INSTANCE: {
                    return new EnterInfo();
                }
                case NEW_BUILDER: {
                    return new EnterInfo.Builder();
                }
                // There are no fields to freeze, so there is nothing to do.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                // A non-null result reports the message as initialized; with no required fields it
                // always is.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Builder for {@link EnterInfo}, obtained through
         * {@link EnterInfo#newBuilder()}.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<EnterInfo, Builder> implements EnterInfoOrBuilder {

            /**
             * Builders start as copies of DEFAULT_INSTANCE and are created only through
             * newBuilder.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }

        static {
            // The default instance must exist before any parse or builder call, since all of them
            // start from it; it is frozen so it can be shared.
            DEFAULT_INSTANCE = new EnterInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    public interface EnterInfoOrBuilder extends MessageLiteOrBuilder {
    }

  /**
   * The read accessors shared by the message and its builder, so code can read fields from either
   * one.
   */
  public interface ShareInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @return A list containing the shareUid.
     */
    java.util.List<java.lang.Long> getShareUidList();
    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @return The count of shareUid.
     */
    int getShareUidCount();
    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @param index The index of the element to return.
     * @return The shareUid at the given index.
     */
    long getShareUid(int index);

    /**
     * <code>int32 action = 2;</code>
     * @return The action.
     */
    int getAction();

    /**
     * <code>int32 share_click_cnt = 3;</code>
     * @return The shareClickCnt.
     */
    int getShareClickCnt();

    /**
     * <code>int32 share_with = 4;</code>
     * @return The shareWith.
     */
    int getShareWith();

    /**
     * <code>int32 share_result = 5;</code>
     * @return The shareResult.
     */
    int getShareResult();

    /**
     * <code>int64 share_staytime = 6;</code>
     * @return The shareStaytime.
     */
    long getShareStaytime();

    /**
     * <code>int32 on_multi_guests = 7;</code>
     * @return The onMultiGuests.
     */
    int getOnMultiGuests();

    /**
     * <code>int32 share_from = 8;</code>
     * @return The shareFrom.
     */
    int getShareFrom();

    /**
     * <code>int32 on_list = 9;</code>
     * @return The onList.
     */
    int getOnList();

    /**
     * <code>int32 select_all = 10;</code>
     * @return The selectAll.
     */
    int getSelectAll();

    /**
     * <code>int32 cancle_share_with = 11;</code>
     * @return The cancleShareWith.
     */
    int getCancleShareWith();
  }
  /**
   * Protobuf type {@code ShareInfo}
   */
  public  static final class ShareInfo extends
      com.google.protobuf.GeneratedMessageLite<
          ShareInfo, ShareInfo.Builder> implements
      ShareInfoOrBuilder {
    private ShareInfo() {
      // Starts from the shared empty list so shareUid_ is never null, and an instance with no uids
      // allocates nothing.
      shareUid_ = GeneratedMessageLite.emptyLongList();
    }
    /**
     * Only ever changed here when a merge combines it with another message's bits.
     */
    private int bitField0_;
    public static final int SHARE_UID_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.LongList shareUid_ =
        com.google.protobuf.GeneratedMessageLite.emptyLongList();
    // Copies the list before the first write while it is still the shared immutable one
    private void ensureShareUidIsMutable() {
      if (!shareUid_.isModifiable()) {
        shareUid_ =
            GeneratedMessageLite.mutableCopy(shareUid_);
       }
    }
    /**
     * The copy step must come first. Adding straight to the shared empty list would fail, or would
     * leak into every instance sharing it.
     */
    private void addShareUid(long value) {
      ensureShareUidIsMutable();
      shareUid_.addLong(value);
    }
    private void addAllShareUid(
        Iterable<? extends Long> values) {
      // The same copy-first rule applies to bulk adds. The library call appends all values to the
      // now-private list.
      ensureShareUidIsMutable();
      AbstractMessageLite.addAll(
          values, shareUid_);
    }
    private void clearShareUid() {
      // Clearing swaps back to the shared empty list rather than emptying the current one, so the
      // next add copies again.
      shareUid_ = emptyLongList();
    }

    public static final int ACTION_FIELD_NUMBER = 2;
    private int action_;
    private void clearAction() {
      
      action_ = 0;
    }

    public static final int SHARE_CLICK_CNT_FIELD_NUMBER = 3;
    private int shareClickCnt_;
    private void clearShareClickCnt() {
      
      shareClickCnt_ = 0;
    }

    public static final int SHARE_WITH_FIELD_NUMBER = 4;
    private int shareWith_;
    private void clearShareWith() {
      
      shareWith_ = 0;
    }

    public static final int SHARE_RESULT_FIELD_NUMBER = 5;
    private int shareResult_;
    private void clearShareResult() {
      
      shareResult_ = 0;
    }

    public static final int SHARE_STAYTIME_FIELD_NUMBER = 6;
    private long shareStaytime_;
    private void clearShareStaytime() {
      
      shareStaytime_ = 0L;
    }

    public static final int ON_MULTI_GUESTS_FIELD_NUMBER = 7;
    private int onMultiGuests_;
    private void clearOnMultiGuests() {
      
      onMultiGuests_ = 0;
    }

    public static final int SHARE_FROM_FIELD_NUMBER = 8;
    private int shareFrom_;
    private void clearShareFrom() {
      
      shareFrom_ = 0;
    }

    public static final int ON_LIST_FIELD_NUMBER = 9;
    private int onList_;
    private void clearOnList() {
      
      onList_ = 0;
    }

    public static final int SELECT_ALL_FIELD_NUMBER = 10;
    private int selectAll_;
    private void clearSelectAll() {
      
      selectAll_ = 0;
    }

    public static final int CANCLE_SHARE_WITH_FIELD_NUMBER = 11;
    private int cancleShareWith_;
    private void clearCancleShareWith() {
      
      cancleShareWith_ = 0;
    }

    public static ShareInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static ShareInfo.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }


    private static final sg.cymeza.voicechat.event.EventOuterClass.ShareInfo DEFAULT_INSTANCE;
    static {
      // The default instance has every int field at 0 and an empty share_uid list. It serves as
      // the prototype for parsing and for new builders.
      ShareInfo defaultInstance = new ShareInfo();
      DEFAULT_INSTANCE = defaultInstance;
    }

    private static volatile com.google.protobuf.Parser<ShareInfo> PARSER;
    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @return A list containing the shareUid.
     */
    @java.lang.Override
    public java.util.List<java.lang.Long>
        getShareUidList() {
      // The internal list is returned itself, and it may be the shared empty list or a frozen one,
      // so callers must not modify it.
      return shareUid_;
    }
    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @return The count of shareUid.
     */
    public int getShareUidCount() {
      return shareUid_.size();
    }
    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @param index The index of the element to return.
     * @return The shareUid at the given index.
     */
    public long getShareUid(int index) {
      // An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
      return shareUid_.getLong(index);
    }
    /**
     * <code>repeated uint64 share_uid = 1;</code>
     * @param index The index to set the value at.
     * @param value The shareUid to set.
     */
    private void setShareUid(
        int index, long value) {
      // The list must be made mutable before setLong, since it may be shared or frozen.
      ensureShareUidIsMutable();
      shareUid_.setLong(index, value);
    }
    /**
     * <code>int32 action = 2;</code>
     * @return The action.
     */
    @java.lang.Override
    public int getAction() {
      return action_;
    }
    /**
     * <code>int32 action = 2;</code>
     * @param value The action to set.
     */
    private void setAction(int value) {

      action_ = value;
    }
    /**
     * <code>int32 share_click_cnt = 3;</code>
     * @return The shareClickCnt.
     */
    @java.lang.Override
    public int getShareClickCnt() {
      return shareClickCnt_;
    }
    /**
     * <code>int32 share_click_cnt = 3;</code>
     * @param value The shareClickCnt to set.
     */
    private void setShareClickCnt(int value) {

      shareClickCnt_ = value;
    }
    /**
     * <code>int32 share_with = 4;</code>
     * @return The shareWith.
     */
    @java.lang.Override
    public int getShareWith() {
      return shareWith_;
    }
    /**
     * <code>int32 share_with = 4;</code>
     * @param value The shareWith to set.
     */
    private void setShareWith(int value) {

      shareWith_ = value;
    }
    /**
     * <code>int32 share_result = 5;</code>
     * @return The shareResult.
     */
    @java.lang.Override
    public int getShareResult() {
      return shareResult_;
    }
    /**
     * <code>int32 share_result = 5;</code>
     * @param value The shareResult to set.
     */
    private void setShareResult(int value) {

      shareResult_ = value;
    }
    /**
     * <code>int64 share_staytime = 6;</code>
     * @return The shareStaytime.
     */
    @java.lang.Override
    public long getShareStaytime() {
      return shareStaytime_;
    }
    /**
     * <code>int64 share_staytime = 6;</code>
     * @param value The shareStaytime to set.
     */
    private void setShareStaytime(long value) {

      shareStaytime_ = value;
    }
    /**
     * <code>int32 on_multi_guests = 7;</code>
     * @return The onMultiGuests.
     */
    @java.lang.Override
    public int getOnMultiGuests() {
      return onMultiGuests_;
    }
    /**
     * <code>int32 on_multi_guests = 7;</code>
     * @param value The onMultiGuests to set.
     */
    private void setOnMultiGuests(int value) {

      onMultiGuests_ = value;
    }
    /**
     * <code>int32 share_from = 8;</code>
     * @return The shareFrom.
     */
    @java.lang.Override
    public int getShareFrom() {
      return shareFrom_;
    }
    /**
     * <code>int32 share_from = 8;</code>
     * @param value The shareFrom to set.
     */
    private void setShareFrom(int value) {

      shareFrom_ = value;
    }
    /**
     * <code>int32 on_list = 9;</code>
     * @return The onList.
     */
    @java.lang.Override
    public int getOnList() {
      return onList_;
    }
    /**
     * <code>int32 on_list = 9;</code>
     * @param value The onList to set.
     */
    private void setOnList(int value) {

      onList_ = value;
    }
    /**
     * <code>int32 select_all = 10;</code>
     * @return The selectAll.
     */
    @java.lang.Override
    public int getSelectAll() {
      return selectAll_;
    }
    /**
     * <code>int32 select_all = 10;</code>
     * @param value The selectAll to set.
     */
    private void setSelectAll(int value) {

      selectAll_ = value;
    }
    /**
     * <code>int32 cancle_share_with = 11;</code>
     * @return The cancleShareWith.
     */
    @java.lang.Override
    public int getCancleShareWith() {
      return cancleShareWith_;
    }
    /**
     * <code>int32 cancle_share_with = 11;</code>
     * @param value The cancleShareWith to set.
     */
    private void setCancleShareWith(int value) {

      cancleShareWith_ = value;
    }

    public static ShareInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Parsing from a ByteString uses the default instance as the prototype and throws
      // InvalidProtocolBufferException on malformed data.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static ShareInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static ShareInfo parseFrom(
            java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads the whole stream as a single message. Use parseDelimitedFrom when messages are
      // preceded by their length.
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareInfo parseDelimitedFrom(java.io.InputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Reads one length-prefixed message, which allows several messages to be read from the same
      // stream in turn.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ShareInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static ShareInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public  void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
      // This is called only to compute and cache the size before any bytes are written. Its return
      // value is not used here.
      getSerializedSize();
      for (int i = 0; i < shareUid_.size(); i++) {
        output.writeUInt64(1, shareUid_.getLong(i));
      }
      // A field that is 0 is not written at all. A reader then gets 0 back for the missing field,
      // so an explicit 0 and an absent field cannot be told apart.
      if (action_ != 0) {
        output.writeInt32(2, action_);
      }
      if (shareClickCnt_ != 0) {
        output.writeInt32(3, shareClickCnt_);
      }
      if (shareWith_ != 0) {
        output.writeInt32(4, shareWith_);
      }
      if (shareResult_ != 0) {
        output.writeInt32(5, shareResult_);
      }
      // Like the int fields, share_staytime is written only when non-zero, using 0L for the long
      // comparison.
      if (shareStaytime_ != 0L) {
        output.writeInt64(6, shareStaytime_);
      }
      if (onMultiGuests_ != 0) {
        output.writeInt32(7, onMultiGuests_);
      }
      if (shareFrom_ != 0) {
        output.writeInt32(8, shareFrom_);
      }
      if (onList_ != 0) {
        output.writeInt32(9, onList_);
      }
      if (selectAll_ != 0) {
        output.writeInt32(10, selectAll_);
      }
      if (cancleShareWith_ != 0) {
        output.writeInt32(11, cancleShareWith_);
      }
    }

    public  int getSerializedSize() {
      // -1 means the size has not been computed yet. Once a size is stored it is returned without
      // being recomputed, so fields must not change after this point or writeTo and the cached
      // size disagree.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        for (int i = 0; i < shareUid_.size(); i++) {
          // A uint64 is held in a Java long and encoded as unsigned. A negative long such as -1
          // therefore takes the full 10 varint bytes.
          dataSize += com.google.protobuf.CodedOutputStream
                  .computeUInt64SizeNoTag(shareUid_.getLong(i));
        }
        size += dataSize;
        // Every share_uid element carries its own tag, and tag 8 fits in one byte, so this adds
        // one byte per element. For uids [1, 300] that is 1 + 2 data bytes plus 2 tag bytes, 5 in
        // all.
        size += 1 * getShareUidList().size();
      }
      // Each condition here must match the one in writeTo exactly, or the cached size will not
      // equal the number of bytes written.
      if (action_ != 0) {
        // A negative int32 is sign-extended to 64 bits on the wire, so it costs 10 bytes plus the
        // tag, not 5.
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(2, action_);
      }
      if (shareClickCnt_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(3, shareClickCnt_);
      }
      if (shareWith_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(4, shareWith_);
      }
      if (shareResult_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(5, shareResult_);
      }
      if (shareStaytime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt64Size(6, shareStaytime_);
      }
      if (onMultiGuests_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(7, onMultiGuests_);
      }
      if (shareFrom_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(8, shareFrom_);
      }
      if (onList_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(9, onList_);
      }
      if (selectAll_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(10, selectAll_);
      }
      if (cancleShareWith_ != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeInt32Size(11, cancleShareWith_);
      }
      memoizedSerializedSize = size;
      return size;
    }
    public static ShareInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder(sg.cymeza.voicechat.event.EventOuterClass.ShareInfo prototype) {
      // Starts from the default instance and merges the prototype in. Because of the non-zero
      // merge rule, the result carries every value of the prototype.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Protobuf type {@code ShareInfo}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ShareInfo, Builder> implements
        ShareInfoOrBuilder {
      /**
       * The builder edits a private instance that starts from the default one.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated uint64 share_uid = 1;</code>
       * @return A list containing the shareUid.
       */
      @java.lang.Override
      public java.util.List<java.lang.Long>
          getShareUidList() {
        // Builder callers get a read-only view, so the list can only change through the builder's
        // own methods.
        return java.util.Collections.unmodifiableList(
            instance.getShareUidList());
      }
      /**
       * <code>repeated uint64 share_uid = 1;</code>
       * @return The count of shareUid.
       */
      @java.lang.Override
      public int getShareUidCount() {
        return instance.getShareUidCount();
      }/**
       * <code>repeated uint64 share_uid = 1;</code>
       * @param index The index of the element to return.
       * @return The shareUid at the given index.
       */
      @java.lang.Override
      public long getShareUid(int index) {
        return instance.getShareUid(index);
      }
      /**
       * <code>repeated uint64 share_uid = 1;</code>
       * @param index The index to set the value at.
       * @param value The shareUid to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setShareUid(
          int index, long value) {
        // copyOnWrite runs before every change so that a message already handed out by this
        // builder is not altered by later edits.
        copyOnWrite();
        instance.setShareUid(index, value);
        return this;
      }
      /**
       * <code>repeated uint64 share_uid = 1;</code>
       * @param value The shareUid to add.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder addShareUid(long value) {
        copyOnWrite();
        instance.addShareUid(value);
        return this;
      }
      /**
       * <code>repeated uint64 share_uid = 1;</code>
       * @param values The shareUid to add.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder addAllShareUid(
          java.lang.Iterable<? extends java.lang.Long> values) {
        copyOnWrite();
        instance.addAllShareUid(values);
        return this;
      }
      /**
       * <code>repeated uint64 share_uid = 1;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearShareUid() {
        copyOnWrite();
        instance.clearShareUid();
        return this;
      }

      /**
       * <code>int32 action = 2;</code>
       * @return The action.
       */
      @java.lang.Override
      public int getAction() {
        return instance.getAction();
      }

      /**
       * <code>int32 action = 2;</code>
       * @param value The action to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setAction(int value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }
      /**
       * <code>int32 action = 2;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
      }


      /**
       * <code>int32 share_click_cnt = 3;</code>
       * @return The shareClickCnt.
       */
      @java.lang.Override
      public int getShareClickCnt() {
        return instance.getShareClickCnt();
      }

      /**
       * <code>int32 share_click_cnt = 3;</code>
       * @param value The shareClickCnt to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setShareClickCnt(int value) {
        copyOnWrite();
        instance.setShareClickCnt(value);
        return this;
      }
      /**
       * <code>int32 share_click_cnt = 3;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearShareClickCnt() {
        copyOnWrite();
        instance.clearShareClickCnt();
        return this;
      }


      /**
       * <code>int32 share_with = 4;</code>
       * @return The shareWith.
       */
      @java.lang.Override
      public int getShareWith() {
        return instance.getShareWith();
      }

      /**
       * <code>int32 share_with = 4;</code>
       * @param value The shareWith to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setShareWith(int value) {
        copyOnWrite();
        instance.setShareWith(value);
        return this;
      }
      /**
       * <code>int32 share_with = 4;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearShareWith() {
        copyOnWrite();
        instance.clearShareWith();
        return this;
      }


      /**
       * <code>int32 share_result = 5;</code>
       * @return The shareResult.
       */
      @java.lang.Override
      public int getShareResult() {
        return instance.getShareResult();
      }

      /**
       * <code>int32 share_result = 5;</code>
       * @param value The shareResult to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setShareResult(int value) {
        copyOnWrite();
        instance.setShareResult(value);
        return this;
      }
      /**
       * <code>int32 share_result = 5;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearShareResult() {
        copyOnWrite();
        instance.clearShareResult();
        return this;
      }


      /**
       * <code>int64 share_staytime = 6;</code>
       * @return The shareStaytime.
       */
      @java.lang.Override
      public long getShareStaytime() {
        return instance.getShareStaytime();
      }
      /**
       * <code>int64 share_staytime = 6;</code>
       * @param value The shareStaytime to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setShareStaytime(long value) {
        copyOnWrite();
        instance.setShareStaytime(value);
        return this;
      }
      /**
       * <code>int64 share_staytime = 6;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearShareStaytime() {
        copyOnWrite();
        instance.clearShareStaytime();
        return this;
      }


      /**
       * <code>int32 on_multi_guests = 7;</code>
       * @return The onMultiGuests.
       */
      @java.lang.Override
      public int getOnMultiGuests() {
        return instance.getOnMultiGuests();
      }

      /**
       * <code>int32 on_multi_guests = 7;</code>
       * @param value The onMultiGuests to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setOnMultiGuests(int value) {
        copyOnWrite();
        instance.setOnMultiGuests(value);
        return this;
      }
      /**
       * <code>int32 on_multi_guests = 7;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearOnMultiGuests() {
        copyOnWrite();
        instance.clearOnMultiGuests();
        return this;
      }


      /**
       * <code>int32 share_from = 8;</code>
       * @return The shareFrom.
       */
      @java.lang.Override
      public int getShareFrom() {
        return instance.getShareFrom();
      }

      /**
       * <code>int32 share_from = 8;</code>
       * @param value The shareFrom to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setShareFrom(int value) {
        copyOnWrite();
        instance.setShareFrom(value);
        return this;
      }
      /**
       * <code>int32 share_from = 8;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearShareFrom() {
        copyOnWrite();
        instance.clearShareFrom();
        return this;
      }


      /**
       * <code>int32 on_list = 9;</code>
       * @return The onList.
       */
      @java.lang.Override
      public int getOnList() {
        return instance.getOnList();
      }

      /**
       * <code>int32 on_list = 9;</code>
       * @param value The onList to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setOnList(int value) {
        copyOnWrite();
        instance.setOnList(value);
        return this;
      }
      /**
       * <code>int32 on_list = 9;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearOnList() {
        copyOnWrite();
        instance.clearOnList();
        return this;
      }


      /**
       * <code>int32 select_all = 10;</code>
       * @return The selectAll.
       */
      @java.lang.Override
      public int getSelectAll() {
        return instance.getSelectAll();
      }

      /**
       * <code>int32 select_all = 10;</code>
       * @param value The selectAll to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setSelectAll(int value) {
        copyOnWrite();
        instance.setSelectAll(value);
        return this;
      }
      /**
       * <code>int32 select_all = 10;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearSelectAll() {
        copyOnWrite();
        instance.clearSelectAll();
        return this;
      }


      /**
       * <code>int32 cancle_share_with = 11;</code>
       * @return The cancleShareWith.
       */
      @java.lang.Override
      public int getCancleShareWith() {
        return instance.getCancleShareWith();
      }

      /**
       * <code>int32 cancle_share_with = 11;</code>
       * @param value The cancleShareWith to set.
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder setCancleShareWith(int value) {
        copyOnWrite();
        instance.setCancleShareWith(value);
        return this;
      }
      /**
       * <code>int32 cancle_share_with = 11;</code>
       * @return This builder for chaining.
       */
      public  sg.cymeza.voicechat.event.EventOuterClass.ShareInfo.Builder clearCancleShareWith() {
        copyOnWrite();
        instance.clearCancleShareWith();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ShareInfo();
        }
        case IS_INITIALIZED: {
          // A non-null result reports the message as initialized. Nothing is checked here, so
          // every instance passes.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so that later parsing into this instance must take a mutable copy
          // before adding to it.
          shareUid_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          sg.cymeza.voicechat.event.EventOuterClass.ShareInfo other =
              (sg.cymeza.voicechat.event.EventOuterClass.ShareInfo) arg1;
          // When merging, the other message's share_uid values are added to this list rather than
          // replacing it.
          shareUid_ = visitor.visitLongList(shareUid_, other.shareUid_);
          // Presence is judged by a non-zero value. When merging, a zero in other therefore never
          // overwrites a non-zero value here, and such a field cannot be reset to 0 by a merge.
          action_ = visitor.visitInt(action_ != 0, action_,
              other.action_ != 0, other.action_);
          shareClickCnt_ = visitor.visitInt(shareClickCnt_ != 0, shareClickCnt_,
              other.shareClickCnt_ != 0, other.shareClickCnt_);
          shareWith_ = visitor.visitInt(shareWith_ != 0, shareWith_,
              other.shareWith_ != 0, other.shareWith_);
          shareResult_ = visitor.visitInt(shareResult_ != 0, shareResult_,
              other.shareResult_ != 0, other.shareResult_);
          shareStaytime_ = visitor.visitLong(shareStaytime_ != 0L, shareStaytime_,
              other.shareStaytime_ != 0L, other.shareStaytime_);
          onMultiGuests_ = visitor.visitInt(onMultiGuests_ != 0, onMultiGuests_,
              other.onMultiGuests_ != 0, other.onMultiGuests_);
          shareFrom_ = visitor.visitInt(shareFrom_ != 0, shareFrom_,
              other.shareFrom_ != 0, other.shareFrom_);
          onList_ = visitor.visitInt(onList_ != 0, onList_,
              other.onList_ != 0, other.onList_);
          selectAll_ = visitor.visitInt(selectAll_ != 0, selectAll_,
              other.selectAll_ != 0, other.selectAll_);
          cancleShareWith_ = visitor.visitInt(cancleShareWith_ != 0, cancleShareWith_,
              other.cancleShareWith_ != 0, other.cancleShareWith_);
          // Set bits are combined only for a merge. Other visitors leave bitField0_ as it is.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of input, which ends the field loop.
                case 0:
                  done = true;
                  break;
                case 8: {
                  // The list may be the shared empty list or one frozen by MAKE_IMMUTABLE. Adding
                  // to either is not allowed, so it is replaced by a mutable copy first.
                  if (!shareUid_.isModifiable()) {
                    shareUid_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(shareUid_);
                  }
                  shareUid_.addLong(input.readUInt64());
                  break;
                }
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), which is the packed form of
                // share_uid: one length varint, then the values back to back. The parser accepts
                // both forms, although writeTo only ever emits the unpacked form with one tag per
                // value.
                case 10: {
                  // packed encoding of share_uid
                  int length = input.readRawVarint32();
                  // This confines the reads below to the packed payload's length bytes. popLimit
                  // must restore the returned outer limit, or later fields would be read against
                  // the wrong boundary.
                  int limit = input.pushLimit(length);
                  // The copy is skipped for a zero-length packed payload, so an empty packed field
                  // leaves a shared or frozen list untouched.
                  if (!shareUid_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    shareUid_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(shareUid_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    shareUid_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 16: {
                  // Tag 16 is field 2 as a varint (2 << 3 | 0). Each later case follows the same
                  // rule, up to tag 88 for field 11.
                  action_ = input.readInt32();
                  break;
                }
                case 24: {
                  shareClickCnt_ = input.readInt32();
                  break;
                }
                case 32: {
                  shareWith_ = input.readInt32();
                  break;
                }
                case 40: {
                  shareResult_ = input.readInt32();
                  break;
                }
                case 48: {
                  // share_staytime is read as int64 into a long, and is the only non-list field
                  // that is not int32.
                  shareStaytime_ = input.readInt64();
                  break;
                }
                case 56: {
                  onMultiGuests_ = input.readInt32();
                  break;
                }
                case 64: {
                  shareFrom_ = input.readInt32();
                  break;
                }
                case 72: {
                  onList_ = input.readInt32();
                  break;
                }
                case 80: {
                  selectAll_ = input.readInt32();
                  break;
                }
                case 88: {
                  cancleShareWith_ = input.readInt32();
                  break;
                }
                default: {
                  // Unknown tags are skipped and not kept, so re-serializing a parsed message
                  // drops them. A false result, which the library gives for an end-group tag,
                  // stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The exception carries this partly filled message, so the fields read before the
            // failure stay reachable from it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are re-wrapped as a protocol exception so that both failure kinds
            // reach the caller in the same shape.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation: PARSER is volatile, so a thread that sees a non-null
          // value sees a fully built parser. The lock guarantees that only one parser is ever
          // stored.
          com.google.protobuf.Parser<ShareInfo> parser = PARSER;
          if (parser == null) {
            synchronized (ShareInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ShareInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      // Any method kind without a case here is rejected.
      default:
        throw new UnsupportedOperationException();
      }
    }

    /**
     * Returns the lazily created parser through the default instance.
     */
    public static com.google.protobuf.Parser<ShareInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  public interface ShareInfo2OrBuilder extends
      MessageLiteOrBuilder {
    
    /**
     * <code>int32 action = 1;</code>
     */
    int getAction();

    /**
     * <code>int32 share_way = 2;</code>
     */
    int getShareWay();

    /**
     * <code>int32 share_connect = 3;</code>
     */
    int getShareConnect();

    /**
     * <code>int32 click_button = 4;</code>
     */
    int getClickButton();

    /**
     * <code>int32 share_result = 5;</code>
     */
    int getShareResult();

    /**
     * <code>int64 share_staytime = 6;</code>
     */
    long getShareStaytime();

    /**
     * <code>int32 on_multi_guests = 7;</code>
     */
    int getOnMultiGuests();

    /**
     * <code>int32 share_from = 8;</code>
     */
    int getShareFrom();
  }
  /**
   * Eight scalar fields, all with zero as the default. Any field left at zero is indistinguishable
   * from an unset one, both on the wire and through the getters.
   */
  public static final class ShareInfo2 extends
      GeneratedMessageLite<
          ShareInfo2, ShareInfo2.Builder> implements
          ShareInfo2OrBuilder {
    private ShareInfo2() {
    }
    public static final int ACTION_FIELD_NUMBER = 1;
    private int action_;
    /**
     * <code>int32 action = 1;</code>
     */
    public int getAction() {
      return action_;
    }
    /**
     * <code>int32 action = 1;</code>
     */
    private void setAction(int value) {
      
      action_ = value;
    }
    /**
     * <code>int32 action = 1;</code>
     */
    private void clearAction() {
      
      action_ = 0;
    }

    public static final int SHARE_WAY_FIELD_NUMBER = 2;
    private int shareWay_;
    /**
     * <code>int32 share_way = 2;</code>
     */
    public int getShareWay() {
      return shareWay_;
    }
    /**
     * <code>int32 share_way = 2;</code>
     */
    private void setShareWay(int value) {
      
      shareWay_ = value;
    }
    /**
     * <code>int32 share_way = 2;</code>
     */
    private void clearShareWay() {
      
      shareWay_ = 0;
    }

    public static final int SHARE_CONNECT_FIELD_NUMBER = 3;
    private int shareConnect_;
    /**
     * <code>int32 share_connect = 3;</code>
     */
    public int getShareConnect() {
      return shareConnect_;
    }
    /**
     * <code>int32 share_connect = 3;</code>
     */
    private void setShareConnect(int value) {
      
      shareConnect_ = value;
    }
    /**
     * <code>int32 share_connect = 3;</code>
     */
    private void clearShareConnect() {
      
      shareConnect_ = 0;
    }

    public static final int CLICK_BUTTON_FIELD_NUMBER = 4;
    private int clickButton_;
    /**
     * <code>int32 click_button = 4;</code>
     */
    public int getClickButton() {
      return clickButton_;
    }
    /**
     * <code>int32 click_button = 4;</code>
     */
    private void setClickButton(int value) {
      
      clickButton_ = value;
    }
    /**
     * <code>int32 click_button = 4;</code>
     */
    private void clearClickButton() {
      
      clickButton_ = 0;
    }

    public static final int SHARE_RESULT_FIELD_NUMBER = 5;
    private int shareResult_;
    /**
     * <code>int32 share_result = 5;</code>
     */
    public int getShareResult() {
      return shareResult_;
    }
    /**
     * <code>int32 share_result = 5;</code>
     */
    private void setShareResult(int value) {
      
      shareResult_ = value;
    }
    /**
     * <code>int32 share_result = 5;</code>
     */
    private void clearShareResult() {
      
      shareResult_ = 0;
    }

    public static final int SHARE_STAYTIME_FIELD_NUMBER = 6;
    private long shareStaytime_;
    /**
     * <code>int64 share_staytime = 6;</code>
     */
    public long getShareStaytime() {
      return shareStaytime_;
    }
    /**
     * <code>int64 share_staytime = 6;</code>
     */
    private void setShareStaytime(long value) {
      
      shareStaytime_ = value;
    }
    /**
     * <code>int64 share_staytime = 6;</code>
     */
    private void clearShareStaytime() {
      
      shareStaytime_ = 0L;
    }

    public static final int ON_MULTI_GUESTS_FIELD_NUMBER = 7;
    private int onMultiGuests_;
    /**
     * <code>int32 on_multi_guests = 7;</code>
     */
    public int getOnMultiGuests() {
      return onMultiGuests_;
    }
    /**
     * <code>int32 on_multi_guests = 7;</code>
     */
    private void setOnMultiGuests(int value) {
      
      onMultiGuests_ = value;
    }
    /**
     * <code>int32 on_multi_guests = 7;</code>
     */
    private void clearOnMultiGuests() {
      
      onMultiGuests_ = 0;
    }

    public static final int SHARE_FROM_FIELD_NUMBER = 8;
    private int shareFrom_;
    /**
     * <code>int32 share_from = 8;</code>
     */
    public int getShareFrom() {
      return shareFrom_;
    }
    /**
     * <code>int32 share_from = 8;</code>
     */
    private void setShareFrom(int value) {
      
      shareFrom_ = value;
    }
    /**
     * <code>int32 share_from = 8;</code>
     */
    private void clearShareFrom() {
      
      shareFrom_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // A zero value is never written, so a message with all fields at zero serialises to no
      // bytes. The checks here must match getSerializedSize, or the cached size and the bytes
      // written will disagree.
      if (action_ != 0) {
        output.writeInt32(1, action_);
      }
      if (shareWay_ != 0) {
        output.writeInt32(2, shareWay_);
      }
      if (shareConnect_ != 0) {
        output.writeInt32(3, shareConnect_);
      }
      if (clickButton_ != 0) {
        output.writeInt32(4, clickButton_);
      }
      if (shareResult_ != 0) {
        output.writeInt32(5, shareResult_);
      }
      if (shareStaytime_ != 0L) {
        output.writeInt64(6, shareStaytime_);
      }
      if (onMultiGuests_ != 0) {
        output.writeInt32(7, onMultiGuests_);
      }
      if (shareFrom_ != 0) {
        output.writeInt32(8, shareFrom_);
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Later calls return the cached value without
      // recounting.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (action_ != 0) {
        // Each present field costs one tag byte plus its varint. For example, action_ = 1 gives 1
        // + 1 = 2 bytes, while action_ = -1 is sign-extended to a 10-byte varint and takes 11
        // bytes.
        size += CodedOutputStream
          .computeInt32Size(1, action_);
      }
      if (shareWay_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, shareWay_);
      }
      if (shareConnect_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, shareConnect_);
      }
      if (clickButton_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, clickButton_);
      }
      if (shareResult_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, shareResult_);
      }
      // Uses the 64-bit size rule because field 6 is int64. It must stay in step with the
      // writeInt64 call in writeTo.
      if (shareStaytime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(6, shareStaytime_);
      }
      if (onMultiGuests_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(7, onMultiGuests_);
      }
      if (shareFrom_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(8, shareFrom_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ShareInfo2 parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ShareInfo2 parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareInfo2 parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ShareInfo2 parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShareInfo2 parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ShareInfo2 parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then exactly that many bytes. Several messages can
     * therefore follow one another on the same stream.
     */
    public static ShareInfo2 parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ShareInfo2 parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShareInfo2 parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ShareInfo2 parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ShareInfo2 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default value and merges the prototype in. A zero field in the prototype
     * leaves the builder's field at its default.
     */
    public static Builder newBuilder(ShareInfo2 prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every setter and clearer calls copyOnWrite before changing the wrapped instance. Because of
     * this, a message already returned from the builder is never changed afterwards.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ShareInfo2, Builder> implements
        ShareInfo2OrBuilder {
      // Construct using sg.cymeza.voicechat.event.EventOuterClass.ShareInfo2.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 action = 1;</code>
       */
      public int getAction() {
        return instance.getAction();
      }
      /**
       * <code>int32 action = 1;</code>
       */
      public Builder setAction(int value) {
        copyOnWrite();
        instance.setAction(value);
        return this;
      }
      /**
       * <code>int32 action = 1;</code>
       */
      public Builder clearAction() {
        copyOnWrite();
        instance.clearAction();
        return this;
      }

      /**
       * <code>int32 share_way = 2;</code>
       */
      public int getShareWay() {
        return instance.getShareWay();
      }
      /**
       * <code>int32 share_way = 2;</code>
       */
      public Builder setShareWay(int value) {
        copyOnWrite();
        instance.setShareWay(value);
        return this;
      }
      /**
       * <code>int32 share_way = 2;</code>
       */
      public Builder clearShareWay() {
        copyOnWrite();
        instance.clearShareWay();
        return this;
      }

      /**
       * <code>int32 share_connect = 3;</code>
       */
      public int getShareConnect() {
        return instance.getShareConnect();
      }
      /**
       * <code>int32 share_connect = 3;</code>
       */
      public Builder setShareConnect(int value) {
        copyOnWrite();
        instance.setShareConnect(value);
        return this;
      }
      /**
       * <code>int32 share_connect = 3;</code>
       */
      public Builder clearShareConnect() {
        copyOnWrite();
        instance.clearShareConnect();
        return this;
      }

      /**
       * <code>int32 click_button = 4;</code>
       */
      public int getClickButton() {
        return instance.getClickButton();
      }
      /**
       * <code>int32 click_button = 4;</code>
       */
      public Builder setClickButton(int value) {
        copyOnWrite();
        instance.setClickButton(value);
        return this;
      }
      /**
       * <code>int32 click_button = 4;</code>
       */
      public Builder clearClickButton() {
        copyOnWrite();
        instance.clearClickButton();
        return this;
      }

      /**
       * <code>int32 share_result = 5;</code>
       */
      public int getShareResult() {
        return instance.getShareResult();
      }
      /**
       * <code>int32 share_result = 5;</code>
       */
      public Builder setShareResult(int value) {
        copyOnWrite();
        instance.setShareResult(value);
        return this;
      }
      /**
       * <code>int32 share_result = 5;</code>
       */
      public Builder clearShareResult() {
        copyOnWrite();
        instance.clearShareResult();
        return this;
      }

      /**
       * <code>int64 share_staytime = 6;</code>
       */
      public long getShareStaytime() {
        return instance.getShareStaytime();
      }
      /**
       * <code>int64 share_staytime = 6;</code>
       */
      public Builder setShareStaytime(long value) {
        copyOnWrite();
        instance.setShareStaytime(value);
        return this;
      }
      /**
       * <code>int64 share_staytime = 6;</code>
       */
      public Builder clearShareStaytime() {
        copyOnWrite();
        instance.clearShareStaytime();
        return this;
      }

      /**
       * <code>int32 on_multi_guests = 7;</code>
       */
      public int getOnMultiGuests() {
        return instance.getOnMultiGuests();
      }
      /**
       * <code>int32 on_multi_guests = 7;</code>
       */
      public Builder setOnMultiGuests(int value) {
        copyOnWrite();
        instance.setOnMultiGuests(value);
        return this;
      }
      /**
       * <code>int32 on_multi_guests = 7;</code>
       */
      public Builder clearOnMultiGuests() {
        copyOnWrite();
        instance.clearOnMultiGuests();
        return this;
      }

      /**
       * <code>int32 share_from = 8;</code>
       */
      public int getShareFrom() {
        return instance.getShareFrom();
      }
      /**
       * <code>int32 share_from = 8;</code>
       */
      public Builder setShareFrom(int value) {
        copyOnWrite();
        instance.setShareFrom(value);
        return this;
      }
      /**
       * <code>int32 share_from = 8;</code>
       */
      public Builder clearShareFrom() {
        copyOnWrite();
        instance.clearShareFrom();
        return this;
      }
    }
    /**
     * Single entry point through which the library reaches this type. The "fallthrough"
     * suppression is needed because MERGE_FROM_STREAM has no return of its own.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ShareInfo2();
        }
        // Returns a non-null value whatever the field values are, since no field here carries a
        // presence requirement.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze, because this message has no list or nested message fields.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ShareInfo2 other = (ShareInfo2) arg1;
          // For each field, passes whether this side and the other side hold a non-zero value.
          // Under a merge, a non-zero value from the other message replaces this one, and a zero
          // in the other message leaves this one unchanged.
          action_ = visitor.visitInt(action_ != 0, action_, other.action_ != 0, other.action_);
          shareWay_ = visitor.visitInt(shareWay_ != 0, shareWay_, other.shareWay_ != 0, other.shareWay_);
          shareConnect_ = visitor.visitInt(
              shareConnect_ != 0, shareConnect_,
              other.shareConnect_ != 0, other.shareConnect_);
          clickButton_ = visitor.visitInt(
              clickButton_ != 0, clickButton_,
              other.clickButton_ != 0, other.clickButton_);
          shareResult_ = visitor.visitInt(
              shareResult_ != 0, shareResult_,
              other.shareResult_ != 0, other.shareResult_);
          shareStaytime_ = visitor.visitLong(
              shareStaytime_ != 0, shareStaytime_,
              other.shareStaytime_ != 0, other.shareStaytime_);
          onMultiGuests_ = visitor.visitInt(
              onMultiGuests_ != 0, onMultiGuests_,
              other.onMultiGuests_ != 0, other.onMultiGuests_);
          shareFrom_ = visitor.visitInt(shareFrom_ != 0, shareFrom_, other.shareFrom_ != 0, other.shareFrom_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // A tag is the field number shifted left by 3, OR'd with the wire type. Varint
              // fields use type 0, so field 1 reads as 8, field 6 as 48 and field 8 as 64.
              int tag = input.readTag();
              switch (tag) {
                // readTag returns 0 at the end of the input, which ends the loop normally.
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown or mistyped tags are skipped so that data carrying extra fields still
                  // parses. A false return from skipField ends the loop, just as the end of input
                  // does.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 8: {

                  // A later occurrence of the same field overwrites an earlier one, so the last
                  // value on the wire wins.
                  action_ = input.readInt32();
                  break;
                }
                case 16: {

                  shareWay_ = input.readInt32();
                  break;
                }
                case 24: {

                  shareConnect_ = input.readInt32();
                  break;
                }
                case 32: {

                  clickButton_ = input.readInt32();
                  break;
                }
                case 40: {

                  shareResult_ = input.readInt32();
                  break;
                }
                case 48: {

                  // Field 6 is read as a 64-bit varint, and the full long is kept.
                  shareStaytime_ = input.readInt64();
                  break;
                }
                case 56: {

                  onMultiGuests_ = input.readInt32();
                  break;
                }
                case 64: {

                  shareFrom_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Each parse error carries this partly filled message with it. The IOException branch
            // below wraps its cause in the same exception type so both paths look alike to the
            // caller.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM falls through to here once the loop ends, so a successful merge also
        // returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation. PARSER is volatile, so a thread that sees it non-null also
          // sees a fully built parser, and the lock is only taken on the first calls.
          if (PARSER == null) {    synchronized (ShareInfo2.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }


    /**
     * Frozen in the static block, before any builder or parser can be created from it. copyOnWrite
     * then keeps every later change off this shared value.
     */
    private static final ShareInfo2 DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ShareInfo2();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ShareInfo2> PARSER;

    public static Parser<ShareInfo2> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

    /**
     * Read access shared by the message and its builder. Each repeated field is exposed three
     * ways: one element by index, the element count, and the whole list.
     */
    public interface ExposureInfoOrBuilder extends MessageLiteOrBuilder {

    /**
     * <code>int64 consumeTime = 7;</code>
     * @return The consumeTime.
     */
    long getConsumeTime();
    /**
     * <code>repeated int32 exposureLiveType = 9;</code>
     * @param index The index of the element to return.
     * @return The exposureLiveType at the given index.
     */
    int getExposureLiveType(int index);
    /**
     * <code>repeated int32 exposureLiveType = 9;</code>
     * @return The count of exposureLiveType.
     */
    int getExposureLiveTypeCount();

    /**
     * <code>repeated int32 exposureLiveType = 9;</code>
     * @return A list containing the exposureLiveType.
     */
    java.util.List<Integer> getExposureLiveTypeList();
    /**
     * <code>repeated uint64 exposureOnLivehouse = 1;</code>
     * @param index The index of the element to return.
     * @return The exposureOnLivehouse at the given index.
     */
    long getExposureOnLivehouse(int index);
    /**
     * <code>repeated uint64 exposureOnLivehouse = 1;</code>
     * @return The count of exposureOnLivehouse.
     */
    int getExposureOnLivehouseCount();

    /**
     * <code>repeated uint64 exposureOnLivehouse = 1;</code>
     * @return A list containing the exposureOnLivehouse.
     */
    java.util.List<Long> getExposureOnLivehouseList();
    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @param index The index of the element to return.
     * @return The exposureRank at the given index.
     */
    int getExposureRank(int index);
    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @return The count of exposureRank.
     */
    int getExposureRankCount();

    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @return A list containing the exposureRank.
     */
    java.util.List<Integer> getExposureRankList();
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @param index The index of the element to return.
     * @return The exposureRoomId at the given index.
     */
    long getExposureRoomId(int index);
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @return The count of exposureRoomId.
     */
    int getExposureRoomIdCount();

    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @return A list containing the exposureRoomId.
     */
    java.util.List<Long> getExposureRoomIdList();
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @param index The index of the element to return.
     * @return The exposureRoomtype at the given index.
     */
    int getExposureRoomtype(int index);
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @return The count of exposureRoomtype.
     */
    int getExposureRoomtypeCount();

    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @return A list containing the exposureRoomtype.
     */
    java.util.List<Integer> getExposureRoomtypeList();
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @param index The index of the element to return.
     * @return The exposureShoweruid at the given index.
     */
    long getExposureShoweruid(int index);
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @return The count of exposureShoweruid.
     */
    int getExposureShoweruidCount();

    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @return A list containing the exposureShoweruid.
     */
    java.util.List<Long> getExposureShoweruidList();

    /**
     * <code>int64 stayTime = 6;</code>
     * @return The stayTime.
     */
    long getStayTime();

    /**
     * <code>int32 type = 5;</code>
     * @return The type.
     */
    int getType();
    }

    public static final class ExposureInfo extends GeneratedMessageLite<ExposureInfo, ExposureInfo.Builder> implements ExposureInfoOrBuilder {

        /**
         * The field numbers must match the tags handled in MERGE_FROM_STREAM. For example, field 7
         * << 3 gives tag 56, which is read into consumeTime_.
         */
        public static final int CONSUME_TIME_FIELD_NUMBER = 7;
    /**
     * Shared empty message. Builders start from it, so it must never be changed in place;
     * copyOnWrite gives each builder its own copy first.
     */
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

    private Internal.IntList exposureRank_ = GeneratedMessageLite.emptyIntList();

    private Internal.IntList exposureRoomtype_ = GeneratedMessageLite.emptyIntList();

    /**
     * Repeated fields start as the library's shared empty lists. An empty list writes nothing and
     * adds nothing to the size.
     */
    private Internal.LongList exposureOnLivehouse_ = GeneratedMessageLite.emptyLongList();

    private Internal.LongList exposureRoomId_ = GeneratedMessageLite.emptyLongList();

    private Internal.LongList exposureShoweruid_ = GeneratedMessageLite.emptyLongList();
        private long stayTime_;

    private Internal.IntList exposureLiveType_ = GeneratedMessageLite.emptyIntList();

    /**
     * Scalars default to 0, which is also the value that is left off the wire.
     */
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

        private void addExposureLiveType(int value) {
            ensureExposureLiveTypeIsMutable();
            this.exposureLiveType_.addInt(value);
        }

        private void addExposureOnLivehouse(long value) {
            ensureExposureOnLivehouseIsMutable();
            this.exposureOnLivehouse_.addLong(value);
        }

        private void addExposureRank(int value) {
            ensureExposureRankIsMutable();
            this.exposureRank_.addInt(value);
        }

        private void addExposureRoomId(long value) {
            ensureExposureRoomIdIsMutable();
            this.exposureRoomId_.addLong(value);
        }

        private void addExposureRoomtype(int value) {
            ensureExposureRoomtypeIsMutable();
            this.exposureRoomtype_.addInt(value);
        }

        private void addExposureShoweruid(long value) {
            ensureExposureShoweruidIsMutable();
            this.exposureShoweruid_.addLong(value);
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

        private void setConsumeTime(long value) {
            this.consumeTime_ = value;
        }

        /**
         * i must be an index that already exists in the list. The setter replaces an element and
         * never appends. Use addExposureLiveType to grow the list.
         */
        private void setExposureLiveType(int index, int value) {
            ensureExposureLiveTypeIsMutable();
            this.exposureLiveType_.setInt(index, value);
        }

        private void setExposureOnLivehouse(int index, long value) {
            ensureExposureOnLivehouseIsMutable();
            this.exposureOnLivehouse_.setLong(index, value);
        }

        private void setExposureRank(int index, int value) {
            ensureExposureRankIsMutable();
            this.exposureRank_.setInt(index, value);
        }

        private void setExposureRoomId(int index, long value) {
            ensureExposureRoomIdIsMutable();
            this.exposureRoomId_.setLong(index, value);
        }

        private void setExposureRoomtype(int index, int value) {
            ensureExposureRoomtypeIsMutable();
            this.exposureRoomtype_.setInt(index, value);
        }

        private void setExposureShoweruid(int index, long value) {
            ensureExposureShoweruidIsMutable();
            this.exposureShoweruid_.setLong(index, value);
        }

        private void setStayTime(long value) {
            this.stayTime_ = value;
        }

        private void setType(int value) {
            this.type_ = value;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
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
                    return new ExposureInfo.Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ExposureInfo other = (ExposureInfo) arg1;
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
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @return A list containing the exposureRoomId.
     */
    @Override
    public List<Long>
        getExposureRoomIdList() {
      // Returns the backing list itself, not a copy.
      return exposureRoomId_;
    }
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @return The count of exposureRoomId.
     */
    @Override
    public int getExposureRoomIdCount() {
      return exposureRoomId_.size();
    }
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @param index The index of the element to return.
     * @return The exposureRoomId at the given index.
     */
    @Override
    public long getExposureRoomId(int index) {
      return exposureRoomId_.getLong(index);
    }
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @return A list containing the exposureShoweruid.
     */
    @Override
    public List<Long>
        getExposureShoweruidList() {
      return exposureShoweruid_;
    }
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @return The count of exposureShoweruid.
     */
    @Override
    public int getExposureShoweruidCount() {
      return exposureShoweruid_.size();
    }
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @param index The index of the element to return.
     * @return The exposureShoweruid at the given index.
     */
    @Override
    public long getExposureShoweruid(int index) {
      return exposureShoweruid_.getLong(index);
    }
    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @return A list containing the exposureRank.
     */
    @Override
    public List<Integer>
        getExposureRankList() {
      return exposureRank_;
    }
    /**
     * <code>int32 type = 5;</code>
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }
    /**
     * <code>int64 stayTime = 6;</code>
     * @return The stayTime.
     */
    @Override
    public long getStayTime() {
      return stayTime_;
    }
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @return A list containing the exposureRoomtype.
     */
    @Override
    public List<Integer>
        getExposureRoomtypeList() {
      return exposureRoomtype_;
    }
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @return The count of exposureRoomtype.
     */
    @Override
    public int getExposureRoomtypeCount() {
      return exposureRoomtype_.size();
    }
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @param index The index of the element to return.
     * @return The exposureRoomtype at the given index.
     */
    @Override
    public int getExposureRoomtype(int index) {
      return exposureRoomtype_.getInt(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills memoizedSerializedSize before any bytes go out. The loops below must write exactly
      // the fields that getSerializedSize counts, in the same order, or the cached size will not
      // match the bytes written.
      getSerializedSize();
      // Fields go out in ascending field number, each repeated element with its own tag, matching
      // the unpacked sizes counted in getSerializedSize.
      for (int i = 0; i < exposureOnLivehouse_.size(); i++) {
        output.writeUInt64(1, exposureOnLivehouse_.getLong(i));
      }
      for (int i = 0; i < exposureRoomId_.size(); i++) {
        output.writeUInt64(2, exposureRoomId_.getLong(i));
      }
      for (int i = 0; i < exposureShoweruid_.size(); i++) {
        output.writeUInt64(3, exposureShoweruid_.getLong(i));
      }
      for (int i = 0; i < exposureRank_.size(); i++) {
        output.writeInt32(4, exposureRank_.getInt(i));
      }
      // Same zero-skip rule as getSerializedSize. Changing one test without the other breaks the
      // size and byte-count match.
      if (type_ != 0) {
        output.writeInt32(5, type_);
      }
      if (stayTime_ != 0L) {
        output.writeInt64(6, stayTime_);
      }
      if (consumeTime_ != 0L) {
        output.writeInt64(7, consumeTime_);
      }
      for (int i = 0; i < exposureRoomtype_.size(); i++) {
        output.writeInt32(8, exposureRoomtype_.getInt(i));
      }
      for (int i = 0; i < exposureLiveType_.size(); i++) {
        output.writeInt32(9, exposureLiveType_.getInt(i));
      }
    }

    /**
     * Returns the encoded length in bytes and caches it. Every field test here mirrors a test in
     * writeTo: repeated fields count each element, and scalars count only when non-zero. A field
     * added to one method must be added to the other.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means no size has been computed yet. Any other value is returned as is, so a stale
      // cache would be reported as the current size.
      if (size != -1) return size;

      size = 0;
      {
        int dataSize = 0;
        // uint64 values sit in a Java long. A value above Long.MAX_VALUE reads as negative here
        // but is still encoded as an unsigned varint of up to 10 bytes.
        for (int i = 0; i < exposureOnLivehouse_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(exposureOnLivehouse_.getLong(i));
        }
        size += dataSize;
        // Repeated fields are written unpacked, one tag per element. Tags for fields 1 to 9 with
        // varint wire type are below 128, so each costs one byte. For example, exposureRoomId [5,
        // 300] gives data 1 + 2 = 3 bytes plus 2 tag bytes, 5 in all. An empty list adds 0.
        size += 1 * getExposureOnLivehouseList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < exposureRoomId_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(exposureRoomId_.getLong(i));
        }
        size += dataSize;
        size += 1 * getExposureRoomIdList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < exposureShoweruid_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(exposureShoweruid_.getLong(i));
        }
        size += dataSize;
        size += 1 * getExposureShoweruidList().size();
      }
      {
        int dataSize = 0;
        // computeInt32SizeNoTag sign-extends negative ints. So exposureRank -1 takes 10 data bytes
        // plus 1 tag byte, 11 in all, while 1 takes 2.
        for (int i = 0; i < exposureRank_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(exposureRank_.getInt(i));
        }
        size += dataSize;
        size += 1 * getExposureRankList().size();
      }
      // Zero scalars are neither counted nor written. On the wire, a type of 0 cannot be told
      // apart from a type that was never set.
      if (type_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(5, type_);
      }
      // int64 zero is skipped the same way. A negative stayTime costs 10 bytes plus its tag.
      if (stayTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(6, stayTime_);
      }
      if (consumeTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(7, consumeTime_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < exposureRoomtype_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(exposureRoomtype_.getInt(i));
        }
        size += dataSize;
        size += 1 * getExposureRoomtypeList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < exposureLiveType_.size(); i++) {
          dataSize += CodedOutputStream
            .computeInt32SizeNoTag(exposureLiveType_.getInt(i));
        }
        size += dataSize;
        size += 1 * getExposureLiveTypeList().size();
      }
      // The cached value stays valid only while the fields stay the same. Builders reach the
      // fields through copyOnWrite, so a message already handed out is not changed under its
      // cached size.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Mutable builder. Every mutator calls copyOnWrite before changing instance, so a message that
     * has already been built or shared is not changed.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ExposureInfo, Builder> implements
        ExposureInfoOrBuilder {
      /**
       * Starts from DEFAULT_INSTANCE. The first mutation copies it instead of editing the shared
       * default.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated uint64 exposureOnLivehouse = 1;</code>
       * @param index The index to set the value at.
       * @param value The exposureOnLivehouse to set.
       * @return This builder for chaining.
       */
      public Builder setExposureOnLivehouse(
          int index, long value) {
        // copyOnWrite must come before the change. Without it the edit could land on a message
        // that others already hold.
        copyOnWrite();
        instance.setExposureOnLivehouse(index, value);
        return this;
      }
      /**
       * <code>repeated uint64 exposureOnLivehouse = 1;</code>
       * @param value The exposureOnLivehouse to add.
       * @return This builder for chaining.
       */
      public Builder addExposureOnLivehouse(long value) {
        copyOnWrite();
        instance.addExposureOnLivehouse(value);
        return this;
      }
      /**
       * <code>repeated uint64 exposureOnLivehouse = 1;</code>
       * @param values The exposureOnLivehouse to add.
       * @return This builder for chaining.
       */
      public Builder addAllExposureOnLivehouse(
          Iterable<? extends Long> values) {
        // Elements are appended after any existing ones, in the order the Iterable gives them.
        copyOnWrite();
        instance.addAllExposureOnLivehouse(values);
        return this;
      }
      /**
       * <code>repeated uint64 exposureOnLivehouse = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearExposureOnLivehouse() {
        // Clearing leaves the field empty, so it writes nothing and adds 0 to the size.
        copyOnWrite();
        instance.clearExposureOnLivehouse();
        return this;
      }

      /**
       * <code>repeated uint64 exposureRoomId = 2;</code>
       * @param index The index to set the value at.
       * @param value The exposureRoomId to set.
       * @return This builder for chaining.
       */
      public Builder setExposureRoomId(
          int index, long value) {
        copyOnWrite();
        instance.setExposureRoomId(index, value);
        return this;
      }
      /**
       * <code>repeated uint64 exposureRoomId = 2;</code>
       * @param value The exposureRoomId to add.
       * @return This builder for chaining.
       */
      public Builder addExposureRoomId(long value) {
        copyOnWrite();
        instance.addExposureRoomId(value);
        return this;
      }
      /**
       * <code>repeated uint64 exposureRoomId = 2;</code>
       * @param values The exposureRoomId to add.
       * @return This builder for chaining.
       */
      public Builder addAllExposureRoomId(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllExposureRoomId(values);
        return this;
      }
      /**
       * <code>repeated uint64 exposureRoomId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearExposureRoomId() {
        copyOnWrite();
        instance.clearExposureRoomId();
        return this;
      }

      /**
       * <code>repeated uint64 exposureShoweruid = 3;</code>
       * @param index The index to set the value at.
       * @param value The exposureShoweruid to set.
       * @return This builder for chaining.
       */
      public Builder setExposureShoweruid(
          int index, long value) {
        copyOnWrite();
        instance.setExposureShoweruid(index, value);
        return this;
      }
      /**
       * <code>repeated uint64 exposureShoweruid = 3;</code>
       * @param value The exposureShoweruid to add.
       * @return This builder for chaining.
       */
      public Builder addExposureShoweruid(long value) {
        copyOnWrite();
        instance.addExposureShoweruid(value);
        return this;
      }
      /**
       * <code>repeated uint64 exposureShoweruid = 3;</code>
       * @param values The exposureShoweruid to add.
       * @return This builder for chaining.
       */
      public Builder addAllExposureShoweruid(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllExposureShoweruid(values);
        return this;
      }
      /**
       * <code>repeated uint64 exposureShoweruid = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearExposureShoweruid() {
        copyOnWrite();
        instance.clearExposureShoweruid();
        return this;
      }

      /**
       * <code>repeated int32 exposureRank = 4;</code>
       * @param index The index to set the value at.
       * @param value The exposureRank to set.
       * @return This builder for chaining.
       */
      public Builder setExposureRank(
          int index, int value) {
        copyOnWrite();
        instance.setExposureRank(index, value);
        return this;
      }
      /**
       * <code>repeated int32 exposureRank = 4;</code>
       * @param value The exposureRank to add.
       * @return This builder for chaining.
       */
      public Builder addExposureRank(int value) {
        copyOnWrite();
        instance.addExposureRank(value);
        return this;
      }
      /**
       * <code>repeated int32 exposureRank = 4;</code>
       * @param values The exposureRank to add.
       * @return This builder for chaining.
       */
      public Builder addAllExposureRank(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllExposureRank(values);
        return this;
      }
      /**
       * <code>repeated int32 exposureRank = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearExposureRank() {
        copyOnWrite();
        instance.clearExposureRank();
        return this;
      }

      /**
       * <code>int32 type = 5;</code>
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(int value) {
        // Setting 0 has the same wire effect as clearType, because zero scalars are not written.
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>int32 type = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearType() {
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <code>int64 stayTime = 6;</code>
       * @param value The stayTime to set.
       * @return This builder for chaining.
       */
      public Builder setStayTime(long value) {
        copyOnWrite();
        instance.setStayTime(value);
        return this;
      }
      /**
       * <code>int64 stayTime = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearStayTime() {
        copyOnWrite();
        instance.clearStayTime();
        return this;
      }

      /**
       * <code>int64 consumeTime = 7;</code>
       * @param value The consumeTime to set.
       * @return This builder for chaining.
       */
      public Builder setConsumeTime(long value) {
        copyOnWrite();
        instance.setConsumeTime(value);
        return this;
      }
      /**
       * <code>int64 consumeTime = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearConsumeTime() {
        copyOnWrite();
        instance.clearConsumeTime();
        return this;
      }

      /**
       * <code>repeated int32 exposureRoomtype = 8;</code>
       * @param index The index to set the value at.
       * @param value The exposureRoomtype to set.
       * @return This builder for chaining.
       */
      public Builder setExposureRoomtype(
          int index, int value) {
        copyOnWrite();
        instance.setExposureRoomtype(index, value);
        return this;
      }
      /**
       * <code>repeated int32 exposureRoomtype = 8;</code>
       * @param value The exposureRoomtype to add.
       * @return This builder for chaining.
       */
      public Builder addExposureRoomtype(int value) {
        copyOnWrite();
        instance.addExposureRoomtype(value);
        return this;
      }
      /**
       * <code>repeated int32 exposureRoomtype = 8;</code>
       * @param values The exposureRoomtype to add.
       * @return This builder for chaining.
       */
      public Builder addAllExposureRoomtype(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllExposureRoomtype(values);
        return this;
      }
      /**
       * <code>repeated int32 exposureRoomtype = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearExposureRoomtype() {
        copyOnWrite();
        instance.clearExposureRoomtype();
        return this;
      }

      /**
       * <code>repeated int32 exposureLiveType = 9;</code>
       * @param index The index to set the value at.
       * @param value The exposureLiveType to set.
       * @return This builder for chaining.
       */
      public Builder setExposureLiveType(
          int index, int value) {
        copyOnWrite();
        instance.setExposureLiveType(index, value);
        return this;
      }
      /**
       * <code>repeated int32 exposureLiveType = 9;</code>
       * @param value The exposureLiveType to add.
       * @return This builder for chaining.
       */
      public Builder addExposureLiveType(int value) {
        copyOnWrite();
        instance.addExposureLiveType(value);
        return this;
      }
      /**
       * <code>repeated int32 exposureLiveType = 9;</code>
       * @param values The exposureLiveType to add.
       * @return This builder for chaining.
       */
      public Builder addAllExposureLiveType(
          Iterable<? extends Integer> values) {
        copyOnWrite();
        instance.addAllExposureLiveType(values);
        return this;
      }
      /**
       * <code>repeated int32 exposureLiveType = 9;</code>
       * @return This builder for chaining.
       */
      public Builder clearExposureLiveType() {
        copyOnWrite();
        instance.clearExposureLiveType();
        return this;
      }

      /**
       * Read-only getters pass through to instance without copyOnWrite, since they change nothing.
       */
      @Override
      public long getConsumeTime() {
        return instance.getConsumeTime();
      }

      @Override
      public int getExposureLiveType(int index) {
        return instance.getExposureLiveType(index);
      }

      @Override
      public int getExposureLiveTypeCount() {
        return instance.getExposureLiveTypeCount();
      }

      @Override
      public List<Integer>
          getExposureLiveTypeList() {
        // The unmodifiable wrapper stops callers from changing instance's list directly, which
        // would skip copyOnWrite and could reach a message already built.
        return Collections.unmodifiableList(
            instance.getExposureLiveTypeList());
      }

      @Override
      public long getExposureOnLivehouse(int index) {
        return instance.getExposureOnLivehouse(index);
      }

      @Override
      public int getExposureOnLivehouseCount() {
        return instance.getExposureOnLivehouseCount();
      }

      @Override
      public List<Long>
          getExposureOnLivehouseList() {
        return Collections.unmodifiableList(
            instance.getExposureOnLivehouseList());
      }

      @Override
      public int getExposureRank(int index) {
        return instance.getExposureRank(index);
      }

      @Override
      public int getExposureRankCount() {
        return instance.getExposureRankCount();
      }

      @Override
      public List<Integer>
          getExposureRankList() {
        return Collections.unmodifiableList(
            instance.getExposureRankList());
      }

      @Override
      public long getExposureRoomId(int index) {
        return instance.getExposureRoomId(index);
      }

      @Override
      public int getExposureRoomIdCount() {
        return instance.getExposureRoomIdCount();
      }

      @Override
      public List<Long>
          getExposureRoomIdList() {
        return Collections.unmodifiableList(
            instance.getExposureRoomIdList());
      }

      @Override
      public int getExposureRoomtype(int index) {
        return instance.getExposureRoomtype(index);
      }

      @Override
      public int getExposureRoomtypeCount() {
        return instance.getExposureRoomtypeCount();
      }

      @Override
      public List<Integer>
          getExposureRoomtypeList() {
        return Collections.unmodifiableList(
            instance.getExposureRoomtypeList());
      }

      @Override
      public long getExposureShoweruid(int index) {
        return instance.getExposureShoweruid(index);
      }

      @Override
      public int getExposureShoweruidCount() {
        return instance.getExposureShoweruidCount();
      }

      @Override
      public List<Long>
          getExposureShoweruidList() {
        return Collections.unmodifiableList(
            instance.getExposureShoweruidList());
      }

      @Override
      public long getStayTime() {
        return instance.getStayTime();
      }

      @Override
      public int getType() {
        return instance.getType();
      }
    }
    }
/**
 * Protocol buffer lite message with nine fields, numbered 1 to 6 and 8 to 10. Its setters are
 * private, so outside code changes values only through Builder, and a built instance is only read.
 */
public static final class MikeInfo extends
      com.google.protobuf.GeneratedMessageLite<
          MikeInfo, MikeInfo.Builder> implements
      MikeInfoOrBuilder {
    private MikeInfo() {
      // Starts with the shared empty list. A modifiable copy is made only on the first add, so
      // messages without other_uid allocate no list.
      otherUid_ = emptyLongList();
    }
    private int bitField0_;
    public static final int OVER_REASON_FIELD_NUMBER = 1;
    private int overReason_;
    /**
     * <code>int32 over_reason = 1;</code>
     */
    @java.lang.Override
    public int getOverReason() {
      return overReason_;
    }
    /**
     * <code>int32 over_reason = 1;</code>
     */
    private void setOverReason(int value) {
      
      overReason_ = value;
    }
    /**
     * <code>int32 over_reason = 1;</code>
     */
    private void clearOverReason() {
      
      overReason_ = 0;
    }

    public static final int GUEST_RANK_FIELD_NUMBER = 2;
    private int guestRank_;
    /**
     * <code>int32 guest_rank = 2;</code>
     */
    @java.lang.Override
    public int getGuestRank() {
      return guestRank_;
    }
    /**
     * <code>int32 guest_rank = 2;</code>
     */
    private void setGuestRank(int value) {
      
      guestRank_ = value;
    }
    /**
     * <code>int32 guest_rank = 2;</code>
     */
    private void clearGuestRank() {
      
      guestRank_ = 0;
    }

    public static final int STAY_TIME_FIELD_NUMBER = 3;
    private long stayTime_;
    /**
     * <code>int64 stay_time = 3;</code>
     */
    @java.lang.Override
    public long getStayTime() {
      return stayTime_;
    }
    /**
     * <code>int64 stay_time = 3;</code>
     */
    private void setStayTime(long value) {
      
      stayTime_ = value;
    }
    /**
     * <code>int64 stay_time = 3;</code>
     */
    private void clearStayTime() {
      
      stayTime_ = 0L;
    }

    /**
     * Values are unsigned 64-bit on the wire but are held in a signed long. Anything above
     * Long.MAX_VALUE reads back negative, e.g. 2^64 - 1 shows as -1.
     */
    public static final int OTHER_UID_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.LongList otherUid_;
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    @java.lang.Override
    public java.util.List<java.lang.Long>
        getOtherUidList() {
      // Returns the internal list itself, not a copy. Once the message is made immutable, this
      // list cannot be changed.
      return otherUid_;
    }
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    @java.lang.Override
    public int getOtherUidCount() {
      return otherUid_.size();
    }
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    @java.lang.Override
    public long getOtherUid(int index) {
      // index must be from 0 to getOtherUidCount() - 1.
      return otherUid_.getLong(index);
    }
    /**
     * Copy-on-write for the list. Both the shared empty list and a list frozen by makeImmutable
     * are replaced by a modifiable copy, so a list another instance may hold is never changed in
     * place.
     */
    private void ensureOtherUidIsMutable() {
      if (!otherUid_.isModifiable()) {
        otherUid_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(otherUid_);
       }
    }
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    private void setOtherUid(
        int index, long value) {
      ensureOtherUidIsMutable();
      // index must already exist. This replaces an element and never grows the list.
      otherUid_.setLong(index, value);
    }
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    private void addOtherUid(long value) {
      ensureOtherUidIsMutable();
      otherUid_.addLong(value);
    }
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    private void addAllOtherUid(
        java.lang.Iterable<? extends java.lang.Long> values) {
      ensureOtherUidIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, otherUid_);
    }
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    private void clearOtherUid() {
      // Replaces the list instead of clearing it in place, so a list shared with another instance
      // is left as it was.
      otherUid_ = emptyLongList();
    }

    public static final int STAY_TIME1_FIELD_NUMBER = 5;
    private long stayTime1_;
    /**
     * <code>int64 stay_time1 = 5;</code>
     */
    @java.lang.Override
    public long getStayTime1() {
      return stayTime1_;
    }
    /**
     * <code>int64 stay_time1 = 5;</code>
     */
    private void setStayTime1(long value) {
      
      stayTime1_ = value;
    }
    /**
     * <code>int64 stay_time1 = 5;</code>
     */
    private void clearStayTime1() {
      
      stayTime1_ = 0L;
    }

    public static final int STAY_TIME2_FIELD_NUMBER = 6;
    private long stayTime2_;
    /**
     * <code>int64 stay_time2 = 6;</code>
     */
    @java.lang.Override
    public long getStayTime2() {
      return stayTime2_;
    }
    /**
     * <code>int64 stay_time2 = 6;</code>
     */
    private void setStayTime2(long value) {
      
      stayTime2_ = value;
    }
    /**
     * <code>int64 stay_time2 = 6;</code>
     */
    private void clearStayTime2() {
      
      stayTime2_ = 0L;
    }

    public static final int ONLINE_TYPE_FIELD_NUMBER = 8;
    private int onlineType_;
    /**
     * <code>int32 online_type = 8;</code>
     */
    @java.lang.Override
    public int getOnlineType() {
      return onlineType_;
    }
    /**
     * <code>int32 online_type = 8;</code>
     */
    private void setOnlineType(int value) {
      
      onlineType_ = value;
    }
    /**
     * <code>int32 online_type = 8;</code>
     */
    private void clearOnlineType() {
      
      onlineType_ = 0;
    }

    public static final int SECRET_LOCKED_FIELD_NUMBER = 9;
    private int secretLocked_;
    /**
     * <code>int32 secret_locked = 9;</code>
     */
    @java.lang.Override
    public int getSecretLocked() {
      return secretLocked_;
    }
    /**
     * <code>int32 secret_locked = 9;</code>
     */
    private void setSecretLocked(int value) {
      
      secretLocked_ = value;
    }
    /**
     * <code>int32 secret_locked = 9;</code>
     */
    private void clearSecretLocked() {
      
      secretLocked_ = 0;
    }

    public static final int ON_MULTI_GUESTS_FIELD_NUMBER = 10;
    private int onMultiGuests_;
    /**
     * <code>int32 on_multi_guests = 10;</code>
     */
    @java.lang.Override
    public int getOnMultiGuests() {
      return onMultiGuests_;
    }
    /**
     * <code>int32 on_multi_guests = 10;</code>
     */
    private void setOnMultiGuests(int value) {
      
      onMultiGuests_ = value;
    }
    /**
     * <code>int32 on_multi_guests = 10;</code>
     */
    private void clearOnMultiGuests() {
      
      onMultiGuests_ = 0;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Called first so that memoizedSerializedSize is filled in. The return value is not needed
      // here.
      getSerializedSize();
      // A field equal to zero is not written at all. A reader therefore cannot tell 0 from absent,
      // and an all-zero message encodes to zero bytes.
      if (overReason_ != 0) {
        output.writeInt32(1, overReason_);
      }
      if (guestRank_ != 0) {
        output.writeInt32(2, guestRank_);
      }
      if (stayTime_ != 0L) {
        output.writeInt64(3, stayTime_);
      }
      // Every element is written with its own tag (tag byte 32), not packed. Zero elements are
      // written too, and an empty list writes nothing.
      for (int i = 0; i < otherUid_.size(); i++) {
        output.writeUInt64(4, otherUid_.getLong(i));
      }
      if (stayTime1_ != 0L) {
        output.writeInt64(5, stayTime1_);
      }
      if (stayTime2_ != 0L) {
        output.writeInt64(6, stayTime2_);
      }
      if (onlineType_ != 0) {
        output.writeInt32(8, onlineType_);
      }
      if (secretLocked_ != 0) {
        output.writeInt32(9, secretLocked_);
      }
      if (onMultiGuests_ != 0) {
        output.writeInt32(10, onMultiGuests_);
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. After the first call the cached value is
      // returned as is, so it stays correct only if no field changes afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // A negative int32 is sign-extended to a ten-byte varint, plus one tag byte.
      if (overReason_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, overReason_);
      }
      if (guestRank_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, guestRank_);
      }
      if (stayTime_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(3, stayTime_);
      }
      {
        // Example: other_uid [1, 300] gives varints of 1 and 2 bytes, so dataSize is 3. Adding 2
        // tag bytes makes 5. One tag byte per element holds because tag 32 is below 128.
        int dataSize = 0;
        for (int i = 0; i < otherUid_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeUInt64SizeNoTag(otherUid_.getLong(i));
        }
        size += dataSize;
        // one tag byte per element
        size += getOtherUidList().size();
      }
      if (stayTime1_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(5, stayTime1_);
      }
      if (stayTime2_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(6, stayTime2_);
      }
      if (onlineType_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(8, onlineType_);
      }
      if (secretLocked_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(9, secretLocked_);
      }
      if (onMultiGuests_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(10, onMultiGuests_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static EventOuterClass.MikeInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventOuterClass.MikeInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventOuterClass.MikeInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static EventOuterClass.MikeInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static EventOuterClass.MikeInfo parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventOuterClass.MikeInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventOuterClass.MikeInfo parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static EventOuterClass.MikeInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static EventOuterClass.MikeInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static EventOuterClass.MikeInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Builders start from the default instance, so every field starts at zero and the list
      // starts empty.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EventOuterClass.MikeInfo prototype) {
      // The prototype is merged in. Because zero counts as unset, only its nonzero fields and its
      // list elements are copied.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          EventOuterClass.MikeInfo, Builder> implements
        EventOuterClass.MikeInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 over_reason = 1;</code>
       */
      @java.lang.Override
      public int getOverReason() {
        return instance.getOverReason();
      }
      /**
       * <code>int32 over_reason = 1;</code>
       */
      public Builder setOverReason(int value) {
        // copyOnWrite comes before every change, so a message already built from this builder is
        // not modified by later setter calls.
        copyOnWrite();
        instance.setOverReason(value);
        return this;
      }
      /**
       * <code>int32 over_reason = 1;</code>
       */
      public Builder clearOverReason() {
        copyOnWrite();
        instance.clearOverReason();
        return this;
      }

      /**
       * <code>int32 guest_rank = 2;</code>
       */
      @java.lang.Override
      public int getGuestRank() {
        return instance.getGuestRank();
      }
      /**
       * <code>int32 guest_rank = 2;</code>
       */
      public Builder setGuestRank(int value) {
        copyOnWrite();
        instance.setGuestRank(value);
        return this;
      }
      /**
       * <code>int32 guest_rank = 2;</code>
       */
      public Builder clearGuestRank() {
        copyOnWrite();
        instance.clearGuestRank();
        return this;
      }

      /**
       * <code>int64 stay_time = 3;</code>
       */
      @java.lang.Override
      public long getStayTime() {
        return instance.getStayTime();
      }
      /**
       * <code>int64 stay_time = 3;</code>
       */
      public Builder setStayTime(long value) {
        copyOnWrite();
        instance.setStayTime(value);
        return this;
      }
      /**
       * <code>int64 stay_time = 3;</code>
       */
      public Builder clearStayTime() {
        copyOnWrite();
        instance.clearStayTime();
        return this;
      }

      /**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      @java.lang.Override
      public java.util.List<java.lang.Long>
          getOtherUidList() {
        // Wrapped so callers cannot change the list directly and skip copyOnWrite.
        return java.util.Collections.unmodifiableList(
            instance.getOtherUidList());
      }
      /**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      @java.lang.Override
      public int getOtherUidCount() {
        return instance.getOtherUidCount();
      }/**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      @java.lang.Override
      public long getOtherUid(int index) {
        return instance.getOtherUid(index);
      }
      /**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      public Builder setOtherUid(
          int index, long value) {
        copyOnWrite();
        instance.setOtherUid(index, value);
        return this;
      }
      /**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      public Builder addOtherUid(long value) {
        copyOnWrite();
        instance.addOtherUid(value);
        return this;
      }
      /**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      public Builder addAllOtherUid(
          java.lang.Iterable<? extends java.lang.Long> values) {
        copyOnWrite();
        instance.addAllOtherUid(values);
        return this;
      }
      /**
       * <code>repeated uint64 other_uid = 4;</code>
       */
      public Builder clearOtherUid() {
        copyOnWrite();
        instance.clearOtherUid();
        return this;
      }

      /**
       * <code>int64 stay_time1 = 5;</code>
       */
      @java.lang.Override
      public long getStayTime1() {
        return instance.getStayTime1();
      }
      /**
       * <code>int64 stay_time1 = 5;</code>
       */
      public Builder setStayTime1(long value) {
        copyOnWrite();
        instance.setStayTime1(value);
        return this;
      }
      /**
       * <code>int64 stay_time1 = 5;</code>
       */
      public Builder clearStayTime1() {
        copyOnWrite();
        instance.clearStayTime1();
        return this;
      }

      /**
       * <code>int64 stay_time2 = 6;</code>
       */
      @java.lang.Override
      public long getStayTime2() {
        return instance.getStayTime2();
      }
      /**
       * <code>int64 stay_time2 = 6;</code>
       */
      public Builder setStayTime2(long value) {
        copyOnWrite();
        instance.setStayTime2(value);
        return this;
      }
      /**
       * <code>int64 stay_time2 = 6;</code>
       */
      public Builder clearStayTime2() {
        copyOnWrite();
        instance.clearStayTime2();
        return this;
      }

      /**
       * <code>int32 online_type = 8;</code>
       */
      @java.lang.Override
      public int getOnlineType() {
        return instance.getOnlineType();
      }
      /**
       * <code>int32 online_type = 8;</code>
       */
      public Builder setOnlineType(int value) {
        copyOnWrite();
        instance.setOnlineType(value);
        return this;
      }
      /**
       * <code>int32 online_type = 8;</code>
       */
      public Builder clearOnlineType() {
        copyOnWrite();
        instance.clearOnlineType();
        return this;
      }

      /**
       * <code>int32 secret_locked = 9;</code>
       */
      @java.lang.Override
      public int getSecretLocked() {
        return instance.getSecretLocked();
      }
      /**
       * <code>int32 secret_locked = 9;</code>
       */
      public Builder setSecretLocked(int value) {
        copyOnWrite();
        instance.setSecretLocked(value);
        return this;
      }
      /**
       * <code>int32 secret_locked = 9;</code>
       */
      public Builder clearSecretLocked() {
        copyOnWrite();
        instance.clearSecretLocked();
        return this;
      }

      /**
       * <code>int32 on_multi_guests = 10;</code>
       */
      @java.lang.Override
      public int getOnMultiGuests() {
        return instance.getOnMultiGuests();
      }
      /**
       * <code>int32 on_multi_guests = 10;</code>
       */
      public Builder setOnMultiGuests(int value) {
        copyOnWrite();
        instance.setOnMultiGuests(value);
        return this;
      }
      /**
       * <code>int32 on_multi_guests = 10;</code>
       */
      public Builder clearOnMultiGuests() {
        copyOnWrite();
        instance.clearOnMultiGuests();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new EventOuterClass.MikeInfo();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing. The scalar fields can change only through the private
          // setters.
          otherUid_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new EventOuterClass.MikeInfo.Builder();
        }
        case VISIT: {
          com.google.protobuf.GeneratedMessageLite.Visitor visitor =
              (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
          EventOuterClass.MikeInfo other = (EventOuterClass.MikeInfo) arg1;
          // Presence is passed as value != 0. To a merging visitor, a zero in other therefore
          // counts as unset and leaves this field as it is.
          overReason_ = visitor.visitInt(overReason_ != 0, overReason_,
              other.overReason_ != 0, other.overReason_);
          guestRank_ = visitor.visitInt(guestRank_ != 0, guestRank_,
              other.guestRank_ != 0, other.guestRank_);
          stayTime_ = visitor.visitLong(stayTime_ != 0L, stayTime_,
              other.stayTime_ != 0L, other.stayTime_);
          // Lists have no presence flag. When merging, the elements of other are appended, not
          // used to replace these.
          otherUid_ = visitor.visitLongList(otherUid_, other.otherUid_);
          stayTime1_ = visitor.visitLong(stayTime1_ != 0L, stayTime1_,
              other.stayTime1_ != 0L, other.stayTime1_);
          stayTime2_ = visitor.visitLong(stayTime2_ != 0L, stayTime2_,
              other.stayTime2_ != 0L, other.stayTime2_);
          onlineType_ = visitor.visitInt(onlineType_ != 0, onlineType_,
              other.onlineType_ != 0, other.onlineType_);
          secretLocked_ = visitor.visitInt(secretLocked_ != 0, secretLocked_,
              other.secretLocked_ != 0, other.secretLocked_);
          onMultiGuests_ = visitor.visitInt(onMultiGuests_ != 0, onMultiGuests_,
              other.onMultiGuests_ != 0, other.onMultiGuests_);
          // The bit field is combined only when merging.
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left 3, ORed with the wire type. 8, 16, 24, 40,
              // 48, 64, 72 and 80 are varint fields 1, 2, 3, 5, 6, 8, 9 and 10. 0 means end of
              // input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 8: {
                  // If a scalar field appears more than once, the last value read wins.
                  overReason_ = input.readInt32();
                  break;
                }
                case 16: {
                  guestRank_ = input.readInt32();
                  break;
                }
                case 24: {
                  stayTime_ = input.readInt64();
                  break;
                }
                case 32: {
                  // A one-element, unpacked other_uid. Repeated occurrences add to the list, and
                  // the list is copied before the first add when it is not modifiable.
                  if (!otherUid_.isModifiable()) {
                    otherUid_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(otherUid_);
                  }
                  otherUid_.addLong(input.readUInt64());
                  break;
                }
                case 34: {
                  // packed form of other_uid
                  int limit = input.pushLimit(input.readRawVarint32());
                  if (!otherUid_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    otherUid_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(otherUid_);
                  }
                  // Each varint in the run becomes one element, so both encodings of other_uid
                  // build the same list.
                  while (input.getBytesUntilLimit() > 0) {
                    otherUid_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 40: {
                  stayTime1_ = input.readInt64();
                  break;
                }
                case 48: {
                  stayTime2_ = input.readInt64();
                  break;
                }
                case 64: {
                  onlineType_ = input.readInt32();
                  break;
                }
                case 72: {
                  secretLocked_ = input.readInt32();
                  break;
                }
                case 80: {
                  onMultiGuests_ = input.readInt32();
                  break;
                }
                default: {
                  // Tags not listed above are skipped. skipField returns false on an end-group
                  // tag, which ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse errors come out as unchecked exceptions carrying the partly filled message.
              // A plain IOException is first wrapped as InvalidProtocolBufferException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // After a stream merge, the parsed data stays in this instance. The returned value is
          // the default instance.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<EventOuterClass.MikeInfo> parser = PARSER;
          // Double-checked locking. PARSER is volatile, so a parser created by one thread is fully
          // visible to others, and only one is ever stored.
          if (parser == null) {
            synchronized (EventOuterClass.MikeInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<EventOuterClass.MikeInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      // Method kinds not handled above are not supported.
      throw new UnsupportedOperationException();
    }


    private static final EventOuterClass.MikeInfo DEFAULT_INSTANCE;
    static {
      // Frozen at class load. This single shared instance backs every builder and parse, so it
      // must never be changed.
      DEFAULT_INSTANCE = new MikeInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static EventOuterClass.MikeInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MikeInfo> PARSER;

    public static com.google.protobuf.Parser<EventOuterClass.MikeInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
}

  /**
   * Read-only view shared by the message and its Builder, so reading code can accept either one.
   */
  public interface MikeInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 over_reason = 1;</code>
     */
    int getOverReason();

    /**
     * <code>int32 guest_rank = 2;</code>
     */
    int getGuestRank();

    /**
     * <code>int64 stay_time = 3;</code>
     */
    long getStayTime();

    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    java.util.List<java.lang.Long> getOtherUidList();
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    int getOtherUidCount();
    /**
     * <code>repeated uint64 other_uid = 4;</code>
     */
    long getOtherUid(int index);

    /**
     * <code>int64 stay_time1 = 5;</code>
     */
    long getStayTime1();

    /**
     * <code>int64 stay_time2 = 6;</code>
     */
    long getStayTime2();

    /**
     * <code>int32 online_type = 8;</code>
     */
    int getOnlineType();

    /**
     * <code>int32 secret_locked = 9;</code>
     */
    int getSecretLocked();

    /**
     * <code>int32 on_multi_guests = 10;</code>
     */
    int getOnMultiGuests();
  }
    // GiftInfo message: its fields, parsing entry points, merge and serialization logic, and its builder.
    public static final class GiftInfo extends GeneratedMessageLite<GiftInfo, GiftInfo.Builder> implements GiftInfoOrBuilder {
        /**
         * Each of these numbers must match the number used in writeTo, getSerializedSize and the
         * tag tests in the stream merge, e.g. 5 << 3 = 40 for comboCnt.
         */
        public static final int COMBO_CNT_FIELD_NUMBER = 5;
        public static final int ENTER_FIELD_NUMBER = 7;
        public static final int GIFTID_FIELD_NUMBER = 1;
        public static final int GIFT_CNT_FIELD_NUMBER = 2;
        public static final int GIFT_CURRENCY_FIELD_NUMBER = 3;
        public static final int GIFT_VALUE_FIELD_NUMBER = 4;
        private static volatile Parser<GiftInfo> PARSER = null;
        public static final int SEND_UID_FIELD_NUMBER = 6;
        public static final int TAB_FIELD_NUMBER = 8;
        public static final int TAB_RANK_FIELD_NUMBER = 9;
        /**
         * Shared by every builder and parser. It is never written to, because builders copy before
         * their first change and the static block below freezes it.
         */
        private static final GiftInfo DEFAULT_INSTANCE = new GiftInfo();
        private int comboCnt_;
        private int enter_;
        private int giftCnt_;
        private int giftCurrency_;
        private int giftValue_;
        private int giftid_;
        private long sendUid_;
        private int tab_;
        private int tabRank_;

        private GiftInfo() {
        }

        private void clearComboCnt() {
            this.comboCnt_ = 0;
        }

        private void clearEnter() {
            this.enter_ = 0;
        }

        private void clearGiftCnt() {
            this.giftCnt_ = 0;
        }

        private void clearGiftCurrency() {
            this.giftCurrency_ = 0;
        }

        private void clearGiftValue() {
            this.giftValue_ = 0;
        }

        private void clearGiftid() {
            this.giftid_ = 0;
        }

        private void clearSendUid() {
            this.sendUid_ = 0;
        }

        private void clearTab() {
            this.tab_ = 0;
        }

        private void clearTabRank() {
            this.tabRank_ = 0;
        }

        public static GiftInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Only nonzero fields of giftInfo are carried over. A zero field stays at the default 0,
         * so the result equals giftInfo.
         */
        public static Builder newBuilder(GiftInfo giftInfo) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(giftInfo);
        }

        /**
         * Reads a length prefix first, then exactly that many bytes, so several messages can be
         * read one after another from one stream.
         */
        public static GiftInfo parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GiftInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static GiftInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static GiftInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GiftInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static GiftInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static Parser<GiftInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Setters and clearers are private, so only the builder changes a message. Setting 0 is
         * the same as clearing: the field is then left out of the encoding.
         */
        private void setComboCnt(int value) {
            this.comboCnt_ = value;
        }

        private void setEnter(int value) {
            this.enter_ = value;
        }

        private void setGiftCnt(int value) {
            this.giftCnt_ = value;
        }

        private void setGiftCurrency(int value) {
            this.giftCurrency_ = value;
        }

        private void setGiftValue(int value) {
            this.giftValue_ = value;
        }

        private void setGiftid(int value) {
            this.giftid_ = value;
        }

        /**
         * Any long is accepted, and a negative value still encodes as 10 bytes because it is
         * written as an unsigned 64-bit value.
         */
        private void setSendUid(long value) {
            this.sendUid_ = value;
        }

        private void setTab(int value) {
            this.tab_ = value;
        }

        private void setTabRank(int value) {
            this.tabRank_ = value;
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            boolean z = false;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new GiftInfo();
                // There are no required fields, so any non-null result reports the message as
                // initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // All fields are primitives, so there is nothing to freeze.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    GiftInfo giftInfo = (GiftInfo) arg1;
                    // Zero counts as "not set" for every field. A nonzero value in giftInfo
                    // replaces this one, and a zero leaves it unchanged, so merging can never
                    // reset a field to 0.
                    this.giftid_ = visitor.visitInt(this.giftid_ != 0, this.giftid_, giftInfo.giftid_ != 0, giftInfo.giftid_);
                    this.giftCnt_ = visitor.visitInt(this.giftCnt_ != 0, this.giftCnt_, giftInfo.giftCnt_ != 0, giftInfo.giftCnt_);
                    this.giftCurrency_ = visitor.visitInt(this.giftCurrency_ != 0, this.giftCurrency_, giftInfo.giftCurrency_ != 0, giftInfo.giftCurrency_);
                    this.giftValue_ = visitor.visitInt(this.giftValue_ != 0, this.giftValue_, giftInfo.giftValue_ != 0, giftInfo.giftValue_);
                    this.comboCnt_ = visitor.visitInt(this.comboCnt_ != 0, this.comboCnt_, giftInfo.comboCnt_ != 0, giftInfo.comboCnt_);
                    this.sendUid_ = visitor.visitLong(this.sendUid_ != 0, this.sendUid_, giftInfo.sendUid_ != 0, giftInfo.sendUid_);
                    this.enter_ = visitor.visitInt(this.enter_ != 0, this.enter_, giftInfo.enter_ != 0, giftInfo.enter_);
                    this.tab_ = visitor.visitInt(this.tab_ != 0, this.tab_, giftInfo.tab_ != 0, giftInfo.tab_);
                    // z doubles as tabRank's presence flag here. This case returns before the
                    // stream loop, so the stream loop still starts with z false.
                    if (this.tabRank_ != 0) {
                        z = true;
                    }
                    this.tabRank_ = visitor.visitInt(z, this.tabRank_, giftInfo.tabRank_ != 0, giftInfo.tabRank_);
                    MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (!z) {
                        try {
                            // Each tag is (field number << 3) | wire type, so 8 is field 1 as a
                            // varint and 72 is field 9. A field number or wire type other than
                            // these falls to skipField, so it is dropped and writeTo never emits
                            // it again.
                            int readTag = codedInputStream.readTag();
                            // A tag of 0 means the input is exhausted. Here z starts false and
                            // serves as the loop's done flag.
                            if (readTag == 0) {
                                z = true;
                            } else if (readTag == 8) {
                                // If a field appears more than once in the input, the last value
                                // wins, and merging into a non-empty message overwrites only the
                                // fields that are present.
                                this.giftid_ = codedInputStream.readInt32();
                            } else if (readTag == 16) {
                                this.giftCnt_ = codedInputStream.readInt32();
                            } else if (readTag == 24) {
                                this.giftCurrency_ = codedInputStream.readInt32();
                            } else if (readTag == 32) {
                                this.giftValue_ = codedInputStream.readInt32();
                            } else if (readTag == 40) {
                                this.comboCnt_ = codedInputStream.readInt32();
                            } else if (readTag == 48) {
                                // sendUid is uint64 on the wire but a signed long here, so values
                                // above Long.MAX_VALUE read back as negative. writeUInt64 writes
                                // the same 64 bits, so a round trip keeps the value.
                                this.sendUid_ = codedInputStream.readUInt64();
                            } else if (readTag == 56) {
                                this.enter_ = codedInputStream.readInt32();
                            } else if (readTag == 64) {
                                this.tab_ = codedInputStream.readInt32();
                            } else if (readTag == 72) {
                                this.tabRank_ = codedInputStream.readInt32();
                            } else if (!codedInputStream.skipField(readTag)) {
                                z = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod cannot throw checked exceptions, so parse errors are
                            // wrapped. setUnfinishedMessage attaches the fields read before the
                            // failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                // Falls through to the shared return of DEFAULT_INSTANCE below. A completed stream
                // merge reaches that return too.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked lazy creation. PARSER is volatile, so another thread never
                    // sees a partly built parser. At most one parser is stored, even under
                    // contention.
                    if (PARSER == null) {
                        synchronized (GiftInfo.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        @Override
        public int getComboCnt() {
            return this.comboCnt_;
        }

        @Override
        public int getEnter() {
            return this.enter_;
        }

        @Override
        public int getGiftCnt() {
            return this.giftCnt_;
        }

        @Override
        public int getGiftCurrency() {
            return this.giftCurrency_;
        }

        @Override
        public int getGiftValue() {
            return this.giftValue_;
        }

        @Override
        public int getGiftid() {
            return this.giftid_;
        }

        @Override
        public long getSendUid() {
            return this.sendUid_;
        }

        @Override
        public int getSerializedSize() {
            // -1 means the size is not yet computed. Caching is sound because a built message is
            // never changed again: the builder copies before it mutates.
            int i = this.memoizedSerializedSize;
            if (i != -1) {
                return i;
            }
            // A zero field adds nothing. Example: giftid 1 costs 1 tag byte plus 1 value byte, 2
            // in all. A negative int32 is sign-extended to 10 value bytes, so giftid -1 costs 11.
            int computeInt32Size = this.giftid_ != 0 ? 0 + CodedOutputStream.computeInt32Size(1, this.giftid_) : 0;
            if (this.giftCnt_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(2, this.giftCnt_);
            }
            if (this.giftCurrency_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(3, this.giftCurrency_);
            }
            if (this.giftValue_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(4, this.giftValue_);
            }
            if (this.comboCnt_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(5, this.comboCnt_);
            }
            if (this.sendUid_ != 0) {
                // This adds the uint64 size into the same running total, so the variable's name
                // covers more than the int32 fields.
                computeInt32Size += CodedOutputStream.computeUInt64Size(6, this.sendUid_);
            }
            if (this.enter_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(7, this.enter_);
            }
            if (this.tab_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(8, this.tab_);
            }
            if (this.tabRank_ != 0) {
                computeInt32Size += CodedOutputStream.computeInt32Size(9, this.tabRank_);
            }
            this.memoizedSerializedSize = computeInt32Size;
            return computeInt32Size;
        }

        @Override
        public int getTab() {
            return this.tab_;
        }

        @Override
        public int getTabRank() {
            return this.tabRank_;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // This must test the same fields, with the same zero rule, as getSerializedSize, or
            // the cached size will not match the bytes written. Fields go out in field-number
            // order, 1 through 9.
            if (this.giftid_ != 0) {
                codedOutputStream.writeInt32(1, this.giftid_);
            }
            if (this.giftCnt_ != 0) {
                codedOutputStream.writeInt32(2, this.giftCnt_);
            }
            if (this.giftCurrency_ != 0) {
                codedOutputStream.writeInt32(3, this.giftCurrency_);
            }
            if (this.giftValue_ != 0) {
                codedOutputStream.writeInt32(4, this.giftValue_);
            }
            if (this.comboCnt_ != 0) {
                codedOutputStream.writeInt32(5, this.comboCnt_);
            }
            if (this.sendUid_ != 0) {
                codedOutputStream.writeUInt64(6, this.sendUid_);
            }
            if (this.enter_ != 0) {
                codedOutputStream.writeInt32(7, this.enter_);
            }
            if (this.tab_ != 0) {
                codedOutputStream.writeInt32(8, this.tab_);
            }
            if (this.tabRank_ != 0) {
                codedOutputStream.writeInt32(9, this.tabRank_);
            }
        }

        /**
         * Starts out pointing at the shared default instance. Each setter and clearer calls
         * copyOnWrite first, so the first change works on a private copy, and messages already
         * built from this builder stay unchanged.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<GiftInfo, Builder> implements GiftInfoOrBuilder {
            private Builder() {
                super(GiftInfo.DEFAULT_INSTANCE);
            }

            public Builder clearComboCnt() {
                copyOnWrite();
                this.instance.clearComboCnt();
                return this;
            }

            public Builder clearEnter() {
                copyOnWrite();
                this.instance.clearEnter();
                return this;
            }

            public Builder clearGiftCnt() {
                copyOnWrite();
                this.instance.clearGiftCnt();
                return this;
            }

            public Builder clearGiftCurrency() {
                copyOnWrite();
                this.instance.clearGiftCurrency();
                return this;
            }

            public Builder clearGiftValue() {
                copyOnWrite();
                this.instance.clearGiftValue();
                return this;
            }

            public Builder clearGiftid() {
                copyOnWrite();
                this.instance.clearGiftid();
                return this;
            }

            public Builder clearSendUid() {
                copyOnWrite();
                this.instance.clearSendUid();
                return this;
            }

            public Builder clearTab() {
                copyOnWrite();
                this.instance.clearTab();
                return this;
            }

            public Builder clearTabRank() {
                copyOnWrite();
                this.instance.clearTabRank();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getComboCnt() {
                return this.instance.getComboCnt();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getEnter() {
                return this.instance.getEnter();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftCnt() {
                return this.instance.getGiftCnt();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftCurrency() {
                return this.instance.getGiftCurrency();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftValue() {
                return this.instance.getGiftValue();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftid() {
                return this.instance.getGiftid();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public long getSendUid() {
                return this.instance.getSendUid();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getTab() {
                return this.instance.getTab();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getTabRank() {
                return this.instance.getTabRank();
            }

            public Builder setComboCnt(int value) {
                copyOnWrite();
                this.instance.setComboCnt(value);
                return this;
            }

            public Builder setEnter(int value) {
                copyOnWrite();
                this.instance.setEnter(value);
                return this;
            }

            public Builder setGiftCnt(int value) {
                copyOnWrite();
                this.instance.setGiftCnt(value);
                return this;
            }

            public Builder setGiftCurrency(int value) {
                copyOnWrite();
                this.instance.setGiftCurrency(value);
                return this;
            }

            public Builder setGiftValue(int value) {
                copyOnWrite();
                this.instance.setGiftValue(value);
                return this;
            }

            public Builder setGiftid(int value) {
                copyOnWrite();
                this.instance.setGiftid(value);
                return this;
            }

            public Builder setSendUid(long value) {
                copyOnWrite();
                this.instance.setSendUid(value);
                return this;
            }

            public Builder setTab(int value) {
                copyOnWrite();
                this.instance.setTab(value);
                return this;
            }

            public Builder setTabRank(int value) {
                copyOnWrite();
                this.instance.setTabRank(value);
                return this;
            }
        }

        static {
            // This must run after DEFAULT_INSTANCE is assigned above. Static initializers run in
            // textual order.
            DEFAULT_INSTANCE.makeImmutable();
        }
    }

    /**
     * Read-only view shared by the message and its builder. Getters on either one return 0 for any
     * field that is unset.
     */
    public interface GiftInfoOrBuilder extends MessageLiteOrBuilder {
        int getComboCnt();

        int getEnter();

        int getGiftCnt();

        int getGiftCurrency();

        int getGiftValue();

        int getGiftid();

        long getSendUid();

        int getTab();

        int getTabRank();
    }
  /**
   * Three scalar fields with proto3 rules: no presence tracking, and 0 stands for unset.
   */
  public static final class ExitInfo extends
      GeneratedMessageLite<ExitInfo, ExitInfo.Builder> implements
      ExitInfoOrBuilder {
    private ExitInfo() {}
    /**
     * Field numbers here must match the tags read in MERGE_FROM_STREAM and the numbers passed to
     * writeTo.
     */
    public static final int TYPE_FIELD_NUMBER = 1;
    private int type_;
    /**
     * <code>int32 type = 1;</code>
     * @return The type.
     */
    @java.lang.Override
    public int getType() {
      return type_;
    }
    /**
     * <code>int32 type = 1;</code>
     * @param value The type to set.
     */
    private void setType(int value) {
      
      type_ = value;
    }
    /**
     * <code>int32 type = 1;</code>
     */
    private void clearType() {
      
      type_ = 0;
    }

    public static final int STAY_TIME1_FIELD_NUMBER = 2;
    private long stayTime1_;
    /**
     * <code>int64 stay_time1 = 2;</code>
     * @return The stayTime1.
     */
    @java.lang.Override
    public long getStayTime1() {
      return stayTime1_;
    }
    /**
     * <code>int64 stay_time1 = 2;</code>
     * @param value The stayTime1 to set.
     */
    private void setStayTime1(long value) {
      
      stayTime1_ = value;
    }
    /**
     * <code>int64 stay_time1 = 2;</code>
     */
    private void clearStayTime1() {
      
      stayTime1_ = 0L;
    }

    public static final int STAY_TIME2_FIELD_NUMBER = 3;
    private long stayTime2_;
    /**
     * <code>int64 stay_time2 = 3;</code>
     * @return The stayTime2.
     */
    @java.lang.Override
    public long getStayTime2() {
      return stayTime2_;
    }
    /**
     * <code>int64 stay_time2 = 3;</code>
     * @param value The stayTime2 to set.
     */
    private void setStayTime2(long value) {
      
      stayTime2_ = value;
    }
    /**
     * <code>int64 stay_time2 = 3;</code>
     */
    private void clearStayTime2() {
      
      stayTime2_ = 0L;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Zero values are not written, so a field set to 0 reads back the same as one never set;
      // fields go out in ascending number order.
      if (type_ != 0) {
        output.writeInt32(1, type_);
      }
      if (stayTime1_ != 0L) {
        output.writeInt64(2, stayTime1_);
      }
      if (stayTime2_ != 0L) {
        output.writeInt64(3, stayTime2_);
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A cached value of -1 means the size has not been worked out yet; the cache holds because a
      // built message's fields no longer change, as builders copy before they write.
      if (size != -1) return size;

      // The conditions must match writeTo field for field, or the size and the written bytes
      // disagree.
      size = 0;
      if (type_ != 0) {
        // Example: type_ = 1 takes 2 bytes (1 tag, 1 value); a negative int32 is sign-extended and
        // takes 1 + 10 = 11 bytes.
        size += CodedOutputStream.computeInt32Size(1, type_);
      }
      if (stayTime1_ != 0L) {
        // Example: stayTime1_ = 300 takes 1 tag byte plus 2 varint bytes, 3 in all.
        size += CodedOutputStream.computeInt64Size(2, stayTime1_);
      }
      if (stayTime2_ != 0L) {
        size += CodedOutputStream.computeInt64Size(3, stayTime2_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      // Reads a varint length prefix first, then exactly that many bytes as the message.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Each builder starts from the shared default, which copyOnWrite never changes.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(sg.cymeza.voicechat.event.EventOuterClass.ExitInfo prototype) {
      // Only the prototype's non-default fields are merged in, so zero and empty values there
      // change nothing.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ExitInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          sg.cymeza.voicechat.event.EventOuterClass.ExitInfo, Builder> implements
        sg.cymeza.voicechat.event.EventOuterClass.ExitInfoOrBuilder {
      // Construct using sg.cymeza.voicechat.event.EventOuterClass.ExitInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 type = 1;</code>
       * @return The type.
       */
      @java.lang.Override
      public int getType() {
        return instance.getType();
      }
      /**
       * <code>int32 type = 1;</code>
       * @param value The type to set.
       * @return This builder for chaining.
       */
      public Builder setType(int value) {
        // The instance may already be shared with a message returned by build(), so it is copied
        // before the change.
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      /**
       * <code>int32 type = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearType() {
        // Resetting to 0 means the field is no longer written.
        copyOnWrite();
        instance.clearType();
        return this;
      }

      /**
       * <code>int64 stay_time1 = 2;</code>
       * @return The stayTime1.
       */
      @java.lang.Override
      public long getStayTime1() {
        return instance.getStayTime1();
      }
      /**
       * <code>int64 stay_time1 = 2;</code>
       * @param value The stayTime1 to set.
       * @return This builder for chaining.
       */
      public Builder setStayTime1(long value) {
        copyOnWrite();
        instance.setStayTime1(value);
        return this;
      }
      /**
       * <code>int64 stay_time1 = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearStayTime1() {
        copyOnWrite();
        instance.clearStayTime1();
        return this;
      }

      /**
       * <code>int64 stay_time2 = 3;</code>
       * @return The stayTime2.
       */
      @java.lang.Override
      public long getStayTime2() {
        return instance.getStayTime2();
      }
      /**
       * <code>int64 stay_time2 = 3;</code>
       * @param value The stayTime2 to set.
       * @return This builder for chaining.
       */
      public Builder setStayTime2(long value) {
        copyOnWrite();
        instance.setStayTime2(value);
        return this;
      }
      /**
       * <code>int64 stay_time2 = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStayTime2() {
        copyOnWrite();
        instance.clearStayTime2();
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Parsing and copyOnWrite fill a fresh instance so the default stays untouched.
          return new sg.cymeza.voicechat.event.EventOuterClass.ExitInfo();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          sg.cymeza.voicechat.event.EventOuterClass.ExitInfo other =
              (sg.cymeza.voicechat.event.EventOuterClass.ExitInfo) arg1;
          type_ = visitor.visitInt(type_ != 0, type_,
              other.type_ != 0, other.type_);
          stayTime1_ = visitor.visitLong(stayTime1_ != 0L, stayTime1_,
              other.stayTime1_ != 0L, other.stayTime1_);
          stayTime2_ = visitor.visitLong(stayTime2_ != 0L, stayTime2_,
              other.stayTime2_ != 0L, other.stayTime2_);
          GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // readTag returns 0 only when the input is used up, which ends the loop normally.
              if (tag == 0) {
                done = true;
              } else if (tag == 8) {
                type_ = input.readInt32();
              } else if (tag == 16) {
                stayTime1_ = input.readInt64();
              } else if (tag == 24) {
                stayTime2_ = input.readInt64();
              } else if (!input.skipField(tag)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              // The checked parse error is wrapped in a RuntimeException because dynamicMethod
              // cannot throw it; the partly filled message goes along with it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Other I/O failures are turned into InvalidProtocolBufferException with the same
              // text, so callers see one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<sg.cymeza.voicechat.event.EventOuterClass.ExitInfo> parser = PARSER;
          // Double-checked locking: the parser is built once, and PARSER is volatile so other
          // threads see it fully built.
          if (parser == null) {
            synchronized (sg.cymeza.voicechat.event.EventOuterClass.ExitInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<sg.cymeza.voicechat.event.EventOuterClass.ExitInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      // Any method kind not listed above is rejected.
      throw new UnsupportedOperationException();
    }


    private static final sg.cymeza.voicechat.event.EventOuterClass.ExitInfo DEFAULT_INSTANCE;
    static {
      // The one shared instance with every field at its default; it is made immutable because
      // parsers and builders start from it.
      DEFAULT_INSTANCE = new ExitInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static sg.cymeza.voicechat.event.EventOuterClass.ExitInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ExitInfo> PARSER;

    public static Parser<ExitInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read access shared by ExitInfo and its Builder.
   */
  public interface ExitInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>int32 type = 1;</code>
     * @return The type.
     */
    int getType();

    /**
     * <code>int64 stay_time1 = 2;</code>
     * @return The stayTime1.
     */
    long getStayTime1();

    /**
     * <code>int64 stay_time2 = 3;</code>
     * @return The stayTime2.
     */
    long getStayTime2();
  }

    /**
     * One string field; msg_ is always non-null, and empty stands for unset.
     */
    public static final class MessageInfo extends
      GeneratedMessageLite<MessageInfo, MessageInfo.Builder> implements
      MessageInfoOrBuilder {
    private MessageInfo() {
      // msg_ starts as an empty string rather than null, which the isEmpty checks rely on.
      msg_ = "";
    }
    public static final int MSG_FIELD_NUMBER = 1;
    private String msg_;
    /**
     * <code>string msg = 1;</code>
     * @return The msg.
     */
    @java.lang.Override
    public String getMsg() {
      return msg_;
    }
    /**
     * <code>string msg = 1;</code>
     * @return The bytes for msg.
     */
    @java.lang.Override
    public ByteString
        getMsgBytes() {
      // Each call encodes a new UTF-8 copy of msg_.
      return ByteString.copyFromUtf8(msg_);
    }
    /**
     * <code>string msg = 1;</code>
     * @param value The msg to set.
     */
    private void setMsg(
        String value) {
      // This throws NullPointerException on null, so msg_ is never null and isEmpty in writeTo
      // cannot fail.
      value.getClass();
  
      msg_ = value;
    }
    /**
     * <code>string msg = 1;</code>
     */
    private void clearMsg() {
  
      // This resets to the default's empty string, so the field is once more left out when
      // written.
      msg_ = getDefaultInstance().getMsg();
    }
    /**
     * <code>string msg = 1;</code>
     * @param value The bytes for msg to set.
     */
    private void setMsgBytes(
        ByteString value) {
      
      msg_ = ByteStringConverter.convert(value, value);
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // An empty string is left out. Example: "hi" is written as 1 tag byte, 1 length byte and 2
      // data bytes, 4 in all.
      if (!msg_.isEmpty()) {
        output.writeString(1, getMsg());
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!msg_.isEmpty()) {
        // Counts the tag, the varint length and the UTF-8 bytes, which must match what writeTo
        // emits.
        size += CodedOutputStream.computeStringSize(1, getMsg());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseDelimitedFrom(InputStream input)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(
        CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(sg.cymeza.voicechat.event.EventOuterClass.MessageInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MessageInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          sg.cymeza.voicechat.event.EventOuterClass.MessageInfo, Builder> implements
        sg.cymeza.voicechat.event.EventOuterClass.MessageInfoOrBuilder {
      // Construct using sg.cymeza.voicechat.event.EventOuterClass.MessageInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string msg = 1;</code>
       * @return The msg.
       */
      @java.lang.Override
      public String getMsg() {
        return instance.getMsg();
      }
      /**
       * <code>string msg = 1;</code>
       * @return The bytes for msg.
       */
      @java.lang.Override
      public ByteString
          getMsgBytes() {
        return instance.getMsgBytes();
      }
      /**
       * <code>string msg = 1;</code>
       * @param value The msg to set.
       * @return This builder for chaining.
       */
      public Builder setMsg(
          String value) {
        copyOnWrite();
        instance.setMsg(value);
        return this;
      }
      /**
       * <code>string msg = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearMsg() {
        copyOnWrite();
        instance.clearMsg();
        return this;
      }
      /**
       * <code>string msg = 1;</code>
       * @param value The bytes for msg to set.
       * @return This builder for chaining.
       */
      public Builder setMsgBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMsgBytes(value);
        return this;
      }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new sg.cymeza.voicechat.event.EventOuterClass.MessageInfo();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          sg.cymeza.voicechat.event.EventOuterClass.MessageInfo other =
              (sg.cymeza.voicechat.event.EventOuterClass.MessageInfo) arg1;
          msg_ = visitor.visitString(!msg_.isEmpty(), msg_,
              !other.msg_.isEmpty(), other.msg_);
          GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else if (tag == 10) {
                // Bytes that are not valid UTF-8 make this throw InvalidProtocolBufferException
                // instead of storing a damaged string.
                msg_ = input.readStringRequireUtf8();
              } else if (!input.skipField(tag)) {
                done = true;
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<sg.cymeza.voicechat.event.EventOuterClass.MessageInfo> parser = PARSER;
          if (parser == null) {
            synchronized (sg.cymeza.voicechat.event.EventOuterClass.MessageInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<sg.cymeza.voicechat.event.EventOuterClass.MessageInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final sg.cymeza.voicechat.event.EventOuterClass.MessageInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MessageInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static sg.cymeza.voicechat.event.EventOuterClass.MessageInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MessageInfo> PARSER;

    public static Parser<MessageInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    }

  /**
   * Read access shared by MessageInfo and its Builder.
   */
  public interface MessageInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string msg = 1;</code>
     * @return The msg.
     */
    String getMsg();
    /**
     * <code>string msg = 1;</code>
     * @return The bytes for msg.
     */
    ByteString
        getMsgBytes();
  }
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

  /**
   * A lite message with fields 1–16, 100–104, 200–202 and 300–301. Strings default to "", scalars
   * to zero or false, and defaults are left off the wire.
   */
  public static final class AppInfo extends
      com.google.protobuf.GeneratedMessageLite<
          AppInfo, AppInfo.Builder> implements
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
                /**
                 * Holds a uint64 in a signed long, so the upper half of the unsigned range is
                 * stored as negative values.
                 */
                private long uid_;
    private void clearUid() {
      
      uid_ = 0L;
    }

    public static final int DEVICE_ID_FIELD_NUMBER = 2;
                /**
                 * String fields start as "" rather than null. writeTo calls isEmpty on each of
                 * them directly, so every string field must keep a non-null value for
                 * serialization to work.
                 */
                private String deviceId_ = "";
    /**
     * <code>string device_id = 2;</code>
     */
    private void clearDeviceId() {
      
      deviceId_ = getDefaultInstance().getDeviceId();
    }

    public static final int IMEI_FIELD_NUMBER = 3;
                private String imei_ = "";
    /**
     * <code>string imei = 3;</code>
     */
    private void clearImei() {
      
      imei_ = getDefaultInstance().getImei();
    }

    public static final int IMSI_FIELD_NUMBER = 4;
                private String imsi_ = "";
    /**
     * <code>string imsi = 4;</code>
     */
    private void clearImsi() {
      
      imsi_ = getDefaultInstance().getImsi();
    }

    public static final int DPI_FIELD_NUMBER = 5;
                /**
                 * Holds a uint32 in a signed int, so values of 2^31 and above are stored as
                 * negative numbers.
                 */
                private int dpi_;
    private void clearDpi() {
      
      dpi_ = 0;
    }

    public static final int ISP_FIELD_NUMBER = 6;
                private String isp_ = "";
    /**
     * <code>string isp = 6;</code>
     */
    private void clearIsp() {
      
      isp_ = getDefaultInstance().getIsp();
    }

    public static final int CHANNEL_FIELD_NUMBER = 7;
                private String channel_ = "";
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

                private String model_ = "";
    /**
     * <code>string model = 8;</code>
     */
    private void clearModel() {
      
      model_ = getDefaultInstance().getModel();
    }

    public static final int VENDOR_FIELD_NUMBER = 9;

                private String vendor_ = "";
    /**
     * <code>string vendor = 9;</code>
     */
    private void clearVendor() {
      
      vendor_ = getDefaultInstance().getVendor();
    }

    public static final int GUID_FIELD_NUMBER = 10;

                private String guid_ = "";
    /**
     * <code>string guid = 10;</code>
     */
    private void clearGuid() {
      
      guid_ = getDefaultInstance().getGuid();
    }

    public static final int HDID_FIELD_NUMBER = 11;

                private String hdid_ = "";
    /**
     * <code>string hdid = 11;</code>
     */
    private void clearHdid() {
      
      hdid_ = getDefaultInstance().getHdid();
    }

    public static final int MAC_FIELD_NUMBER = 12;

                private String mac_ = "";
    /**
     * <code>string mac = 12;</code>
     */
    private void clearMac() {
      
      mac_ = getDefaultInstance().getMac();
    }

    public static final int GAID_FIELD_NUMBER = 13;

                private String gaid_ = "";
    /**
     * <code>string gaid = 13;</code>
     */
    private void clearGaid() {
      
      gaid_ = getDefaultInstance().getGaid();
    }

    public static final int IDFA_FIELD_NUMBER = 14;

                private String idfa_ = "";
    /**
     * <code>string idfa = 14;</code>
     */
    private void clearIdfa() {
      
      idfa_ = getDefaultInstance().getIdfa();
    }

    public static final int APPSFLYERID_FIELD_NUMBER = 15;

                private String appsflyerid_ = "";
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

                private String resolution_ = "";
    /**
     * <code>string resolution = 16;</code>
     */
    private void clearResolution() {
      
      resolution_ = getDefaultInstance().getResolution();
    }

    public static final int OS_FIELD_NUMBER = 100;

                private String os_ = "";
    /**
     * <code>string os = 100;</code>
     */
    private void clearOs() {
      
      os_ = getDefaultInstance().getOs();
    }

    public static final int OS_VERSION_FIELD_NUMBER = 101;

                private String osVersion_ = "";
    /**
     * <code>string os_version = 101;</code>
     */
    private void clearOsVersion() {
      
      osVersion_ = getDefaultInstance().getOsVersion();
    }

    public static final int CLIENT_VERSION_FIELD_NUMBER = 102;

                private String clientVersion_ = "";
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

                private String sdkVersion_ = "";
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

                /**
                 * The only signed 32-bit field in the message. Negative values are valid, but each
                 * one costs 10 bytes when serialized.
                 */
                private int tz_;
    private void clearTz() {
      
      tz_ = 0;
    }

    public static final int LOCALE_FIELD_NUMBER = 201;

                private String locale_ = "";
    /**
     * <code>string locale = 201;</code>
     */
    private void clearLocale() {
      
      locale_ = getDefaultInstance().getLocale();
    }

    public static final int COUNTRY_FIELD_NUMBER = 202;

                private String country_ = "";
    /**
     * <code>string country = 202;</code>
     */
    private void clearCountry() {
      
      country_ = getDefaultInstance().getCountry();
    }

    public static final int DEBUG_FIELD_NUMBER = 300;

                /**
                 * Defaults to false, and only true is ever serialized.
                 */
                private boolean debug_;
    /**
     * <code>bool debug = 300;</code>
     */
    private void clearDebug() {
      
      debug_ = false;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 301;

                private String sessionId_ = "";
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
                 * The shared all-default message that every Builder starts from. Nothing may write
                 * into it, which is why each Builder mutator calls copyOnWrite first.
                 */
                private static final AppInfo DEFAULT_INSTANCE = new AppInfo();

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static AppInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The field is volatile so that a thread seeing a non-null parser also sees it fully
     * constructed.
     */
    private static volatile com.google.protobuf.Parser<AppInfo> PARSER;

    public static Parser<AppInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
    private void setUid(long value) {
      
      uid_ = value;
    }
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
    @java.lang.Override
    public int getDpi() {
      return dpi_;
    }
    private void setDpi(int value) {
      
      dpi_ = value;
    }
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
    @java.lang.Override
    public String getChannel() {
      return channel_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getChannelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(channel_);
    }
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
    private void setVendor(
        String value) {
      value.getClass();
  
      vendor_ = value;
    }
    private void setVendorBytes(
        com.google.protobuf.ByteString value) {
      vendor_ = ByteStringConverter.toUtf8String(value, value);
    }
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
    @java.lang.Override
    public String getAppsflyerid() {
      return appsflyerid_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppsflyeridBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appsflyerid_);
    }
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
    @java.lang.Override
    public int getAppId() {
      return appId_;
    }
    @java.lang.Override
    public int getTz() {
      return tz_;
    }
    private void setTz(int value) {
      
      tz_ = value;
    }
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
    @java.lang.Override
    public boolean getDebug() {
      return debug_;
    }
    private void setDebug(boolean value) {
      
      debug_ = value;
    }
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HamoInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HamoInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static HamoInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static HamoInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HamoInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HamoInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static HamoInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static HamoInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static HamoInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(HamoInfo prototype) {
            // Starts from an empty builder and merges in the prototype's non-default fields. The
            // prototype itself is left unchanged.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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
                return this.instance.getVersion();
            }

            public Builder setVersion(int value) {
                // copyOnWrite gives the builder its own instance before changing it, so messages
                // already returned by build() keep their values.
                copyOnWrite();
                this.instance.setVersion(value);
                return this;
            }

            public Builder clearVersion() {
                copyOnWrite();
                this.instance.clearVersion();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getRip() {
                return this.instance.getRip();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getRipBytes() {
                return this.instance.getRipBytes();
            }

            public Builder setRip(String value) {
                copyOnWrite();
                this.instance.setRip(value);
                return this;
            }

            public Builder setRipBytes(ByteString value) {
                copyOnWrite();
                this.instance.setRipBytes(value);
                return this;
            }

            public Builder clearRip() {
                copyOnWrite();
                this.instance.clearRip();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getRtime() {
                return this.instance.getRtime();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getRtimeBytes() {
                return this.instance.getRtimeBytes();
            }

            public Builder setRtime(String value) {
                copyOnWrite();
                this.instance.setRtime(value);
                return this;
            }

            public Builder setRtimeBytes(ByteString value) {
                copyOnWrite();
                this.instance.setRtimeBytes(value);
                return this;
            }

            public Builder clearRtime() {
                copyOnWrite();
                this.instance.clearRtime();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getDay() {
                return this.instance.getDay();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getDayBytes() {
                return this.instance.getDayBytes();
            }

            public Builder setDay(String value) {
                copyOnWrite();
                this.instance.setDay(value);
                return this;
            }

            public Builder setDayBytes(ByteString value) {
                copyOnWrite();
                this.instance.setDayBytes(value);
                return this;
            }

            public Builder clearDay() {
                copyOnWrite();
                this.instance.clearDay();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getHour() {
                return this.instance.getHour();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getHourBytes() {
                return this.instance.getHourBytes();
            }

            public Builder setHour(String value) {
                copyOnWrite();
                this.instance.setHour(value);
                return this;
            }

            public Builder setHourBytes(ByteString value) {
                copyOnWrite();
                this.instance.setHourBytes(value);
                return this;
            }

            public Builder clearHour() {
                copyOnWrite();
                this.instance.clearHour();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public String getBainaId() {
                return this.instance.getBainaId();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.HamoInfoOrBuilder
            public ByteString getBainaIdBytes() {
                return this.instance.getBainaIdBytes();
            }

            public Builder setBainaId(String value) {
                copyOnWrite();
                this.instance.setBainaId(value);
                return this;
            }

            public Builder setBainaIdBytes(ByteString value) {
                copyOnWrite();
                this.instance.setBainaIdBytes(value);
                return this;
            }

            public Builder clearBainaId() {
                copyOnWrite();
                this.instance.clearBainaId();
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

    public interface EventOrBuilder extends MessageLiteOrBuilder {
        boolean hasAppInfo();

        AppInfo getAppInfo();

        List<EventInfo> getEventInfosList();

        EventInfo getEventInfos(int index);

        int getEventInfosCount();
    }

    /**
     * One upload batch: the sender's AppInfo (field 1) followed by its events (field 2, repeated).
     */
    public static final class Event extends GeneratedMessageLite<Event, Event.Builder> implements EventOrBuilder {
        private static final Event DEFAULT_INSTANCE;
        private static volatile Parser<Event> PARSER;
        private int bitField0_;
        private AppInfo appInfo_;
        private Internal.ProtobufList<EventInfo> eventInfos_ = emptyProtobufList();

        private Event() {
        }

        @Override
        public boolean hasAppInfo() {
            return appInfo_ != null;
        }

        @Override
        public AppInfo getAppInfo() {
            return appInfo_ == null ? AppInfo.getDefaultInstance() : appInfo_;
        }

        private void setAppInfo(AppInfo value) {
            value.getClass();
            appInfo_ = value;
        }

        @Override
        public List<EventInfo> getEventInfosList() {
            return eventInfos_;
        }

        @Override
        public EventInfo getEventInfos(int index) {
            return eventInfos_.get(index);
        }

        @Override
        public int getEventInfosCount() {
            return eventInfos_.size();
        }

        private void addEventInfos(EventInfo value) {
            value.getClass();
            if (!eventInfos_.isModifiable()) {
                eventInfos_ = mutableCopy(eventInfos_);
            }
            eventInfos_.add(value);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (appInfo_ != null) {
                output.writeMessage(1, getAppInfo());
            }
            for (int i = 0; i < eventInfos_.size(); i++) {
                output.writeMessage(2, eventInfos_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (appInfo_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getAppInfo());
            }
            for (int i = 0; i < eventInfos_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, eventInfos_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Event.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Event getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Event> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Event();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    eventInfos_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Event other = (Event) arg1;
                    appInfo_ = visitor.visitMessage(appInfo_, other.appInfo_);
                    eventInfos_ = visitor.visitList(eventInfos_, other.eventInfos_);
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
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
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    AppInfo.Builder subBuilder = null;
                                    if (appInfo_ != null) {
                                        subBuilder = appInfo_.toBuilder();
                                    }
                                    appInfo_ = input.readMessage(AppInfo.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(appInfo_);
                                        appInfo_ = subBuilder.buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    if (!eventInfos_.isModifiable()) {
                                        eventInfos_ = mutableCopy(eventInfos_);
                                    }
                                    eventInfos_.add(input.readMessage(EventInfo.parser(), extensionRegistry));
                                    break;
                                }
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Event.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Event, Builder> implements EventOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasAppInfo() {
                return instance.hasAppInfo();
            }

            @Override
            public AppInfo getAppInfo() {
                return instance.getAppInfo();
            }

            public Builder setAppInfo(AppInfo value) {
                copyOnWrite();
                instance.setAppInfo(value);
                return this;
            }

            @Override
            public List<EventInfo> getEventInfosList() {
                return Collections.unmodifiableList(instance.getEventInfosList());
            }

            @Override
            public EventInfo getEventInfos(int index) {
                return instance.getEventInfos(index);
            }

            @Override
            public int getEventInfosCount() {
                return instance.getEventInfosCount();
            }

            public Builder addEventInfos(EventInfo value) {
                copyOnWrite();
                instance.addEventInfos(value);
                return this;
            }
        }

        static {
            DEFAULT_INSTANCE = new Event();
            DEFAULT_INSTANCE.makeImmutable();
        }
    }
}
