/*
 * Runs a chain of interceptor classes before opening a target activity in the same app. onCreate
 * loads the target class named in the intent and takes its ServiceClassList annotation as the
 * list. runInterceptors either runs the next class or, once the list is used up, redirects the
 * original intent to the target. In onActivityResult, an OK result from the target is passed back,
 * any other OK result runs the next step, and a non-OK result ends this activity.
 */
package sg.brisarex.mobile.android.srouter.api.interceptor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

import sg.cymeza.voicechat.RemoteConfigUtil;
import sg.cymeza.voicechat.ServiceModule;
import sg.cymeza.voicechat.ServiceClassList;

/**
 * 拦截器page
 */

public class InterceptorProcessorActivity extends Activity {
    /**
     * Marks the result of the target launch so onActivityResult can tell it apart from interceptor
     * results.
     */
    private static final int SERVICE_MANAGER_REQUEST_CODE = 200;


    public Class<? extends ServiceModule>[] interceptors;
    public int interceptorIndex;
    public String targetPackage;
    public String targetActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        targetPackage = getIntent().getStringExtra("interceptor_target_package");
        targetActivity = getIntent().getStringExtra("interceptor_target_activity");

        // A null target package makes equals return false, so both a missing name and a foreign
        // package finish here.
        if (targetActivity == null || !getPackageName().equals(targetPackage)) {
            finish();
            return;
        }

        //获取拦截器list
        Class<?> activityClass;
        try {
            activityClass = Class.forName(targetActivity);
        } catch (Exception e) {
            finish();
            return;
        }
        try {
            ServiceClassList annotation = activityClass.getAnnotation(ServiceClassList.class);
            if (annotation != null) {
                // Without the annotation, interceptors stays null and runInterceptors opens the
                // target at once.
                interceptors = annotation.value();
            }
            RemoteConfigUtil.logInfo("Activity interceptorList:"+Arrays.toString(interceptors));
        } catch (Exception ignored) {
        }

        runInterceptors();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RemoteConfigUtil.logInfo("Activity IM: requestCode="+requestCode+" resultCode:"+resultCode+" data:"+data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SERVICE_MANAGER_REQUEST_CODE) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            runInterceptors();
        } else {
            finish();
        }
    }

    public final void runInterceptors() {
        if (interceptors == null || interceptorIndex >= interceptors.length) {
            //startActivity
            RemoteConfigUtil.logInfo("Activity finish");
            // Reuses the launching intent, so its extras reach the target.
            Intent intent = getIntent();
            intent.setClassName(targetPackage, targetActivity);
            startActivityForResult(intent, SERVICE_MANAGER_REQUEST_CODE);
        } else {
            //handle
            Class<? extends ServiceModule> handlerClass = interceptors[interceptorIndex];
            // Advanced before process, so the next runInterceptors call picks the following class;
            // with two interceptors, the third call opens the target.
            interceptorIndex++;
            try {
                ServiceModule handler = handlerClass.newInstance();
                RemoteConfigUtil.logInfo("Activity Handle:"+handler);
                handler.process();
            } catch (InstantiationException | IllegalAccessException e) {
            }
        }
    }
}
