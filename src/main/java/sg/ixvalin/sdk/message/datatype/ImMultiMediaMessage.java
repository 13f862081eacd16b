/*
 * Adds a two-part text encoding for media messages: subclasses turn their fields into a content
 * JSON, stored in content after an optional prefix, and a path JSON, stored in extraData slot 0.
 * genContentText and genPathText build these strings, and parseContentText and parsePathText read
 * them back through the subclass's parse methods. The Parcel constructor runs both parses after
 * the base fields have been read.
 */
package sg.ixvalin.sdk.message.datatype;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.SdkLog;

/**
 * IM多媒体消息基类
 * 抽象了如何将消息内容放到ContentJson里的方法，并实现了统一的从 ContentJson 生成 ContentText 和从 ContentText 解析到 ContentJson 的方法
 */

public abstract class ImMultiMediaMessage extends ImMessage {
    public ImMultiMediaMessage(byte msgType) {
        super(msgType);
    }


    public ImMultiMediaMessage(Parcel source) {
        super(source);

        // The boolean results are discarded, so a failed parse does not stop construction.
        parseContentText();
        parsePathText();
    }

    public abstract JSONObject genContentJson();

    /**
     * Content becomes prefix plus JSON text, e.g. prefix "P" with {"a":1} gives P{"a":1}; a null
     * JSON leaves only the prefix.
     */
    public void genContentText() {
        JSONObject contentJson = genContentJson();
        StringBuilder contentBuilder = new StringBuilder();

        final String prefix = this.prefix();

        if (!TextUtils.isEmpty(prefix)) {
            // 有前缀时先加前缀
            contentBuilder.append(prefix);
        }

        if (null != contentJson) {
            contentBuilder.append(contentJson.toString());
        }

        this.content = contentBuilder.toString();
    }

    public abstract boolean parseContentJson(JSONObject contentJson);

    /**
     * Strips the prefix only when content starts with it, otherwise it parses the whole text.
     * Empty content or invalid JSON returns false without calling parseContentJson.
     */
    public boolean parseContentText() {
        if (TextUtils.isEmpty(this.content)) {
            SdkLog.error("imsdk-message", "ImMultiMediaMessage parseContentText: empty text");
            return false;
        }

        // 去掉前缀，取后面的消息内容
        String contentText = this.content;
        final String prefix = this.prefix();
        if(!TextUtils.isEmpty(prefix) && this.content.startsWith(prefix)) {
            contentText = this.content.substring(prefix.length());
        }

        boolean parseOK;
        try {
            final JSONObject jsonObject = new JSONObject(contentText);
            parseOK = parseContentJson(jsonObject);
        } catch (JSONException e) {
            SdkLog.errorWithThrowable("imsdk-message", "ImMultiMediaMessage parseContentText: parse failed: ", e);
            parseOK = false;
        }

        return parseOK;
    }

    public abstract JSONObject genPathJson();

    /**
     * genPathJson must not return null, since toString is called on its result.
     */
    public void genPathText() {
        JSONObject pathJson = genPathJson();
        this.extraData.setData0(pathJson.toString());
    }

    public abstract boolean parsePathJson(JSONObject pathJson);

    /**
     * Missing path data counts as success, so a message with no slot 0 returns true without
     * calling parsePathJson.
     */
    public boolean parsePathText() {

        if (TextUtils.isEmpty(this.extraData.getData0())) {
            return true;
        }

        boolean ret = true;
        try {
            JSONObject jsonObject = new JSONObject(this.extraData.getData0());
            ret = parsePathJson(jsonObject);
        } catch (JSONException e) {
            SdkLog.errorWithThrowable("imsdk-message", "ImMultiMediaMessage parsePathJson: parse failed: ", e);
            ret = false;
        }
        return ret;
    }
}
