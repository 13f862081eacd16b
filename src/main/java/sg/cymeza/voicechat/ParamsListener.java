/*
 * Callback interface that receives a raw, untyped map of updated parameters.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public interface ParamsListener {
    void onParamsUpdated(Map map);
}
