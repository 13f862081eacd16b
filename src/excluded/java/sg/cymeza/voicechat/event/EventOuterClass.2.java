package sg.cymeza.voicechat.event;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EventOuterClass {

    /**
     * Wire-format message for one voice-chat event: common header fields plus at most one
     * event-specific sub-message, chosen through the specificEventInfo oneof.
     */
    public static final class EventInfo extends GeneratedMessageLite<EventInfo, EventInfo.Builder> implements EventInfoOrBuilder {
        private static volatile Parser<EventInfo> PARSER;
        /**
         * Shared prototype used to build the parser and returned for default-instance requests. It
         * must not be mutated.
         */
        private static final EventInfo DEFAULT_INSTANCE = new EventInfo();
        private long actionTime_;
        private int enterFrom_;
        private int entrancemode_;
        private int lat_;
        private int liveType_;
        private int lng_;
        private long onLivehouse_;
        private int pkType_;
        private int rank_;
        private long reportTime_;
        private long roomId_;
        private int roomtype_;
        private long showeruid_;
        private int slidePos_;
        private int slideType_;
        /**
         * Holds the sub-message for the member named by specificEventInfoCase_. Case 0 means none
         * is set; 1001 to 1009 select FollowInfo through ShareInfo2. Every cast in the getters and
         * in parsing depends on these two fields being kept in step.
         */
        private Object specificEventInfo_;
        private int specificEventInfoCase_;
        /**
         * Strings start empty, never null, so the isEmpty checks in VISIT and the Bytes getters
         * need no null handling for a freshly built message.
         */
        private String eventId_ = "";
        private String dispatchId_ = "";
        private String net_ = "";
        private String subentrancetab_ = "";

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
    }
}
