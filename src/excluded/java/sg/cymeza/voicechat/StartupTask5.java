package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * One Function0 shared by several startup steps; variant picks the step, and every value other
 * than 0 simply returns TRUE.
 */
public final class StartupTask5 implements Function0 {
  public final int variant;

  public StartupTask5(int variant) {
    this.variant = variant;
  }

  @Override
  public final Object invoke() {
    switch (variant) {
      case 0: {
        UrlConfig urlConfig = UrlConfig.INSTANCE;
        String yyStatReleaseUrl = urlConfig.urls.getYYStatReleaseUrl();
        if (!TextUtils.isEmpty("")) {
          QueryHelper.append("?");
        }
        // Stat URL work goes to the background pool so this step does not wait on it.
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new StatUrlTask(yyStatReleaseUrl));
        ((ProtocolService) ((ServiceRegistry.Entry) null).value.service).getClient().registerHandler(126, new StatHandler());
        // Upload setup only happens when uploads are enabled in AppEnv.
        if (AppEnv.uploadEnabled) {
          String bfsUploadBucketUrl = urlConfig.urls.getBfsUploadBucketUrl();
          String ossTokenUrl = urlConfig.urls.getOssTokenUrl();
          HashMap map = new HashMap<>();
          map.put("proxy-appid", UploadConfig.appId);
          UploadManager.getInstance();
          // The callback is assigned before setup is scheduled, so it is already set whichever
          // thread runs setup.
          UploadManager.callback = new DefaultUploadCallback();
          // Upload setup is moved off the main thread.
          if (ThreadUtils.isMainThread()) {
            AppExecutors.getInstance().execute(TaskType.IO, new UploadSetupTask(bfsUploadBucketUrl, ossTokenUrl, map));
          } else {
            ThreadUtils.run(new UploadSetupRunnable(bfsUploadBucketUrl, ossTokenUrl, map));
          }
        }
        return Unit.INSTANCE;
      }
      case 1: {
        return Boolean.TRUE;
      }
      default: {
        return Boolean.TRUE;
      }
    }
  }
}
