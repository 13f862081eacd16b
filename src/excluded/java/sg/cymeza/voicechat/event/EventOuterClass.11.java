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

public final class EventOuterClass {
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
}
