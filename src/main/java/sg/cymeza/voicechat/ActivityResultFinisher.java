/*
 * Finishes an album tab's host activity with a result: the intent goes first to the fragment's
 * select strategy if one is set, then is set as the activity result with RESULT_OK, then the
 * activity finishes.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;

import sg.dalvadex.live.albumutils.tab.AlbumTabFragment;

public final class ActivityResultFinisher implements Runnable {
    public final AlbumTabFragment fragment;
    public final Intent resultIntent;
    
    public ActivityResultFinisher(AlbumTabFragment fragment, Intent resultIntent) {
        this.fragment = fragment;
        this.resultIntent = resultIntent;
    }
    
    @Override
    public final void run() {
        AlbumTabFragment fragment = this.fragment;
        VoiceSessionCallback callback = fragment.getSelectStrategy();
        Intent resultIntent = this.resultIntent;
        if (callback != null) {
            callback.handleIntent(resultIntent);
        }
        
        // getActivity is null-checked before each use, so a fragment that is already detached
        // skips the result and finish steps without failing.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, resultIntent);
        }
        
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
        
    }
}
