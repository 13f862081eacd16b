/*
 * Presenter for a chat input area. It updates an InputAreaView from control events and drives the
 * microphone permission request. requestRecordAudioPermission runs only while a CompatBaseActivity
 * that is not finishing or destroyed is on top. If the permission is still denied, it shows an
 * explanation dialog and feeds the confirmation into ActivityPermissionFunc. Once the result is
 * reported, it calls itself again to re-check. Chat ids are forwarded to the VoiceMessageListener
 * model.
 */
package sg.dalvadex.live.imchat.module.presenter;

import rx.Observable;

import sg.cymeza.voicechat.ActivityPermissionFunc;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.ControlListener;
import sg.cymeza.voicechat.ExposureReporter;
import sg.cymeza.voicechat.InputAreaView;
import sg.cymeza.voicechat.LifecycleProvider2;
import sg.cymeza.voicechat.NewResourceUtils;
import sg.cymeza.voicechat.PermissionUtils;
import sg.cymeza.voicechat.R;
import rx.Subscriber;
import sg.cymeza.voicechat.VoiceMessageListener;
import sg.cymeza.voicechat.core.base.DialogBuilder;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;

public class IInputAreaPresenterImpl
        extends BasePresenterImpl<InputAreaView, VoiceMessageListener>
        implements ControlListener
{
    public IInputAreaPresenterImpl(InputAreaView lifecycleProvider2)
    {
        super(lifecycleProvider2);
    }

    @Override
    public final void onEvent(int event)
    {
        if (this.view != null)
        {
            // The event value is passed on as the recording time the view displays.
            this.view.updateRecordingTime(event);
        }
    }

    @Override
    public final void onClear()
    {
        if (this.view != null)
        {
            // Clearing the control returns the input area to voice mode.
            this.view.setVoiceMode(true);
        }
    }

    public final void requestRecordAudioPermission()
    {
        if (this.view != null)
        {
            // The dialog and permission flow need a CompatBaseActivity host that is not finishing
            // or destroyed; otherwise nothing happens.
            if (AppContextHolder.getTopActivity() instanceof CompatBaseActivity)
            {
                if (!((CompatBaseActivity)AppContextHolder.getTopActivity()).isFinishingOrDestroyed())
                {
                    if (PermissionUtils.hasPermissions(AppContextHolder.getAppContext(),
                            "android.permission.RECORD_AUDIO"))
                    {
                        // Tips are shown when the permission is already held, but the method does
                        // not return here; the checks below end it.
                        this.view.showRecordTips();
                    }
                    final CompatBaseActivity activity = (CompatBaseActivity) AppContextHolder.getTopActivity();
                    boolean bool;
                    // It returns without a dialog when runtime permissions are unsupported or when
                    // no denied permission remains. Only a still-denied permission on a
                    // runtime-permission system reaches the dialog.
                    if (PermissionUtils.isRuntimePermissionSupported())
                    {
                        bool = PermissionUtils.getDeniedPermissions(AppContextHolder.getAppContext(),
                                "android.permission.RECORD_AUDIO").isEmpty();
                        if (bool) {
                            return;
                        }
                    }
                    else {
                        return;
                    }
                    // The message is one string resource formatted with a second string resource
                    // as its argument.
                    final String activity1 = NewResourceUtils.getString(R.string.a7q,
                            NewResourceUtils.getString(R.string.a_l));

                    Observable.create(new Observable.OnSubscribe()
                    {
                        @Override
                        public final void call(Object subscriber)
                        {
                            ConfirmDialogListener listener = new ConfirmDialogListener((Subscriber)subscriber);
                            DialogBuilder builder = new DialogBuilder(AppContextHolder.getTopActivity(), "InputAreaBuildPerm");

                            builder.message(activity1);
                            builder.positiveText(R.string.a0s);
                            builder.negativeText(0);
                            builder.cancelableSet = true;
                            builder.cancelable = true;
                            builder.canceledOnTouchOutsideSet = true;
                            builder.canceledOnTouchOutside = false;
                            // This listener emits true on any button action, and that emission is
                            // what starts the flatMap into the permission function below.
                            builder.onButtonAction = listener;
                            builder.onDismissListener = null;
                            // The positive button keeps the builder's default typeface.

                            activity.showDialog(builder);
                        }
                    })
                            .flatMap(new ActivityPermissionFunc(activity)).subscribe(new ExposureReporter("8")
                    {
                        @Override
                        public final void reportExposure(boolean granted)
                        {
                            super.reportExposure(granted);
                            // Re-entering the method re-checks: a granted permission now shows the
                            // record tips and returns, while a still-denied one opens the dialog
                            // again.
                            IInputAreaPresenterImpl.this.requestRecordAudioPermission();
                        }
                    });
                }
            }
        }
    }

    /**
     * The model must already be set, since it is used here without a null check; the chat id is
     * handed to its onProgress.
     */
    public final void setChatId(long chatId)
    {
        ((VoiceMessageListener)this.mode).onProgress(chatId);
    }
}
