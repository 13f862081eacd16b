/*
 * Turns push broadcasts that reach this receiver into message objects and hands each one to the
 * push dispatcher. A data broadcast becomes either a single message, built from one sequence id
 * and payload, or a collection, built from parallel id and payload arrays plus a page number. An
 * empty-data broadcast becomes a finish message carrying the push type and a finished flag. Any
 * other action is only logged.
 */
package sg.cymeza.voicechat.sdk.push.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import sg.cymeza.voicechat.DecodableMessage;
import sg.cymeza.voicechat.FinishMessage;
import sg.cymeza.voicechat.MessageCollection;
import sg.cymeza.voicechat.PushDispatcher;
import sg.cymeza.voicechat.PushManager2;
import sg.cymeza.voicechat.TimedMessage;

public class PushMessageReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		PushManager2.logInfo("receive push message broadcast intent=" + intent);
		// The application context is stored only when none is set yet, so a context set earlier is
		// kept.
		if (PushManager2.appContext == null)
		{
			PushManager2.appContext = context.getApplicationContext();
		}
		final String action = intent.getAction();
		if ("sg.cymeza.voicechat.sdk.push.PushUtil.ACTION_PUSH_SDK_DATA".equals(action))
		{
			int cmd = intent.getIntExtra("extra_push_cmd", -1);
			int type = intent.getIntExtra("extra_push_type", 0);
			boolean isCollection = intent.getBooleanExtra("extra_msg_is_collection", false);
			Bundle extras = intent.getBundleExtra("extra_msg_extras");
			// Falls back to the current time when the broadcast carries no timestamp.
			long ts = intent.getLongExtra("extra_msg_ts", System.currentTimeMillis());
			TimedMessage msg;
			if (!isCollection)
			{
				long seq = intent.getLongExtra("extra_msg_seq_id", 0);
				String content = intent.getStringExtra("extra_payload");
				// A single message takes one sequence id (0 if absent) and one payload string, and
				// its last three arguments are null.
				msg = new DecodableMessage(ts, type, 0, cmd, seq, content, extras, null, null, null);
			}
			else
			{
				int page = intent.getIntExtra("extra_page", 0);
				long[] seqArray = intent.getLongArrayExtra("extra_msg_seq_id_array");
				String[] contentArray = intent.getStringArrayExtra("extra_payload_array");
				// The collection gets the ids and payloads as parallel arrays plus the page, and
				// -1 is passed where the single message gets cmd.
				msg = new MessageCollection(ts, type, 0, -1, seqArray, contentArray, page);
			}
			// The dispatcher instance is chosen by whether this code runs in the main process.
			PushDispatcher dispatcher = PushDispatcher.getInstance(PushManager2.isMainProcess());
			dispatcher.dispatch(msg, true, false);
		}
		else if ("sg.cymeza.voicechat.sdk.push.PushUtil.ACTION_PUSH_SDK_EMPTY_DATA".equals(action))
		{
			int type = intent.getIntExtra("extra_push_type", 0);
			// A missing flag counts as finished.
			boolean finished = intent.getBooleanExtra("extra_is_finished", true);
			long ts = System.currentTimeMillis();
			FinishMessage msg = new FinishMessage(type, finished, ts);
			PushDispatcher dispatcher = PushDispatcher.getInstance(PushManager2.isMainProcess());
			dispatcher.dispatch(msg, true, false);
		}
		else
		{
			PushManager2.logError("unsupported broadcast action=" + action);
		}
	}
}
