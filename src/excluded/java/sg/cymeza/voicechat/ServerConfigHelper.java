package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.iheima.outlets.YYServiceUnboundException;
import com.yy.sdk.module.serverconfig.IFetchServerConfigListener;
import com.yy.sdk.module.serverconfig.IFetchServerConfigManager;
import com.yy.sdk.module.serverconfig.ListenerCallbackAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServerConfigHelper implements ValueProvider3, Callback9 {
    public static final int ZERO = 0;
    public static final ServerConfigHelper INSTANCE = new ServerConfigHelper();

    @Override
    public Object get() {
        List keys = ConfigKeys2.KEYS;
        // Returns whatever the ValueSource held by SupplierHolder2 currently gives.
        return ((ValueSource) SupplierHolder2.INSTANCE.get()).getValue();
    }

    // Packs characters in groups of four, 6 bits each, into three codewords.
    @Override
    public void onResult(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        String msg = context.msg;
        StringBuilder codewords = context.codewords;
        while (context.hasMoreCharacters()) {
            char c = context.getCurrentChar();
            // Accepts 32..94: values 32..63 are kept as they are, and 64..94 drop by 64 to 0..30,
            // so every value fits in 6 bits.
            if (c < 32) {
                EncoderUtil.throwIllegalCharacter(c);
                // Ends the path if the helper returns instead of throwing.
                throw null;
            } else if (c <= 63) {
                buffer.append(c);
            } else if (c <= 94) {
                buffer.append((char) (c - 64));
            } else {
                EncoderUtil.throwIllegalCharacter(c);
                throw null;
            }
            context.pos++;
            // Each full group of four 6-bit values becomes three 8-bit codewords.
            if (buffer.length() >= 4) {
                codewords.append(decodeChunk(buffer));
                buffer.delete(0, 4);
                // When the lookahead does not return 4, mode 0 is set and the loop stops after the
                // flushed group.
                if (EncoderUtil.findBreakPosition(msg, context.pos, 4) != 4) {
                    context.lastEncoding = 0;
                    break;
                }
            }
        }
        // Adds 31 as a terminator, so 0 to 3 leftovers become a buffer of 1 to 4.
        buffer.append('\u001f');
        try {
            int i = buffer.length();
            if (i != 0) {
                // Only the terminator is left. If the rest fits in at most two free codewords,
                // encoding finishes without writing it.
                if (i == 1) {
                    context.updateSymbolInfo(codewords.length());
                    int available = context.symbolInfo.dataCapacity - codewords.length();
                    int count = (msg.length() - context.skipAtEnd) - context.pos;
                    // If the rest does not fit, tries again with room for one more codeword so the
                    // symbol size can grow.
                    if (count > available) {
                        context.updateSymbolInfo(codewords.length() + 1);
                        available = context.symbolInfo.dataCapacity - codewords.length();
                    }
                    if (count <= available && available <= 2) {
                        context.lastEncoding = 0;
                        return;
                    }
                } else {
                    if (i > 4) {
                        throw new IllegalStateException("Count must not exceed 4");
                    }
                }
                // Leftover characters, not counting the terminator.
                int count2 = i - 1;
                String tmp = decodeChunk(buffer);
                boolean endOfSymbolReached = !context.hasMoreCharacters();
                // At the end with 0 to 2 leftovers, those characters are encoded again in mode 0,
                // unless the symbol still has 3 or more free codewords.
                boolean restInAscii = endOfSymbolReached && count2 <= 2;
                if (count2 <= 2) {
                    context.updateSymbolInfo(codewords.length() + count2);
                    if (context.symbolInfo.dataCapacity - codewords.length() >= 3) {
                        restInAscii = false;
                        context.updateSymbolInfo(codewords.length() + tmp.length());
                    }
                }
                if (restInAscii) {
                    context.symbolInfo = null;
                    // Steps back so the leftover characters are read again, and clears the symbol
                    // info for recomputation.
                    context.pos -= count2;
                } else {
                    codewords.append(tmp);
                }
            }
        } finally {
            // Every path, the early return included, leaves the encoder in mode 0.
            context.lastEncoding = 0;
        }
    }

    /**
     * Packs up to four 6-bit values into 24 bits, treating missing values as 0, and returns
     * min(count, 3) chars. Values 1,2,3,4 give 0x04 0x20 0xC4.
     */
    public static String decodeChunk(StringBuilder buffer) {
        if (buffer.length() != 0) {
            int count = buffer.length();
            int value = buffer.charAt(0) << 18;
            int value2 = 0;
            char c12 = 0;
            char c2 = count >= 2 ? buffer.charAt(1) : 0;
            if (count >= 3) {
                c12 = buffer.charAt(2);
                if (count >= 4) {
                    value2 = buffer.charAt(3);
                }
            }
            int tmp = value + (c2 << 12) + (c12 << 6) + value2;
            char c0 = (char) ((tmp >> 16) & 0xff);
            char c1 = (char) ((tmp >> 8) & 0xff);
            char c3 = (char) (tmp & 0xff);
            StringBuilder sb = new StringBuilder(3);
            sb.append(c0);
            if (count >= 2) {
                sb.append(c1);
            }
            if (count >= 3) {
                sb.append(c3);
            }
            return sb.toString();
        }
        throw new IllegalStateException("StringBuilder must not be empty");
    }

    /**
     * Does nothing without flags. When the manager is unavailable or a remote call fails, the
     * listener gets code 9 on the main thread; when the service is unbound, it hears nothing.
     */
    public static void fetchServerConfig(IFetchServerConfigListener listener, int... flags) {
        try {
            if (flags.length > 0) {
                HashMap<String, String> params = new HashMap<>();
                Context context = AppContext2.get();
                String countryCode = CountryCodeUtil.resolveCountryCode(context, true);
                if (countryCode == null) {
                    // A null country code is sent as an empty string.
                    countryCode = "";
                }
                String upperCase = countryCode.toUpperCase();
                String countryCodeForUse = CountryCodeUtil.getCountryCodeForUse(context);
                String historyCountryCode = countryCodeForUse != null ? countryCodeForUse.toUpperCase() : "";
                params.put("country_code", upperCase);
                params.put("realCountryCode", historyCountryCode);
                params.put("platform", "2");
                params.put("user_loc", IntParser.getUserLocation(context));
                params.put("model", Build.MANUFACTURER + " " + Build.MODEL);
                params.put("client_version", String.valueOf(AppInfo2.getVersionCode()));
                params.put("debug", "1");
                Locale language = IntParser.getLocale(context);
                // Sent as language_country, for example en_US, which is also the fallback when no
                // locale is found.
                params.put("language", language != null ? language.getLanguage() + "_" + language.getCountry() : Locale.US.getLanguage() + "_" + Locale.US.getCountry());
                params.put("product", "CATCHII");
                params.put("os_sdk", String.valueOf(Build.VERSION.SDK_INT));
                ServiceGlobals.ensureBound();
                if (ServiceGlobals.yyService != null) {
                    IFetchServerConfigManager taskService = ServiceGlobals.serviceRegistry.getService(IFetchServerConfigManager.class);
                    if (taskService != null) {
                        try {
                            ListenerCallbackAdapter adapter = new ListenerCallbackAdapter();
                            // Registers the adapter under the listener interface's descriptor, and
                            // then routes the results to listener.
                            adapter.attachInterface(adapter, "com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                            adapter.callback = listener;
                            taskService.fetchConfig(flags, params, false, adapter);
                            return;
                        } catch (RemoteException e) {
                            CallbackDispatcher9.mainHandler.post(new ConfigErrorRunnable(listener, 9));
                            return;
                        }
                    } else {
                        LogFacade.warn("ServerConfigLet", "mgr is null in fetchLiveInteractDescribeConfig");
                        CallbackDispatcher9.mainHandler.post(new ConfigErrorRunnable(listener, 9));
                        return;
                    }
                } else {
                    throw new YYServiceUnboundException("fetchServerConfigManager YYService is not bound!");
                }
            }
        } catch (YYServiceUnboundException e2) {
            // Service not bound: nothing is fetched.
        }
    }

    /**
     * Returns "" for an empty map, a missing group or an empty value, and never returns null.
     */
    public static String getStringOrEmpty(int group, Map<Integer, String> map) {
        if (FirebaseReporter.isEmptyMap(map)) {
            return "";
        }
        String value = map.get(Integer.valueOf(group));
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
