package sg.cymeza.voicechat.event;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the event messages of this package. It contains no state of its own.
 */
public final class EventOuterClass {

  /**
   * Read-only view shared by ExposureInfo and its Builder, so code can read either without knowing
   * which one it holds.
   */
  public interface ExposureInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>repeated uint64 exposureOnLivehouse = 1;</code>
     * @return A list containing the exposureOnLivehouse.
     */
    java.util.List<Long> getExposureOnLivehouseList();
    /**
     * <code>repeated uint64 exposureOnLivehouse = 1;</code>
     * @return The count of exposureOnLivehouse.
     */
    int getExposureOnLivehouseCount();
    /**
     * <code>repeated uint64 exposureOnLivehouse = 1;</code>
     * @param index The index of the element to return.
     * @return The exposureOnLivehouse at the given index.
     */
    long getExposureOnLivehouse(int index);

    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @return A list containing the exposureRoomId.
     */
    java.util.List<Long> getExposureRoomIdList();
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @return The count of exposureRoomId.
     */
    int getExposureRoomIdCount();
    /**
     * <code>repeated uint64 exposureRoomId = 2;</code>
     * @param index The index of the element to return.
     * @return The exposureRoomId at the given index.
     */
    long getExposureRoomId(int index);

    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @return A list containing the exposureShoweruid.
     */
    java.util.List<Long> getExposureShoweruidList();
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @return The count of exposureShoweruid.
     */
    int getExposureShoweruidCount();
    /**
     * <code>repeated uint64 exposureShoweruid = 3;</code>
     * @param index The index of the element to return.
     * @return The exposureShoweruid at the given index.
     */
    long getExposureShoweruid(int index);

    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @return A list containing the exposureRank.
     */
    java.util.List<Integer> getExposureRankList();
    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @return The count of exposureRank.
     */
    int getExposureRankCount();
    /**
     * <code>repeated int32 exposureRank = 4;</code>
     * @param index The index of the element to return.
     * @return The exposureRank at the given index.
     */
    int getExposureRank(int index);

    /**
     * <code>int32 type = 5;</code>
     * @return The type.
     */
    int getType();

    /**
     * <code>int64 stayTime = 6;</code>
     * @return The stayTime.
     */
    long getStayTime();

    /**
     * <code>int64 consumeTime = 7;</code>
     * @return The consumeTime.
     */
    long getConsumeTime();

    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @return A list containing the exposureRoomtype.
     */
    java.util.List<Integer> getExposureRoomtypeList();
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @return The count of exposureRoomtype.
     */
    int getExposureRoomtypeCount();
    /**
     * <code>repeated int32 exposureRoomtype = 8;</code>
     * @param index The index of the element to return.
     * @return The exposureRoomtype at the given index.
     */
    int getExposureRoomtype(int index);

    /**
     * <code>repeated int32 exposureLiveType = 9;</code>
     * @return A list containing the exposureLiveType.
     */
    java.util.List<Integer> getExposureLiveTypeList();
    /**
     * <code>repeated int32 exposureLiveType = 9;</code>
     * @return The count of exposureLiveType.
     */
    int getExposureLiveTypeCount();
    /**
     * <code>repeated int32 exposureLiveType = 9;</code>
     * @param index The index of the element to return.
     * @return The exposureLiveType at the given index.
     */
    int getExposureLiveType(int index);
  }
  /**
   * Immutable exposure event in protobuf lite form. The repeated lists are separate and nothing
   * here links them by index. Each list may have its own length, including zero.
   */
  public static final class ExposureInfo extends
      GeneratedMessageLite<ExposureInfo, ExposureInfo.Builder> implements
      ExposureInfoOrBuilder {
    /**
     * Shared empty message. Builders start from it, so it must never be changed in place;
     * copyOnWrite gives each builder its own copy first.
     */
    private static final ExposureInfo DEFAULT_INSTANCE = new ExposureInfo();

    /**
     * Repeated fields start as the library's shared empty lists. An empty list writes nothing and
     * adds nothing to the size.
     */
    private Internal.LongList exposureOnLivehouse_ = GeneratedMessageLite.emptyLongList();

    private Internal.LongList exposureRoomId_ = GeneratedMessageLite.emptyLongList();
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

    private Internal.LongList exposureShoweruid_ = GeneratedMessageLite.emptyLongList();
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

    private Internal.IntList exposureRank_ = GeneratedMessageLite.emptyIntList();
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
     * Scalars default to 0, which is also the value that is left off the wire.
     */
    private int type_;
    /**
     * <code>int32 type = 5;</code>
     * @return The type.
     */
    @Override
    public int getType() {
      return type_;
    }

    private long stayTime_;
    /**
     * <code>int64 stayTime = 6;</code>
     * @return The stayTime.
     */
    @Override
    public long getStayTime() {
      return stayTime_;
    }

    private long consumeTime_;

    private Internal.IntList exposureRoomtype_ = GeneratedMessageLite.emptyIntList();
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

    private Internal.IntList exposureLiveType_ = GeneratedMessageLite.emptyIntList();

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
}
