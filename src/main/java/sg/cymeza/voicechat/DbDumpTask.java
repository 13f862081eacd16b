/*
 * Debug task that copies the current user's message databases into cache and then shows a toast
 * and logs. Two base names are built from the uid, and each is copied as the plain file plus four
 * backup suffixes. One -eback file per base is also copied. The copying itself is done by the
 * activity's copyDatabaseToCache, which is called with a file name and a suffix, twelve times in
 * all.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity;

public final class DbDumpTask implements Runnable {
    public final ImSdkDebugActivity activity;

    public DbDumpTask(ImSdkDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int debugFlag = ImSdkDebugActivity.debugFlag;
        int uid = UserInfoHelper.getUid();
        ImSdkDebugActivity act = this.activity;

        // The int uid is widened as unsigned, so names never carry a minus sign; uid -1 becomes
        // 4294967295, giving message_encrypted4294967295.db.
        long uidLong = 0xFFFFFFFFL & ((long) uid);

        // Dump encrypted DB
        StringBuilder sb = new StringBuilder();
        sb.append("message_encrypted").append(uidLong).append(".db");
        String encryptedName = sb.toString();
        String encDbSuffix = "";
        List<String> paths = new ArrayList<String>();

        paths.add(encryptedName);
        // Each call pairs the base name with one suffix, so one base name yields five copies.
        act.copyDatabaseToCache(encryptedName, encDbSuffix);
        act.copyDatabaseToCache(encryptedName, "-cback");
        act.copyDatabaseToCache(encryptedName, "-back");
        act.copyDatabaseToCache(encryptedName, "-mback");
        act.copyDatabaseToCache(encryptedName, "-iback");

        String encryptedName2 = "message_u" + uidLong + ".db";
        act.copyDatabaseToCache(encryptedName2, encDbSuffix);
        act.copyDatabaseToCache(encryptedName2, "-cback");
        act.copyDatabaseToCache(encryptedName2, "-back");
        act.copyDatabaseToCache(encryptedName2, "-mback");
        act.copyDatabaseToCache(encryptedName2, "-iback");

        // The -eback variants are whole file names rather than suffixes, so they go in as the name
        // with the same suffix as the plain copies.
        StringBuilder encBack = new StringBuilder();
        encBack.append("message_encrypted").append(uidLong).append("-eback.db");
        act.copyDatabaseToCache(encBack.toString(), encDbSuffix);

        StringBuilder uBack = new StringBuilder();
        uBack.append("message_u").append(uidLong).append("-eback.db");
        act.copyDatabaseToCache(uBack.toString(), encDbSuffix);

        // Shown once all twelve copy calls have returned.
        ToastUtils.showToast(0, "dump to sd cache success");
        YYLog.info("ImSdkDebugActivity", "dump db");
    }
}
