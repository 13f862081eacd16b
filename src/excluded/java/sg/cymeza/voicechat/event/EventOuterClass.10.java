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

public final class EventOuterClass {
    // GiftInfo message: its fields, parsing entry points, merge and serialization logic, and its builder.
    public static final class GiftInfo extends GeneratedMessageLite<GiftInfo, Builder> implements GiftInfoOrBuilder {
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
            return (GiftInfo) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GiftInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GiftInfo) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static GiftInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static GiftInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static GiftInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static GiftInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, bArr);
        }

        public static GiftInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (GiftInfo) parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
        }

        public static Parser<GiftInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Setters and clearers are private, so only the builder changes a message. Setting 0 is
         * the same as clearing: the field is then left out of the encoding.
         */
        private void setComboCnt(int i) {
            this.comboCnt_ = i;
        }

        private void setEnter(int i) {
            this.enter_ = i;
        }

        private void setGiftCnt(int i) {
            this.giftCnt_ = i;
        }

        private void setGiftCurrency(int i) {
            this.giftCurrency_ = i;
        }

        private void setGiftValue(int i) {
            this.giftValue_ = i;
        }

        private void setGiftid(int i) {
            this.giftid_ = i;
        }

        /**
         * Any long is accepted, and a negative value still encodes as 10 bytes because it is
         * written as an unsigned 64-bit value.
         */
        private void setSendUid(long j) {
            this.sendUid_ = j;
        }

        private void setTab(int i) {
            this.tab_ = i;
        }

        private void setTabRank(int i) {
            this.tabRank_ = i;
        }

        @Override
        public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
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
                    Visitor visitor = (Visitor) obj;
                    GiftInfo giftInfo = (GiftInfo) obj2;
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
                    CodedInputStream codedInputStream = (CodedInputStream) obj;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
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
                        } catch (IOException e2) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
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
                ((GiftInfo) this.instance).clearComboCnt();
                return this;
            }

            public Builder clearEnter() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearEnter();
                return this;
            }

            public Builder clearGiftCnt() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearGiftCnt();
                return this;
            }

            public Builder clearGiftCurrency() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearGiftCurrency();
                return this;
            }

            public Builder clearGiftValue() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearGiftValue();
                return this;
            }

            public Builder clearGiftid() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearGiftid();
                return this;
            }

            public Builder clearSendUid() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearSendUid();
                return this;
            }

            public Builder clearTab() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearTab();
                return this;
            }

            public Builder clearTabRank() {
                copyOnWrite();
                ((GiftInfo) this.instance).clearTabRank();
                return this;
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getComboCnt() {
                return ((GiftInfo) this.instance).getComboCnt();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getEnter() {
                return ((GiftInfo) this.instance).getEnter();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftCnt() {
                return ((GiftInfo) this.instance).getGiftCnt();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftCurrency() {
                return ((GiftInfo) this.instance).getGiftCurrency();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftValue() {
                return ((GiftInfo) this.instance).getGiftValue();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getGiftid() {
                return ((GiftInfo) this.instance).getGiftid();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public long getSendUid() {
                return ((GiftInfo) this.instance).getSendUid();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getTab() {
                return ((GiftInfo) this.instance).getTab();
            }

            @Override // sg.cymeza.voicechat.event.EventOuterClass.GiftInfoOrBuilder
            public int getTabRank() {
                return ((GiftInfo) this.instance).getTabRank();
            }

            public Builder setComboCnt(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setComboCnt(i);
                return this;
            }

            public Builder setEnter(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setEnter(i);
                return this;
            }

            public Builder setGiftCnt(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setGiftCnt(i);
                return this;
            }

            public Builder setGiftCurrency(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setGiftCurrency(i);
                return this;
            }

            public Builder setGiftValue(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setGiftValue(i);
                return this;
            }

            public Builder setGiftid(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setGiftid(i);
                return this;
            }

            public Builder setSendUid(long j) {
                copyOnWrite();
                ((GiftInfo) this.instance).setSendUid(j);
                return this;
            }

            public Builder setTab(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setTab(i);
                return this;
            }

            public Builder setTabRank(int i) {
                copyOnWrite();
                ((GiftInfo) this.instance).setTabRank(i);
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
}
