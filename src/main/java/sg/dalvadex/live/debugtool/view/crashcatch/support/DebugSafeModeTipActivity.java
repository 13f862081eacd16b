/*
 * Debug activity that shows a layout with a log button. Clicking it puts the crash log fragment
 * into the container. On Android 8.0 (API 26), when the activity is translucent, it resets the
 * screen orientation during creation and ignores later requests to set one.
 */
package sg.dalvadex.live.debugtool.view.crashcatch.support;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import sg.cymeza.voicechat.ResultMapper;
import sg.cymeza.voicechat.BaseActivity;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.debug.R;

public class DebugSafeModeTipActivity extends BaseActivity {
    private static final String TAG = "DebugSafeModeTipActivity";
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //我们这里只兼容26（android 8）的版本，并且这个Activity透明的情况才会做下边的处理
        if ((android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) && ResultMapper.isActivityTranslucent(this)) {
            // This reset happens before super.onCreate, so the orientation is already changed when
            // the framework runs its own creation steps. The result is only logged.
            boolean result = ResultMapper.resetScreenOrientation(this);
            LogFacade.info(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.rg);

        findViewById(R.id.log).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                // The fragment is looked up by its class-name tag, so repeated clicks reuse an
                // existing instance instead of building a new one each time.
                Fragment fragment = fm.findFragmentByTag(CrashLogFragment.class.getName());
                if(fragment == null) {
                    fragment = new CrashLogFragment();
                }

                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                // The fragment is added with the same class-name tag used in the lookup above.
                // Without it, the next click would not find this instance.
                ft.replace(R.id.container, fragment, CrashLogFragment.class.getName());
                // commit schedules the transaction and does not apply it at once.
                ft.commit();
            }
        });
    }

    /**
     * 在8.0手机上，avoid calling setRequestedOrientation for translucent activity，
     * 非8.0手机或者该Activity非透明的情况不会进行修正。
     */
    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        if ((android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) && ResultMapper.isActivityTranslucent(this)) {
            LogFacade.info(TAG, "avoid calling setRequestedOrientation when Oreo.");
            // The request is dropped without calling super, so the orientation stays as it is.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
