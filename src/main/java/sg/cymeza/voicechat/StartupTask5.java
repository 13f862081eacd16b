/*
 * Runs a startup step chosen by variant. Variant 0 schedules stat URL work, registers the stat
 * handler and, when uploads are enabled, configures the upload manager, then returns Unit. Every
 * other variant only returns Boolean.TRUE.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class StartupTask5 implements Function0 {
  public final int variant;

  public StartupTask5(int variant) {
    this.variant = variant;
  }

  @Override
  public final Object invoke() {
    switch (variant) {
      case 0: {
        UrlProvider urls = UrlConfigProxy.delegate;
        String yyStatReleaseUrl = urls.getYYStatReleaseUrl();
        if (!TextUtils.isEmpty("")) {
          QueryHelper.append("?");
        }
        // The stat release URL is read once and handed to StatUrlTask on the background executor.
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, new StatUrlTask(yyStatReleaseUrl));
        // The stat messages (URI 126) go to StatHandler once a protocol service is registered.
        ProtocolService protocolService = ServiceRegistry2.getService(ProtocolService.class);
        if (protocolService != null) {
          protocolService.getClient().registerHandler(126, new StatHandler());
        } else {
          // With no protocol service the handler is skipped, but the upload setup below still
          // runs.
          LogFacade.warn("StartupTask5", "no protocol service, stat handler not registered");
        }
        if (AppEnv.uploadEnabled) {
          String bfsUploadBucketUrl = urls.getBfsUploadBucketUrl();
          String ossTokenUrl = urls.getOssTokenUrl();
          // Map with a single proxy-appid entry, passed with both URLs to whichever upload setup
          // runs.
          HashMap map = new HashMap<>();
          map.put("proxy-appid", UploadConfig.appId);
          // The result of getInstance is discarded; the static callback is assigned right after
          // it.
          UploadManager.getInstance();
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
