/*
 * Defines a Binder IPC contract for reading indexed configuration strings, flags and lists, and
 * for pushing a few settings and a listener to a service. Stub is the receiving side: it turns
 * each incoming transaction code into a call on one of the abstract methods, or for some codes
 * reads straight from OverwallConfigManager, and writes the result into the reply Parcel. Proxy2
 * is the calling side: it packs arguments into a Parcel and sends them to a remote IBinder under
 * the same code. Both sides must agree on three things: the descriptor string, the code assigned
 * to each method, and the order of values inside each Parcel.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IDomainWhiteListConfig;
import sg.cymeza.voicechat.overwall.config.IGFWProbeConfig;
import sg.cymeza.voicechat.overwall.config.IVestBagConfig;
import sg.cymeza.voicechat.overwall.config.IWebviewConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.titan.antiban.config.AntibanConfigBinder;

/**
 * Every method declares RemoteException because a caller may hold a Proxy2, whose calls cross a
 * process boundary; a local Stub subclass implements the same methods directly.
 */
public interface IAntibanConfig extends IInterface {

    /**
     * Sent under transaction code 4 by both Proxy2 and Stub, so renumbering it on one side alone
     * would route calls to a different method.
     */
    String getDescription(int i) throws RemoteException;

    /**
     * One-way call with code 22: the caller does not wait, and gets no result or remote exception
     * back. A null listener crosses the wire as a null binder.
     */
    void registerListener(int i, IConfigListener listener) throws RemoteException;

    String getLabel(int i) throws RemoteException;

    String getIcon(int i) throws RemoteException;

    /**
     * Code 5; like the other single-index string getters, it sends one int and reads back one
     * string.
     */
    String getValue2(int i) throws RemoteException;

    /**
     * One-way call with code 26, so an exception thrown by the implementation is not reported back
     * to the caller.
     */
    void showMessage(String s) throws RemoteException;

    /**
     * Code 28; it sends one int and reads back one int.
     */
    int getCount(int i) throws RemoteException;

    /**
     * Code 1; the boolean travels as an int, 1 for true and 0 for false.
     */
    boolean isEnabled(int i) throws RemoteException;

    String getText(int i) throws RemoteException;

    /**
     * Code 11, the only getter that also sends a String argument; the index is written before the
     * pattern, and the Stub reads them in that same order.
     */
    String getFormatted(int i, String s) throws RemoteException;

    String getTag(int i) throws RemoteException;

    /**
     * One-way call with code 23; no reply is read.
     */
    void setMode(int i) throws RemoteException;

    /**
     * Code 29; it sends a String and reads back an int.
     */
    int indexOfName(String s) throws RemoteException;

    /**
     * One-way call with code 27.
     */
    void setTitle(String s) throws RemoteException;
    /**
     * One-way call with code 25; it carries no arguments, only the interface token.
     */
    void clearAll() throws RemoteException;

    String getHint(int i) throws RemoteException;

    /**
     * One-way call with code 24.
     */
    void setVolume(int i) throws RemoteException;

    /**
     * Server-side dispatcher: a subclass supplies the abstract methods. Codes 7 to 10 and 14 to 16
     * are answered here from OverwallConfigManager and never reach a subclass method. Codes 17 to
     * 21 require the instance to be an AntibanConfigBinder.
     */
    public static abstract class Stub extends Binder implements IAntibanConfig {

        /**
         * Zero serves two roles: the flags argument for two-way transact calls, and the fallback
         * int written when a looked-up config is null or a boolean is false.
         */
        public static final int FLAG_NONE = 0;

        /**
         * The local object is its own Binder, so it returns itself; Proxy2 returns its remote
         * handle instead.
         */
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            // This code is answered before the switch and without enforceInterface, so a caller
            // that does not yet know this interface can still ask for its descriptor. The string
            // written must equal the token checked in every case below.
            if (code == 1598968902) {
                reply.writeString("sg.cymeza.voicechat.titan.antiban.IConfig");
                return true;
            }

            switch (code) {

                case 1: {
                    // enforceInterface throws if the caller's token differs from this descriptor,
                    // so a Parcel built for another interface is not read as this one.
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    boolean result = isEnabled(index);
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0; Proxy2.isEnabled turns any nonzero int
                    // back into true.
                    reply.writeInt(result ? 1 : FLAG_NONE);
                    return true;
                }

                case 2: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getHint(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 3: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getText(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 4: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getDescription(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 5: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getValue2(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 6: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getIcon(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 7: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    // No abstract method is called here: the value comes straight from
                    // OverwallConfigManager's shared instance, so a subclass cannot change what
                    // code 7 returns.
                    IGFWProbeConfig probe = OverwallConfigManager.instance().getGFWProbeConfig(index);
                    // When no config exists for the index, 0 is written instead of failing, so a
                    // caller cannot tell a missing config from a threshold of 0.
                    int result = FLAG_NONE;
                    if (probe != null) {
                        result = probe.getConfidenceThreshold();
                    }
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case 8: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    IVestBagConfig bag = OverwallConfigManager.instance().getVestBagConfig(index);
                    // A missing config yields an empty string rather than null.
                    String result = (bag != null) ? bag.getConfigStr() : "";
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 9: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    IVestBagConfig bag = OverwallConfigManager.instance().getVestBagConfig(index);
                    // Same lookup as code 8, but it returns the switch value, or 0 when the config
                    // is absent.
                    int result = (bag != null) ? bag.getSwitch() : FLAG_NONE;
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case 10: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    IDomainWhiteListConfig whiteList = OverwallConfigManager.instance().getDomainWhiteListConfig(index);
                    // A missing config sends an empty list, so the reader gets a list of size 0
                    // rather than null.
                    ArrayList<String> list = (whiteList != null) ? whiteList.getWhiteList() : new ArrayList<>();
                    reply.writeNoException();
                    reply.writeStringList(list);
                    return true;
                }

                case 11: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String pattern = data.readString();
                    String result = getFormatted(index, pattern);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 12: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getTag(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 13: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    String result = getLabel(index);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 14: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    IWebviewConfig webview = OverwallConfigManager.instance().getWebviewConfig(index);
                    // Reads the webview config's switch value, or 0 when there is no config for
                    // the index.
                    int result = (webview != null) ? webview.getSwitch() : FLAG_NONE;
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case 15: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    IWebviewConfig webview = OverwallConfigManager.instance().getWebviewConfig(index);
                    // Same lookup as code 14, but it returns the config's white list, or an empty
                    // list when absent.
                    ArrayList<String> list = (webview != null) ? webview.getWhiteList() : new ArrayList<>();
                    reply.writeNoException();
                    reply.writeStringList(list);
                    return true;
                }

                case 16: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    // This repeats code 10 exactly, so both codes return the same domain white
                    // list for a given index.
                    IDomainWhiteListConfig whiteList = OverwallConfigManager.instance().getDomainWhiteListConfig(index);
                    ArrayList<String> list = (whiteList != null) ? whiteList.getWhiteList() : new ArrayList<>();
                    reply.writeNoException();
                    reply.writeStringList(list);
                    return true;
                }

                // Codes 17 to 21 cast this to AntibanConfigBinder, so any other Stub subclass throws
                // ClassCastException when it receives them.
                case 17: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    // The boolean arrives as an int, and any nonzero value, not just 1, counts as
                    // true.
                    boolean flag = data.readInt() != 0;
                    // The result comes from AntibanConfigBinder.getPort, which is not a method of
                    // this interface.
                    int result = ((AntibanConfigBinder) this).getPort(index, flag);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                case 18: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    boolean flag = data.readInt() != 0;
                    String result = ((AntibanConfigBinder) this).getScheme(index, flag);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 19: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    boolean flag = data.readInt() != 0;
                    String result = ((AntibanConfigBinder) this).getPath(index, flag);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 20: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    boolean flag = data.readInt() != 0;
                    String result = ((AntibanConfigBinder) this).getHost(index, flag);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 21: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    boolean flag = data.readInt() != 0;
                    String result = ((AntibanConfigBinder) this).getUrl(index, flag);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case 22: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    // The listener arrives as a raw IBinder; null is passed on as a null listener.
                    IBinder binder = data.readStrongBinder();
                    IConfigListener listener;
                    if (binder == null) {
                        listener = null;
                    } else {
                        // If the binder belongs to this process, queryLocalInterface returns the
                        // listener object itself, and calls on it stay direct; otherwise it is
                        // wrapped in a proxy that forwards calls across the process boundary.
                        IInterface local = binder.queryLocalInterface("sg.cymeza.voicechat.titan.antiban.IConfigListener");
                        if (local != null && local instanceof IConfigListener) {
                            listener = (IConfigListener) local;
                        } else {
                            IConfigListener.Stub.Proxy2 proxy = new IConfigListener.Stub.Proxy2();
                            listener = proxy;
                            // The proxy is built with a no-argument constructor, so its remote
                            // binder is assigned here, after construction.
                            proxy.remote = binder;
                        }
                    }
                    // Nothing is written to reply because Proxy2 sends this code one-way with no
                    // reply parcel and does not wait.
                    registerListener(index, listener);
                    return true;
                }

                case 23: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int mode = data.readInt();
                    // Like codes 24 to 27, this is a one-way setter: the value is handed on and no
                    // reply is written.
                    setMode(mode);
                    return true;
                }

                case 24: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int volume = data.readInt();
                    setVolume(volume);
                    return true;
                }

                case 25: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    // No arguments follow the token for this code.
                    clearAll();
                    return true;
                }

                case 26: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    String text = data.readString();
                    showMessage(text);
                    return true;
                }

                case 27: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    String title = data.readString();
                    setTitle(title);
                    return true;
                }

                case 28: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    int index = data.readInt();
                    // Like every two-way case, writeNoException must precede the value, because
                    // the caller reads the exception header first.
                    int count = getCount(index);
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }

                case 29: {
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    String name = data.readString();
                    int result = indexOfName(name);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }

                default:
                    // Unrecognised codes fall through to Binder's own onTransact, which handles
                    // the framework's standard codes.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation that forwards each method to remote as a transaction. It has
         * methods for codes 1 to 6, 11 to 13 and 22 to 29; none of its methods sends codes 7 to 10
         * or 14 to 21.
         */
        public static final class Proxy2 implements IAntibanConfig {

            /**
             * Must be assigned before the first call, since every method except asBinder
             * dereferences it and there is no constructor that takes it.
             */
            public IBinder remote;

            @Override
            public final String getLabel(int index) throws RemoteException {
                // Both parcels come from the framework pool and go back through recycle in the
                // finally block, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first because the Stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(13, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    // readException consumes the header the Stub wrote with writeNoException and
                    // rethrows any exception the remote side reported, so it must run before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // reply is recycled only after its result has been read out, then data is
                    // recycled.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void showMessage(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeString(text);
                    if (!remote.transact(26, data, null, IBinder.FLAG_ONEWAY)) {
                        int unused = FLAG_NONE;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int getCount(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(28, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    // The int is read only after readException has consumed the status header the
                    // Stub placed ahead of it.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int indexOfName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    // The name is the only argument, matching case 29, which reads one String
                    // after the token.
                    data.writeString(name);
                    if (!remote.transact(29, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerListener(int index, IConfigListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    // A null listener is written as a null binder, which the Stub's case 22 turns
                    // back into null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!remote.transact(22, data, null, IBinder.FLAG_ONEWAY)) {
                        int unused = FLAG_NONE;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setVolume(int volume) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(volume);
                    if (!remote.transact(24, data, null, IBinder.FLAG_ONEWAY)) {
                        int unused = FLAG_NONE;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void setTitle(String title) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeString(title);
                    if (!remote.transact(27, data, null, IBinder.FLAG_ONEWAY)) {
                        int unused = FLAG_NONE;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final boolean isEnabled(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(1, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    // This mirrors the Stub writing 1 or 0: any nonzero int becomes true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getText(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(3, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getFormatted(int index, String pattern) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    // Written after the index because case 11 reads the int first and then the
                    // string; swapping these would misread both values.
                    data.writeString(pattern);
                    if (!remote.transact(11, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void clearAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    if (!remote.transact(25, data, null, IBinder.FLAG_ONEWAY)) {
                        int unused = FLAG_NONE;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final String getValue2(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(5, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getDescription(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(4, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void setMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(mode);
                    if (!remote.transact(23, data, null, IBinder.FLAG_ONEWAY)) {
                        int unused = FLAG_NONE;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final String getIcon(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    if (!remote.transact(6, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getHint(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    // Code 2 lines up with the Stub's case that calls getHint; using any other
                    // number would return a different field.
                    if (!remote.transact(2, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getTag(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IConfig");
                    data.writeInt(index);
                    // Code 12 lines up with the Stub's case that calls getTag.
                    if (!remote.transact(12, data, reply, FLAG_NONE)) {
                        int unused = FLAG_NONE;
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
