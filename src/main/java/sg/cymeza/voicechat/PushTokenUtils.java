/*
 * Static helpers around push tokens: message formatting, hex digests, Gson-based JSON parsing,
 * precondition checks and statistics reports. Each of the three report methods builds a string
 * map, logs a summary under the "hamo-push" tag and passes the map to reportEventDefer.
 * reportTokenUploaded also reads the PushConfig availability checks and merges
 * PushConfig.extraParams. checkElementIndex builds its error text with formatMessage, and
 * parseJson relies on parseLenient, which switches the reader to lenient mode only for the read.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.sdk.push.ClientToken;
import sg.cymeza.voicechat.sdk.push.token.multi.UploadTokens;

public final class PushTokenUtils {
    /**
     * Lookup table that digestHex indexes by a 4-bit nibble, so every index it uses lies in the
     * range 0 to 15.
     */
    public static final char[] HEX_DIGITS = {};
    public static final PushTokenUtils INSTANCE = new PushTokenUtils();

    /**
     * Walks the template from messageIdx. It copies the text up to each match, appends the next
     * argument, and resumes two characters past the match. The builder is presized at 16
     * characters per argument plus the template length to limit regrowth.
     */
    public static String format(String messageText, Object... argumentsList) {
        int argCapacity = 16;
        int messageLength = messageText.length();
        StringBuilder builder = new StringBuilder(argCapacity * argumentsList.length + messageLength);
        int dataIdx = 0;
        int messageIdx = 0;
        while (dataIdx < argumentsList.length) {
            int nextPlaceholder = messageText.indexOf("", messageIdx);
            // With no further match, no more arguments are placed inline; the bracketed tail below
            // handles the rest.
            if (nextPlaceholder == -1) {
                break;
            }
            builder.append(messageText.substring(messageIdx, nextPlaceholder));
            builder.append(argumentsList[dataIdx]);
            messageIdx = nextPlaceholder + 2;
            dataIdx = dataIdx + 1;
        }
        // Copies whatever template text follows the last match that was consumed.
        builder.append(messageText.substring(messageIdx));
        // Arguments the loop did not place are not dropped. They are appended as " [a, b, c]",
        // separated by commas, so surplus values still appear in the message.
        if (dataIdx < argumentsList.length) {
            builder.append(" [");
            builder.append(argumentsList[dataIdx]);
            int i = dataIdx + 1;
            while (i < argumentsList.length) {
                builder.append(", ");
                builder.append(argumentsList[i]);
                i++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Produces the same output as format. Here argCount is both the loop counter and the number of
     * arguments already placed, which is why its value after the loop decides whether the
     * bracketed tail is written.
     */
    public static String formatMessage(String messageTemplate, Object... args) {
        int messageLength = messageTemplate.length();
        StringBuilder result = new StringBuilder(16 * args.length + messageLength);
        int templateIndex = 0;
        int argCount;
        for (argCount = 0; argCount < args.length; argCount++) {
            int placeholderIndex = messageTemplate.indexOf("", templateIndex);
            if (placeholderIndex == -1) {
                break;
            }
            result.append(messageTemplate.substring(templateIndex, placeholderIndex));
            result.append(args[argCount]);
            templateIndex = placeholderIndex + 2;
        }
        result.append(messageTemplate.substring(templateIndex));
        if (argCount < args.length) {
            result.append(" [");
            result.append(args[argCount]);

            // The argCount++ in the initializer skips the argument that was already appended right
            // after " [".
            for (argCount++; argCount < args.length; argCount++) {
                result.append(", ");
                result.append(args[argCount]);
            }
            result.append(']');
        }
        return result.toString();
    }

    /**
     * Hashes the platform-default bytes of src and returns the digest as text, two characters per
     * byte. Returns null when MessageDigest has no provider for the requested algorithm.
     */
    public static String digestHex(String src) {
        byte[] bytes;
        try {
            bytes = MessageDigest.getInstance("").digest(src.getBytes());
            char[] result_str = new char[bytes.length << 1];
            int result_i = 0;
            for (byte byte_i : bytes) {
                // The high nibble is written first, then the low nibble. For byte 0xAB, the mask
                // gives 0xA0 and the shift gives index 10; the low nibble gives index 11. Masking
                // before >>> keeps the sign extension of a negative byte out of the index.
                result_str[result_i] = HEX_DIGITS[(byte_i & 0xf0) >>> 4];
                result_i++;
                result_str[result_i] = HEX_DIGITS[(byte_i & 0xf)];
                result_i++;
            }
            return new String(result_str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Parses exactly one JSON value from a string. The value is read leniently, and then the
     * reader, back in its default mode, must report END_DOCUMENT, so trailing content is rejected
     * with JsonSyntaxException. A JsonNull result skips that trailing check.
     */
    public static JsonElement parseJson(String json) {
        StringReader stringReader = new StringReader(json);
        try {
            JsonReader jsonReader = new JsonReader(stringReader);
            JsonElement element = parseLenient(jsonReader);
            if (!(element instanceof JsonNull)) {
                JsonToken jsonToken = jsonReader.peek();
                if (jsonToken != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            }
            return element;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException ioException2) {
            throw new JsonIOException(ioException2);
        } catch (NumberFormatException numberFormatException2) {
            throw new JsonSyntaxException(numberFormatException2);
        }
    }

    /**
     * Reads one JsonElement with leniency forced on and restores the caller's setting in finally,
     * so the reader's mode is the same after both success and failure.
     */
    public static JsonElement parseLenient(JsonReader in) throws IOException {
        boolean previous = in.isLenient();
        in.setLenient(true);
        try {
            JsonElement newnode = com.google.gson.internal.bind.TypeAdapters.JSON_ELEMENT.read(in);
            return newnode;
        } catch (StackOverflowError e) {
            throw new JsonParseException("Failed parsing JSON source: " + in + " to Json", e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException("Failed parsing JSON source: " + in + " to Json", e);
        } finally {
            in.setLenient(previous);
        }
    }

    /**
     * Reports the current token set under the key "tokens" as the JSON string from toJsonString2,
     * and logs the same string.
     */
    public static void reportTokenFixed(UploadTokens tokens) {
        HashMap<String, String> map = new HashMap<String, String>();
        String tokensJson = tokens.toJsonString2();
        map.put("tokens", tokensJson);
        YYLog.info("hamo-push", "reportTokenFixed, tokens=" + tokensJson);
        ((HamoStatisManager.SingletonHolder)null).INSTANCE.reportEventDefer("", map);
    }

    /**
     * Pairs the invalid tokens with the last saved upload. When UploadTokens.load() returns null,
     * the literal "null" is reported instead, so the key is always present.
     */
    public static void reportTokenInvalid(List invalidTokens) {
        String token;
        UploadTokens current = UploadTokens.load();
        HashMap<String, String> map = new HashMap<String, String>();
        if (current == null) {
            token = "null";
        } else {
            token = current.toJsonString2();
        }
        String string = invalidTokens.toString();
        map.put("last_upload_tokens", token);
        map.put("invalid_tokens", string);
        YYLog.info("hamo-push", "reportTokenInvalid, last_upload_tokens=" + token + ", invalid_tokens=" + string);
        ((HamoStatisManager.SingletonHolder)null).INSTANCE.reportEventDefer("", map);
    }

    /**
     * Each channel gets a *_support flag from PushConfig and a *_valid flag that is 1 only when
     * the channel is supported and its token is non-empty. A token is added only for a valid
     * channel. For example, FCM available with an empty token gives fcm_support=1, fcm_valid=0 and
     * no fcm_token key.
     */
    public static void reportTokenUploaded(int resCode, int brand, int selected_type, UploadTokens tokens) {
        String miTokenRegion;
        boolean fcmSupport = PushConfig.isFcmAvailable(AppContextHolder2.appContext);
        boolean miSupport = PushConfig.isVendorAvailable();
        boolean oppoSupport = PushConfig.isOppoConfigured();
        boolean oppoValid = true;
        String fcmToken = tokens.getToken(1);
        String miToken = tokens.getToken(2);
        ClientToken mipushClientToken = tokens.tokens.get(2);
        // The MiPush region comes from the ClientToken stored under the same key as miToken, and
        // stays null when there is no such entry.
        if (mipushClientToken == null) {
            miTokenRegion = null;
        } else {
            miTokenRegion = mipushClientToken.tokenRegion();
        }
        String huaweiToken = tokens.getToken(3);
        String oppoToken = tokens.getToken(32);
        String tecnoToken = tokens.getToken(36);
        boolean fcmValid;
        if (fcmSupport && !TextUtils.isEmpty(fcmToken)) {
            fcmValid = true;
        } else {
            fcmValid = false;
        }
        boolean miValid;
        if (miSupport && !TextUtils.isEmpty(miToken)) {
            miValid = true;
        } else {
            miValid = false;
        }
        if (!oppoSupport || TextUtils.isEmpty(oppoToken)) {
            oppoValid = false;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("fcm_support", fcmSupport ? "1" : "0");
        map.put("mipush_support", miSupport ? "1" : "0");
        map.put("", "0");
        map.put("oppo_support", oppoSupport ? "1" : "0");
        map.put("tecno_support", "0");
        map.put("fcm_valid", fcmValid ? "1" : "0");
        map.put("mipush_valid", miValid ? "1" : "0");
        map.put("", "0");
        map.put("oppo_valid", oppoValid ? "1" : "0");
        map.put("tecno_valid", "0");
        if (fcmValid) {
            map.put("fcm_token", fcmToken);
        }
        if (miValid) {
            map.put("mipush_token", miToken);
            map.put("mipush_region", miTokenRegion);
        }
        if (oppoValid) {
            map.put("oppo_token", oppoToken);
        }
        map.put("selected_type", String.valueOf(selected_type));
        map.put("update_res", String.valueOf(resCode));
        map.put("is_upload", "1");
        map.put("brand", String.valueOf(brand));
        // extraParams is merged last, so any of its keys override values set above under the same
        // name.
        map.putAll(PushConfig.extraParams);
        StringBuilder sb = new StringBuilder("reportTokenUploaded, is_upload=1, selected_type=");
        sb.append(selected_type);
        sb.append(", resCode=");
        sb.append(resCode);
        sb.append(", fcmValid=");
        sb.append(fcmValid);
        sb.append(", miValid=");
        sb.append(miValid);
        sb.append(", huaweiValid=");
        sb.append(false);
        sb.append(", oppoValid=");
        sb.append(oppoValid);
        sb.append(", tecnoValid=");
        sb.append(false);
        sb.append(", fcmToken=");
        StringBuilderHelper.appendAll(sb, fcmToken, ", miToken=", miToken, ", miTokenRegion=");
        StringBuilderHelper.appendAll(sb, miTokenRegion == null ? "" : miTokenRegion, "", huaweiToken, ", tecnoToken=");
        // tecnoToken and oppoToken are appended directly, so a null token shows as "null" in the
        // log line.
        sb.append(tecnoToken);
        sb.append(", oppoToken=");
        sb.append(oppoToken);
        YYLog.info("hamo-push", sb.toString());
        ((HamoStatisManager.SingletonHolder)null).INSTANCE.reportEventDefer("", map);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Accepts any index from 0 to size inclusive, so index == size passes. For example, index 3
     * with size 3 returns normally, while index 4 throws IndexOutOfBoundsException.
     */
    public static void checkElementIndex(int index, int size) {
        String errorMessage;
        if (index < 0 || index > size) {
            if (index < 0) {
                errorMessage = formatMessage("%s (%s) must not be negative", new Object[] { "index", index });
            } else if (size < 0) {
                throw new IllegalArgumentException(StringFormat.format("negative size: ", size));
            } else {
                errorMessage = formatMessage("%s (%s) must not be greater than size (%s)", new Object[] { "index", index, size });
            }
            throw new IndexOutOfBoundsException(errorMessage);
        }
    }

    /**
     * String.valueOf turns a null nullMessage into the text "null" instead of failing a second
     * time.
     */
    public static void checkNotNull(Object reference, String nullMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(nullMessage));
        }
    }

    /**
     * checkArgument and checkArgumentFlag behave the same: each throws an IllegalArgumentException
     * without a message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentFlag(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Unlike the other checks, this one takes the message first; a false expression throws with
     * exactly that text.
     */
    public static void checkArgumentMessage(String errorMessage, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
