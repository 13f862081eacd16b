package sg.cymeza.voicechat.event;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class EventOuterClass {

    /**
     * Event record with shared fields plus at most one event-specific payload; the payload kind is
     * tracked by specificEventInfoCase_ and stored in specificEventInfo_.
     */
    public static final class EventInfo extends
            GeneratedMessageLite<EventInfo, EventInfo.Builder> implements
            EventInfoOrBuilder {
        /**
         * Number of the payload field currently set (1001 to 1009), or 0 when no payload is set;
         * specificEventInfo_ must hold an object of the matching message type.
         */
        private int specificEventInfoCase_ = 0;
        /**
         * Typed only as Object, so a mismatch with specificEventInfoCase_ shows up as a
         * ClassCastException in the getters, writeTo or getSerializedSize.
         */
        private Object specificEventInfo_;
        private String eventId_ = "";
        private String dispatchId_ = "";
        private long actionTime_;
        private long reportTime_;
        private int lng_;
        private int lat_;
        private String net_ = "";
        private int enterFrom_;
        private String subentrancetab_ = "";
        private int entrancemode_;
        private int slidePos_;
        private int slideType_;
        private long onLivehouse_;
        private long roomId_;
        private long showeruid_;
        private int pkType_;
        private int rank_;
        private int roomtype_;
        private int liveType_;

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

    }
}
