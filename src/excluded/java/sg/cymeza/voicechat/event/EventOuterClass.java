package sg.cymeza.voicechat.event;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import java.io.InputStream;

import sg.cymeza.voicechat.ByteStringConverter;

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
                this.specificEventInfo_ = ((EnterInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((ExitInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((ExposureInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((FollowInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((GiftInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((MessageInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((MikeInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((ShareInfo.Builder) builder.mergeFrom(value)).buildPartial();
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
                this.specificEventInfo_ = ((ShareInfo2.Builder) builder.mergeFrom(value)).buildPartial();
            }
            this.specificEventInfoCase_ = 1009;
        }

        public static EventInfo.Builder newBuilder() {
            return (EventInfo.Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static EventInfo.Builder newBuilder(EventInfo prototype) {
            // Returns a builder holding prototype's values on top of the defaults.
            return ((EventInfo.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static EventInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            // Reads a varint length prefix and then exactly that many bytes, so messages written
            // back to back can be read one at a time. It returns null when the stream is already
            // at its end. Malformed input throws InvalidProtocolBufferException.
            return (EventInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EventInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EventInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EventInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EventInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
            // Consumes the whole stream as a single message. Use parseDelimitedFrom when several
            // messages share one stream.
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static EventInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EventInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Throws InvalidProtocolBufferException on malformed or truncated bytes. An empty
            // array yields a message with every field at its default.
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EventInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (EventInfo) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Parser<EventInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setActionTime(long value) {
            this.actionTime_ = value;
        }

        private void setDispatchId(String str) {
            // getClass() rejects null with NullPointerException. An unset string stays the "" from
            // its field initializer, never null.
            str.getClass();
            this.dispatchId_ = str;
        }

        private void setDispatchIdBytes(ByteString str) {
            this.dispatchId_ = ByteStringConverter.toUtf8String(str, str);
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

        private void setEventId(String str) {
            str.getClass();
            this.eventId_ = str;
        }

        private void setEventIdBytes(ByteString str) {
            this.eventId_ = ByteStringConverter.toUtf8String(str, str);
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

        private void setNet(String str) {
            str.getClass();
            this.net_ = str;
        }

        private void setNetBytes(ByteString str) {
            this.net_ = ByteStringConverter.toUtf8String(str, str);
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

        private void setSubentrancetab(String str) {
            str.getClass();
            this.subentrancetab_ = str;
        }

        private void setSubentrancetabBytes(ByteString str) {
            this.subentrancetab_ = ByteStringConverter.toUtf8String(str, str);
        }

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
        // Field number of the oneof member currently held in specificEventInfo_, 0 when none
        private int specificEventInfoCase_;
        /**
         * Holds one oneof member, or null when the case is 0. Its runtime type must match
         * specificEventInfoCase_ because the merge methods cast by case: 1001 FollowInfo, 1002
         * ExitInfo, 1003 MessageInfo, 1004 GiftInfo, 1005 MikeInfo, 1006 ExposureInfo, 1007
         * ShareInfo, 1008 EnterInfo, 1009 ShareInfo2.
         */
        private Object specificEventInfo_;
    }
}
