/*
 * Handles the removeBackHandler command. It runs the stored backListener if one is set, and
 * replies with an empty JSON result whether or not a listener ran.
 */
package sg.cymeza.voicechat;

import org.json.JSONObject;

public final class RemoveBackHandler implements JsonCommandHandler {
    public Runnable backListener;

    @Override
    public final String getCommandName() {
        return "removeBackHandler";
    }

    @Override
    public final void handle(JSONObject json, JsBridgeResponder jsCallback) {
        Runnable runnable = this.backListener;
        if (runnable != null) {
            runnable.run();
        }
        WebUtils.replyEmptyJson(jsCallback);
    }
}
