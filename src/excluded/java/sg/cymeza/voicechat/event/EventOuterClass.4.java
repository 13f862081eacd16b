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
}
