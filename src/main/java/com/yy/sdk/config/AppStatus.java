/*
 * Defines fixed-layout binary payloads for a room ping. Each nested type writes its fields to a
 * ByteBuffer in a set order and reads them back in that same order, and size() gives the exact
 * number of bytes marshall writes. If a read runs out of bytes, the BufferUnderflowException is
 * wrapped in InvalidProtocolData and thrown through sneakyThrow. The outer class only holds plain
 * public fields.
 */
package com.yy.sdk.config;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class AppStatus {
    public long roomId;
    public boolean enabled;
    public byte ownerStatus;
    public Marshallable extra;

    public static class RoomPingExtra implements Marshallable {
        long roomId;
        byte ownerStatus;

        @Override
        public final int size() {
            // 8 bytes for the long roomId plus 1 for the ownerStatus byte; this must change along
            // with any change to marshall.
            return 9;
        }

        @Override
        public final void unmarshall(ByteBuffer in) {
            try {
                this.roomId = in.getLong();
                this.ownerStatus = in.get();
            } catch (BufferUnderflowException unde) {
                // The throw lets the compiler see that this branch ends, because sneakyThrow
                // always throws and never returns its RuntimeException.
                throw sneakyThrow(new InvalidProtocolData((Throwable) unde));
            }
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer outBuffer) {
            outBuffer.putLong(this.roomId);
            outBuffer.put(this.ownerStatus);
            return outBuffer;
        }

        // Throws a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static class ThemeRoomPingExtra implements Marshallable {
        int micUid;
        long roomId;
        byte ownerStatus;

        @Override
        public final int size() {
            // 8 for roomId plus 1 for ownerStatus plus 4 for the micUid int gives 13 bytes.
            return 13;
        }

        @Override
        public final void unmarshall(ByteBuffer in) {
            try {
                // Read order must match marshall: roomId, then ownerStatus, then micUid, even
                // though micUid is declared first.
                this.roomId = in.getLong();
                this.ownerStatus = in.get();
                this.micUid = in.getInt();
            } catch (BufferUnderflowException unde) {
                throw sneakyThrow(new InvalidProtocolData((Throwable) unde));
            }
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer outBuffer) {
            outBuffer.putLong(this.roomId);
            outBuffer.put(this.ownerStatus);
            outBuffer.putInt(this.micUid);
            return outBuffer;
        }

        // Throws a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
