/*
 * Callback interface receiving a GraphRequest through its single onRequest method.
 */
package sg.cymeza.voicechat;

import com.facebook.GraphRequest;

public interface GraphRequestCallback {
    void onRequest(GraphRequest graphRequest);
}
