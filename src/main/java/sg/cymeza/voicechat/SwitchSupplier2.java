/*
 * Supplies one of five values chosen by the index fixed at construction. Index 0 builds an
 * InterceptorChain. Index 1 parses a String-to-Integer map from a settings JSON string. Index 2
 * logs and returns true. Index 3 creates a RealmeContentResolverHook.ActivityDestroyCallback. Any
 * other index returns a parsed color. Each invoke computes its value anew, so repeated calls
 * return new objects.
 */
package sg.cymeza.voicechat;

import android.graphics.Color;

import sg.cymeza.voicechat.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.performance.crash.RealmeContentResolverHook;
import sg.dalvadex.live.widget.ImageTextView;

public final class SwitchSupplier2 implements Function0 {
    public final /* synthetic */ int index;

    public SwitchSupplier2(int value) {
        this.index = value;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                ArrayList interceptors = new ArrayList();
                ArrayList recorders = new ArrayList();
                ArrayList extraItems = new ArrayList();
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 2, 2L, TimeUnit.MINUTES, new LinkedBlockingQueue());
                recorders.add(new DauStatusRecorder());
                interceptors.add(new RequestInterceptor2());
                // The capacity of size + 1 leaves room for DefaultInterceptor, which is always
                // appended after every other interceptor.
                ArrayList allInterceptors = new ArrayList(interceptors.size() + 1);
                allInterceptors.addAll(interceptors);
                allInterceptors.add(new DefaultInterceptor());
                // The chain receives new list copies, not the lists built above.
                return new InterceptorChain(allInterceptors, new ArrayList(recorders), new ArrayList(extraItems));
            }
            case 1: {
                // Never throws: a null parse result or any failure (bad JSON, wrong JSON type)
                // gives an empty map.
                HashMap config;
                try {
                    Type type = new TypeToken<HashMap<String, Integer>>() {
                    }.getType();
                    Object parsed = GsonUtils.jsonToObject(RotyLiveSettings.INSTANCE.getWorkManagerKeysLaunchStrategy(), type);
                    config = parsed == null ? new HashMap<>() : (HashMap) parsed;
                } catch (Throwable th) {
                    config = new HashMap();
                }
                YYLog.info("AppWorkManager", "config: " + config);
                return config;
            }
            case 2: {
                kotlin.Lazy lazyRamCheck = PerformanceHelper.lazyRamCheck;
                // The flag is fixed: the log always shows true and TRUE is returned.
                YYLog.info("PerformanceHelper", "liveJankOptimizeEnable:" + true);
                return Boolean.TRUE;
            }
            case 3: {
                RealmeContentResolverHook realmeContentResolverHook = RealmeContentResolverHook.INSTANCE;
                // A new callback instance is created on every call.
                return new RealmeContentResolverHook.ActivityDestroyCallback();
            }
            // Any index outside 0 to 3 lands here, negative ones included.
            default: {
                kotlin.Lazy<Integer> textColor = ImageTextView.Companion.getDEFAULT_TEXT_COLOR();
                try {
                    return Integer.valueOf(Color.parseColor("#F6D087"));
                } catch (Exception e) {
                    // On a parse failure the error is logged and -16777216 is returned, which is
                    // 0xFF000000 as an ARGB int.
                    YYLog.errorWithThrowable("ColorUtil", "parseColor fail, colorString = #F6D087", e);
                    // Opaque black
                    return Integer.valueOf(-16777216);
                }
            }
        }
    }
}
