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
import java.util.List;

/**
 * Holder for the event message types; it has no state of its own and is only used through its
 * nested classes.
 */
public final class EventOuterClass {

  /**
   * Read-only view of ShareInfo. Field 1 is a repeated int64, so it has list, count and index
   * accessors, while every other field is a single scalar.
   */
  public interface ShareInfoOrBuilder extends
      MessageLiteOrBuilder {

    List<Long> getShareUidList();

    int getShareUidCount();

    long getShareUid(int index);

    int getAction();

    int getShareClickCnt();

    int getShareWith();

    int getShareResult();

    long getShareStaytime();

    int getOnMultiGuests();

    int getShareFrom();

    int getOnList();

    int getSelectAll();

    int getCancleShareWith();
  }
  /**
   * Message with one repeated field, shareUid_, plus ten scalar fields. The numbers in the
   * *_FIELD_NUMBER constants are the wire identity, so renumbering one breaks data written before
   * the change.
   */
  public static final class ShareInfo extends
      GeneratedMessageLite<
          ShareInfo, ShareInfo.Builder> implements
          ShareInfoOrBuilder {
    private ShareInfo() {
      // Starts from the shared empty list so shareUid_ is never null, and an instance with no uids
      // allocates nothing.
      shareUid_ = GeneratedMessageLite.emptyLongList();
    }
    private int bitField0_;
    public static final int SHARE_UID_FIELD_NUMBER = 1;
    private Internal.LongList shareUid_;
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
      return (ShareInfo.Builder) DEFAULT_INSTANCE.toBuilder();
    }


    /**
     * Shared default value. It is frozen in the static block before any builder can start from it.
     */
    private static final ShareInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ShareInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    private static volatile Parser<ShareInfo> PARSER;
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
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default value and merges the prototype in. A zero field in the prototype
     * leaves the builder's field at its default.
     */
    public static Builder newBuilder(ShareInfo2 prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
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


}
