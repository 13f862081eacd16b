package sg.cymeza.voicechat.event;

/**
 * Holds the generated message types for this event file. It has no instances of its own.
 */
public final class EventOuterClass {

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
    /**
     * Only ever changed here when a merge combines it with another message's bits.
     */
    private int bitField0_;
    private com.google.protobuf.Internal.LongList shareUid_ =
        com.google.protobuf.GeneratedMessageLite.emptyLongList();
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
    private int action_;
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
    private int shareClickCnt_;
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
    private int shareWith_;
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
    private int shareResult_;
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
    private long shareStaytime_;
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
    private int onMultiGuests_;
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
    private int shareFrom_;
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
    private int onList_;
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
    private int selectAll_;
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
    private int cancleShareWith_;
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


    private static final sg.cymeza.voicechat.event.EventOuterClass.ShareInfo DEFAULT_INSTANCE;
    static {
      // The default instance has every int field at 0 and an empty share_uid list. It serves as
      // the prototype for parsing and for new builders.
      ShareInfo defaultInstance = new ShareInfo();
      DEFAULT_INSTANCE = defaultInstance;
    }

    private static volatile com.google.protobuf.Parser<ShareInfo> PARSER;

    /**
     * Returns the lazily created parser through the default instance.
     */
    public static com.google.protobuf.Parser<ShareInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }



}
