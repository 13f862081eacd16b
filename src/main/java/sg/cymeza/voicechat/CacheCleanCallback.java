/*
 * Forwards a text result to the cache-clean debug activity by posting an ActivityTextUpdater to
 * the UI thread.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;

public final class CacheCleanCallback implements StringCallback {
	public final CacheCleanOldToolsActivity activity;

	public CacheCleanCallback(CacheCleanOldToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String text) {
		int flag = CacheCleanOldToolsActivity.DEFAULT_FLAG;
		ActivityTextUpdater updater = new ActivityTextUpdater(this.activity, text);
		// Posting keeps the view update on the UI thread even when onResult runs on another
		// thread.
		ThreadUtils2.runOnUiThread(updater);
	}
}
