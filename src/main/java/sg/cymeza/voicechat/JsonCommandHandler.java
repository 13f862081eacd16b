/*
 * Handles one named JSON command, sending its answer through the responder it is given.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public interface JsonCommandHandler {
    String getCommandName();

    void handle(JSONObject json, JsBridgeResponder jsBridgeResponder);
}
