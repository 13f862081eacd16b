/*
 * Turns each split file into a VIEW intent and collects its module name. If the host session has a
 * current state, it then submits one InstallTask to the host executor, carrying that session id,
 * the intents, the module names and the extra items.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class InstallIntentTask implements Runnable {

    public final InstallSession host;
    public final List files;
    public final List extraItems;

    public InstallIntentTask(InstallSession host, ArrayList files, ArrayList extraItems) {
        this.host = host;
        this.files = files;
        this.extraItems = extraItems;
    }

    @Override
    public final void run() {
        InstallSession host = this.host;

            ArrayList intents = new ArrayList();
            ArrayList splitNames = new ArrayList();

            for (File file : (List<File>) files) {

                String configName = HttpStatHelper.splitConfigName(file);
                Uri configUri = Uri.fromFile(file);

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(configUri, host.context.getContentResolver().getType(configUri));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the receiver read the
                // file URI.
                intent.addFlags(1);
                // With limit 2, only the text before the first ".config." is kept:
                // "base.config.xxhdpi" gives "base", and a name without ".config." stays whole.
                intent.putExtra("module_name", configName.split("\\.config\\.", 2)[0]);
                intent.putExtra("split_id", configName);
                intents.add(intent);

                // Recomputes the same module name as the module_name extra, so both lists stay
                // index-aligned with the files.
                String splitId = HttpStatHelper.splitConfigName(file).split("\\.config\\.", 2)[0];
                splitNames.add(splitId);
            }

            SplitInstallSessionStateBase state = host.currentState();
            // Without a current state, nothing is submitted and the built intents are dropped.
            if (state != null) {
                long sid = state.sessionId();
                InstallTask task = new InstallTask(sid, host, intents, splitNames, extraItems);
                host.executor.execute(task);
            }


    }
}
