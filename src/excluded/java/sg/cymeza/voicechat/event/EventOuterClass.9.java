package sg.cymeza.voicechat.event;

/**
 * Generated protocol buffer lite messages for voice chat events, such as
 * MikeInfo with its builder and its read-only interface.
 */
public final class EventOuterClass {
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

}
