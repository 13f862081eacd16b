/*
 * One adapter class serves four unrelated callback interfaces, and each callback casts the single
 * target to the type it needs. attachCompleter stores the completer in an AtomicReference, and
 * onBackpackLoaded updates a PanelParcelFragment. then finishes a remote-config activation for a
 * RemoteConfigController, and onChatViewModelReady saves an Editable into the chat view model.
 * Each instance must be built with the target that matches the callback it is registered for, or
 * that callback throws ClassCastException.
 */
package sg.cymeza.voicechat;

import android.view.View;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.text.Editable;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.firebase.abt.AbtException;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;

import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;
import sg.dalvadex.live.gift.newpanel.morepanel.PanelParcelFragment;
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;

public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, TaskContinuation, ChatViewModelCallback, BackpackResultCallback {
    /**
     * Its runtime type depends on which callback this instance is used for; see the cast at the
     * top of each method.
     */
    public final Object target;

    public CallbackDispatcher(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ((AtomicReference) this.target).set(completer);
        // The returned string serves only as the future's debug label; the future is completed
        // elsewhere through the completer stored in the reference.
        return "Data closed";
    }

    @Override
    public final void onBackpackLoaded(PCS_QryUserBackpackRes res) {
        PanelParcelFragment panelParcelFragment = (PanelParcelFragment) this.target;
        // The progress bar is hidden for both outcomes. A null response shows the empty state;
        // otherwise the badge is shown and pages are built from vitemArray.
        AppUtils3.setVisibility(View.GONE, panelParcelFragment.getProgressBar());
        if (res != null) {
            GiftPanelView2 giftPanel = panelParcelFragment.getGiftPanel();
            if (giftPanel != null) {
                giftPanel.setBadgeVisible(true);
            }
            panelParcelFragment.buildPages(res.vitemArray);
            return;
        }
        panelParcelFragment.showEmptyState(true);
    }

    @Override
    public final Object then(Task task) {
        boolean isSuccessful;
        RemoteConfigController remoteConfigController = (RemoteConfigController) this.target;
        remoteConfigController.getClass();
        // A failed task returns false and skips all cache and experiment work.
        if (task.isSuccessful()) {
            ConfigFetcher configFetcher = remoteConfigController.defaultsCache;
            // The cached task is swapped for a completed null result under the fetcher's lock; the
            // settings file is cleared afterwards, outside it.
            synchronized (configFetcher) {
                configFetcher.cachedConfigTask = Tasks.forResult(null);
            }
            configFetcher.settings.clearFile();
            if (task.getResult() != null) {
                JSONArray experiments = ((com.google.firebase.remoteconfig.internal.y) task.getResult()).w;
                AbtExperimentSink abtExperimentSink = remoteConfigController.configSource;
                if (abtExperimentSink != null) {
                    try {
                        // JSON and ABT errors are logged and swallowed here, so the task still
                        // reports true.
                        abtExperimentSink.updateExperiments(RemoteConfigController.toMapList(experiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                // A successful task with a null result still returns true after this log.
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            isSuccessful = true;
        } else {
            isSuccessful = false;
        }
        return Boolean.valueOf(isSuccessful);
    }

    @Override
    public final void onChatViewModelReady(ChatViewModel chatViewModel) {
        chatViewModel.saveInput((Editable) this.target);
    }
}
