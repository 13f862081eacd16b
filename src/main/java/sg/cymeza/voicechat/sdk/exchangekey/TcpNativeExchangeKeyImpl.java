/*
 * Wraps a native key exchanger behind KeyExchange: each instance holds a handle from
 * newNativeKeyExchanger, and every public method forwards to native calls on it. The first
 * instance created pushes process-wide settings into the native side: client version, next-time
 * protocol version, PSK directory and ECDH-PSK-only flag. Which protocol version an exchanger
 * starts with depends on ExchangeKeyConfig's zero-RTT mode, protoLevel and reset flag.
 * negotiateCryptKey may replace the exchanger and fall back to version 0. readCryptKey, for
 * statuses outside a fixed set, resets the native next-time version to 0. The handle is freed in
 * finalize.
 */
package sg.cymeza.voicechat.sdk.exchangekey;

import android.content.Context;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.KeyExchange;
import sg.cymeza.voicechat.NativeLibs;

public class TcpNativeExchangeKeyImpl implements KeyExchange {
    /**
     * Static, so the one-time native configuration in the constructor runs only for the first
     * instance; it is cleared at the end of that block.
     */
    public static boolean firstRun = true;
    /**
     * Replaced by negotiateCryptKey when it recreates the exchanger, so it must be read fresh on
     * each call rather than cached.
     */
    public long nativeHandle;

    private native long newNativeKeyExchanger(int protoVersion);

    private native int getProtoReqUri(long handle);

    private native boolean encrypt(long handle, byte[] data, int offset, int length);

    private native boolean decrypt(long handle, byte[] data, int offset, int length);

    private native int readCryptKey(long handle, byte[] data, int offset, int length);

    private native byte[] getCryptKey(long handle);

    private native void setEarlyData(long handle, byte[] data, int length);

    private native boolean needEarlyData(long handle);

    private native int readCryptKeyLen(long handle);

    private native int getMaxEarlyDataSize(long handle);

    private native boolean isEarlyDataSent(long handle);

    private native void deleteNativeKeyExchanger(long handle);

    private native void setAppId(int appId);

    private native boolean isProtoVersionValid(int protoVersion);

    private native int getProtoVersion(long handle);

    private native int getNextTimeProtoVersion();

    private native void setNextTimeProtoVersion(int protoVersion);

    private native void setPskPath(byte[] path, int length);

    private native void setClientVersion(int clientVersion);

    private native void setECDHPskOnly(boolean pskOnly);

    public TcpNativeExchangeKeyImpl() {
        // Stays 0 after a reset or in mode 1; otherwise it takes the native next-time version
        // chosen below.
        int protoVersion = 0;
        if (firstRun) {
            int clientVersion = ExchangeKeyConfig.clientVersion;

            // Each native call is made once more if the first attempt throws UnsatisfiedLinkError;
            // a second error propagates to the caller.
            try {
                this.setClientVersion(clientVersion);
            } catch (UnsatisfiedLinkError e) {
                this.setClientVersion(clientVersion);
            }

            int mode = ExchangeKeyConfig.resolveZeroRttMode();
            int zeroRttLevel;
            int nextProtoVersion;
            // Maps the mode to a level and a next-time version. Mode 3 gives level 3 and version
            // 1. In the default branch, protoLevel 2 gives version 1, while the initial protoLevel
            // of -1 gives level -1 and version 0.
            switch(mode) {
            case 1:
                zeroRttLevel = 0;
                nextProtoVersion = 0;
                break;
            case 2:
                zeroRttLevel = 2;
                nextProtoVersion = 1;
                break;
            case 3:
                zeroRttLevel = 3;
                nextProtoVersion = 1;
                break;
            default:
                zeroRttLevel = ExchangeKeyConfig.protoLevel;
                nextProtoVersion = zeroRttLevel <= 0 ? 0 : 1;
            }

            try {
                this.setNextTimeProtoVersion(nextProtoVersion);
            } catch (UnsatisfiedLinkError e) {
                this.setNextTimeProtoVersion(nextProtoVersion);
            }

            Context context = ExchangeKeyConfig.appContext;

            // Without a registered context, no PSK directory is passed to the native side.
            if (context != null) {
                String dir = context.getFilesDir().getPath();
                if (dir != null) {
                    byte[] psk_path = dir.getBytes();
                    int len = dir.length();

                    try {
                        this.setPskPath(psk_path, len);
                    } catch (UnsatisfiedLinkError e) {
                        this.setPskPath(psk_path, len);
                    }
                }
            }

            // Only level 3 passes false; modes 1 and 2 and every default-branch level pass true.
            boolean ecdhOnly = zeroRttLevel != 3;

            try {
                this.setECDHPskOnly(ecdhOnly);
            } catch (UnsatisfiedLinkError e) {
                this.setECDHPskOnly(ecdhOnly);
            }

            firstRun = false;
        }

        // After a key-exchange reset the exchanger is always created at version 0. Otherwise modes
        // 2 and 3 read the native next-time version, and the default branch reads it only when
        // protoLevel is positive.
        if (!ExchangeKeyConfig.keyExchangeReset) {
            int mode = ExchangeKeyConfig.resolveZeroRttMode();
            switch(mode) {
            case 1:
                break;
            case 2:
            case 3:
                try {
                    protoVersion = this.getNextTimeProtoVersion();
                } catch (UnsatisfiedLinkError e) {
                    protoVersion = this.getNextTimeProtoVersion();
                }
                break;
            default:
                if (ExchangeKeyConfig.protoLevel > 0) {
                    try {
                        protoVersion = this.getNextTimeProtoVersion();
                    } catch (UnsatisfiedLinkError e) {
                        protoVersion = this.getNextTimeProtoVersion();
                    }
                }
            }
        }

        try {
            this.nativeHandle = this.newNativeKeyExchanger(protoVersion);
        } catch (UnsatisfiedLinkError e) {
            this.nativeHandle = this.newNativeKeyExchanger(protoVersion);
        }

    }

    @Override
    public final int getVersion() {
        try {
            return this.getProtoVersion(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            return this.getProtoVersion(this.nativeHandle);
        }
    }

    @Override
    public final int getReqUri() {
        try {
            return this.getProtoReqUri(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            return this.getProtoReqUri(this.nativeHandle);
        }
    }

    @Override
    public final ByteBuffer encryptBuffer(ByteBuffer buf) {
        // Expects position 0: get copies limit bytes from the current position and throws
        // BufferUnderflowException if fewer remain. The copy is sized to capacity, so bytes past
        // limit are zero and are encrypted too. A new buffer over the copy is returned, and the
        // input is rewound.
        int capacity = buf.capacity();
        byte[] dst = new byte[capacity];
        buf.get(dst, 0, buf.limit());
        buf.rewind();

        try {
            this.encrypt(this.nativeHandle, dst, 0, capacity);
        } catch (UnsatisfiedLinkError e) {
            this.encrypt(this.nativeHandle, dst, 0, capacity);
        }

        return ByteBuffer.wrap(dst);
    }

    @Override
    public final ByteBuffer decryptBuffer(ByteBuffer buf) {
        // Also expects position 0. The bytes up to limit are decrypted in a copy and written back,
        // and the same buffer is returned, flipped for reading from 0 to the decrypted length.
        int len = buf.limit();
        byte[] dst = new byte[len];
        buf.get(dst);

        try {
            this.decrypt(this.nativeHandle, dst, 0, len);
        } catch (UnsatisfiedLinkError e) {
            this.decrypt(this.nativeHandle, dst, 0, len);
        }

        buf.clear();
        buf.put(dst);
        buf.flip();
        return buf;
    }

    @Override
    public final ByteBuffer negotiateCryptKey() {
        // Same version choice as the constructor, recomputed here because the reset flag or the
        // native next-time version may have changed since.
        int protoVersion = 0;
        if (!ExchangeKeyConfig.keyExchangeReset) {
            int mode = ExchangeKeyConfig.resolveZeroRttMode();
            switch(mode) {
            case 1:
                break;
            case 2:
            case 3:
                try {
                    protoVersion = this.getNextTimeProtoVersion();
                } catch (UnsatisfiedLinkError e) {
                    protoVersion = this.getNextTimeProtoVersion();
                }
                break;
            default:
                if (ExchangeKeyConfig.protoLevel > 0) {
                    try {
                        protoVersion = this.getNextTimeProtoVersion();
                    } catch (UnsatisfiedLinkError e) {
                        protoVersion = this.getNextTimeProtoVersion();
                    }
                }
            }
        }

        int currentVersion;
        try {
            currentVersion = this.getProtoVersion(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            currentVersion = this.getProtoVersion(this.nativeHandle);
        }

        boolean versionValid;
        try {
            versionValid = this.isProtoVersionValid(protoVersion);
        } catch (UnsatisfiedLinkError e) {
            versionValid = this.isProtoVersionValid(protoVersion);
        }

        // the exchanger is recreated only when switching between version 0 and a newer version
        if (versionValid && (currentVersion == 0 || protoVersion == 0)
                && (currentVersion != 0 || protoVersion != 0)) {
            try {
                this.deleteNativeKeyExchanger(this.nativeHandle);
            } catch (UnsatisfiedLinkError e) {
                this.deleteNativeKeyExchanger(this.nativeHandle);
            }

            try {
                this.nativeHandle = this.newNativeKeyExchanger(protoVersion);
            } catch (UnsatisfiedLinkError e) {
                this.nativeHandle = this.newNativeKeyExchanger(protoVersion);
            }
        } else {
            // Keeping the existing exchanger, for example current version 1 with desired version
            // 2, means protoVersion reflects the version actually in use, which the fallback check
            // below depends on.
            protoVersion = currentVersion;
        }

        byte[] key;
        try {
            key = this.getCryptKey(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            key = this.getCryptKey(this.nativeHandle);
        }

        // no key from a newer protocol: fall back to version 0
        if (key.length == 0 && protoVersion >= 1) {
            try {
                this.deleteNativeKeyExchanger(this.nativeHandle);
            } catch (UnsatisfiedLinkError e) {
                this.deleteNativeKeyExchanger(this.nativeHandle);
            }

            // This flag makes later constructors and negotiations choose version 0. Only
            // readCryptKey clears it, when a version 1+ exchanger reports one of its listed
            // statuses.
            ExchangeKeyConfig.keyExchangeReset = true;

            try {
                this.nativeHandle = this.newNativeKeyExchanger(0);
            } catch (UnsatisfiedLinkError e) {
                this.nativeHandle = this.newNativeKeyExchanger(0);
            }

            try {
                key = this.getCryptKey(this.nativeHandle);
            } catch (UnsatisfiedLinkError e) {
                key = this.getCryptKey(this.nativeHandle);
            }
        }

        return ByteBuffer.wrap(key);
    }

    @Override
    public final int readCryptKey(ByteBuffer buf) {
        // Requires an array-backed buffer. Bytes from 0 up to limit of the backing array are
        // passed, regardless of the buffer's position.
        byte[] key = buf.array();
        int len = buf.limit();

        int status;
        try {
            status = this.readCryptKey(this.nativeHandle, key, 0, len);
        } catch (UnsatisfiedLinkError e) {
            status = this.readCryptKey(this.nativeHandle, key, 0, len);
        }

        int protoVer;
        try {
            protoVer = this.getProtoVersion(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            protoVer = this.getProtoVersion(this.nativeHandle);
        }

        // Only exchangers at version 1 or above influence later choices. Listed statuses clear the
        // reset flag; any other, e.g. status 5, sets the next-time version to 0, so exchangers
        // built in modes 2 and 3 start at version 0.
        if (protoVer >= 1) {
            switch(status) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 11:
            case 12:
            case 13:
                ExchangeKeyConfig.keyExchangeReset = false;
                return status;
            default:
                try {
                    this.setNextTimeProtoVersion(0);
                    return status;
                } catch (UnsatisfiedLinkError e) {
                    this.setNextTimeProtoVersion(0);
                    return status;
                }
            }
        } else {
            return status;
        }
    }

    @Override
    public final int readCryptKeyLength() {
        try {
            return this.readCryptKeyLen(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            return this.readCryptKeyLen(this.nativeHandle);
        }
    }

    @Override
    public final boolean needsEarlyData() {
        try {
            return this.needEarlyData(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            return this.needEarlyData(this.nativeHandle);
        }
    }

    @Override
    public final void setEarlyData(ByteBuffer buf) {
        // A null buffer is ignored. Otherwise limit bytes are copied from the current position and
        // the buffer is rewound.
        if (buf != null) {
            int len = buf.limit();
            byte[] dst = new byte[len];
            buf.get(dst, 0, buf.limit());
            buf.rewind();

            try {
                this.setEarlyData(this.nativeHandle, dst, len);
            } catch (UnsatisfiedLinkError e) {
                this.setEarlyData(this.nativeHandle, dst, len);
            }

        }
    }

    @Override
    public final boolean isEarlyDataSent() {
        try {
            return this.isEarlyDataSent(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            return this.isEarlyDataSent(this.nativeHandle);
        }
    }

    public final int getEarlyDataLimit() {
        try {
            return this.getMaxEarlyDataSize(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            return this.getMaxEarlyDataSize(this.nativeHandle);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();

        try {
            this.deleteNativeKeyExchanger(this.nativeHandle);
        } catch (UnsatisfiedLinkError e) {
            this.deleteNativeKeyExchanger(this.nativeHandle);
        }

    }

    static {
        // Same loader precondition as SignUtil: a NativeLibs.Loader must be registered before this
        // class initializes.
        ExchangeKeyConfig.LibraryLoader loader = ExchangeKeyConfig.loader;
        ((NativeLibs.Loader) loader).loadLibraries(new String[]{"c++_shared", "hamokey"});
    }
}
