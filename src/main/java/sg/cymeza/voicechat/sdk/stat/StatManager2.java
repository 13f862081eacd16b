/*
 * Stores statistics requests in a history queue that is saved to the context, and sends them one
 * at a time through the sender. Each success removes the answered item and starts the next send.
 * An error, a timeout or a disconnect only clears the sending flag, and a later enqueue or
 * reconnect starts the chain again. The instance monitor guards historyQueue and currentItem,
 * while sending is also read without the lock. sendNow bypasses the queue, and the two report
 * methods marshal events straight to the bound service.
 */
package sg.cymeza.voicechat.sdk.stat;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.Callback8;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.FeatureMarker;
import sg.cymeza.voicechat.ILiveStatisSender;
import sg.cymeza.voicechat.IndexLogger;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.SdkHandlers;
import sg.cymeza.voicechat.sdk.stat.proto.PWeiHuiNormalStats;
import sg.cymeza.voicechat.sdk.stat.proto.PWeiHuiNormalStatsRes;
import sg.cymeza.voicechat.svcapi.RequestCallback;

public final class StatManager2 implements FeatureMarker
{
	private static final String LOG_PREFIX = "stat-manager";
	
	public ClientInfoRequester sender;
	public ArrayList<Callback8> listeners;
	public HistoryQueue historyQueue;
	public Context context;
	/**
	 * Set while a send chain is running. enqueueStat and the connection listener read it without
	 * the lock so they do not start a second chain, and it is cleared on failure, on disconnect or
	 * when the queue is empty.
	 */
	public volatile boolean sending;
	/**
	 * The item whose response is awaited; onResponse removes exactly this item from the queue.
	 */
	public HistoryItem currentItem;
	public ILiveStatisSender service;

	/**
	 * Sends only the head of the queue, and the success callback sends the next item, so each
	 * chain has one request outstanding at a time. An item leaves the queue only when a response
	 * arrives, so after an error or timeout it stays at the head and is sent again on the next
	 * start.
	 */
	public static void startStatSend(StatManager2 outter)
	{
		synchronized (outter)
		{
			if ((outter.historyQueue != null) && !outter.historyQueue.isEmpty())
			{
				outter.sending = true;
				outter.currentItem = outter.historyQueue.getFirst();
				LogFacade.debug(LOG_PREFIX, "startStatSend, begin send uri=" + outter.currentItem.uri + " size=" + outter.historyQueue.size());
				outter.sender.sendRequest(outter.currentItem.mData, new RequestCallback<PWeiHuiNormalStatsRes>()
				{
					@Override
					public void onResponse(PWeiHuiNormalStatsRes response)
					{
						synchronized (outter)
						{
							HistoryQueue temp = outter.historyQueue;
							outter.historyQueue = null;
							// Example: with three items queued, the first is answered, two remain,
							// the queue is saved with those two and sending continues. Saving
							// after each removal keeps the stored copy equal to what is still
							// unsent.
							temp.remove(outter.currentItem);

							if (!temp.isEmpty())
							{
								outter.historyQueue = temp;
								temp.save(outter.context);

								LogFacade.debug(LOG_PREFIX, "current stat sent success, continue...");
								// Calling back in while holding the monitor works because Java
								// monitors are reentrant; this only starts the next request, whose
								// callback runs later.
								startStatSend(outter);
							}
							else
							{
								outter.sending = false;
								outter.historyQueue = temp;
								temp.save(outter.context);

								LogFacade.debug(LOG_PREFIX, "current stat sent success, and history queue empty");
							}
						}
					}

					@Override
					public void onError(int err)
					{
						LogFacade.error(LOG_PREFIX, "error happened, sending will stop, and rescheduled later:err=" + err);
						// Only clears the flag; the unanswered item stays queued.
						outter.stopSending();
					}

					@Override
					public void onTimeout()
					{
						LogFacade.error(LOG_PREFIX, "timeout happened, sending will stop, and rescheduled later");
						outter.stopSending();
					}
				});
			}
			else
			{
				outter.sending = false;
				LogFacade.debug(LOG_PREFIX, "startStatSend, history queue empty");
			}
		}
	}

	public final synchronized void stopSending()
	{
		sending = false;
	}

	/**
	 * Builds the same wrapper as enqueueStat but takes a fresh sequence id from the sender and
	 * hands the wrapper straight to it; nothing is queued or saved, so a failed send is not
	 * retried here.
	 */
	public final void sendNow(int uri, Marshallable instance)
	{
		ByteBuffer buffer = ByteBuffer.allocate(instance.size());
		// The byte order is set before marshalling so multi-byte fields are written little-endian.
		// The payload is the whole backing array, whose length is exactly instance.size().
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer = instance.marshall(buffer);
		buffer.rewind();

		PWeiHuiNormalStats stats = new PWeiHuiNormalStats();
		stats.mRuri = uri;
		stats.mSeqId = sender.nextSeqId();
		stats.mPayLoad = buffer.array();
		sender.send(stats);
	}
	
	/**
	 * Wraps the marshalled payload with the caller's sequence id and adds it to the queue,
	 * creating the queue on first use. It saves the queue under the lock, then posts a send to the
	 * daemon handler unless a chain is already running.
	 */
	public final void enqueueStat(Marshallable instance, int uri, int seqId)
	{
		ByteBuffer buffer = ByteBuffer.allocate(instance.size());
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer = instance.marshall(buffer);
		buffer.rewind();
		
		PWeiHuiNormalStats stats = new PWeiHuiNormalStats();
		stats.mRuri = uri;
		stats.mSeqId = seqId;
		stats.mPayLoad = buffer.array();
		
		HistoryItem newItem = new HistoryItem();
		newItem.mData = stats;
		newItem.seq = stats.mSeqId;
		newItem.uri = PWeiHuiNormalStats.URI;
		newItem.resUri = PWeiHuiNormalStatsRes.URI;
		
		synchronized (this)
		{
			if (historyQueue == null)
				historyQueue = new HistoryQueue();
			historyQueue.add(newItem);
			historyQueue.save(context);
		}
		
		if (!sending)
		{
			SdkHandlers.getDaemonHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					// Checked again on the handler thread because a chain may have started between
					// posting and running.
					if (sending)
						return;
					startStatSend(StatManager2.this);
				}
			});
		}
	}
	
	
	/**
	 * Does nothing when no service is bound. The buffer is not rewound here; the whole backing
	 * array, sized by size(), is passed on.
	 */
	public final void reportBaseEvent(Marshallable marshallable, int appkey, boolean forclient, Map<String, String> extras)
	{
		if(service!=null)
		{
			ByteBuffer buffer = ByteBuffer.allocate(marshallable.size());
			buffer.order(ByteOrder.LITTLE_ENDIAN);
			marshallable.marshall(buffer);
			try
			{				
				service.reportBytes(buffer.array(), appkey, forclient, extras);
			}
			catch (RemoteException e)
			{
				LogFacade.warn(LOG_PREFIX, "reportBliveStatisBaseEvent got RemoteException",e);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public final void reportGeneralEvent(String eventId, HashMap<String, String> map)
	{
		if(service!=null&&!TextUtils.isEmpty(eventId))
		{
			// The keys are copied first so entries with null values can be removed without
			// changing the map during its own iteration; the caller's map is modified.
			List<String> toRemove = new ArrayList<String>(map.keySet());
            for (String key : toRemove)
            {
                if (map.get(key) == null)
                {
                    map.remove(key);
                }
            }
            
            String[] keys = new String[map.size()];
			String[] values = new String[map.size()];
			
			// The keySet and values of the same unmodified HashMap iterate in the same order, so
			// keys[i] pairs with values[i]. Example: {a=1, b=null} becomes keys [a] and values
			// [1].
			keys = map.keySet().toArray(keys);
			values = map.values().toArray(values);
			try
			{				
				service.reportEvent(eventId, keys, values, true);
			}
			catch (RemoteException e)
			{
				LogFacade.warn(LOG_PREFIX, "reportBLiveGeneralEvent got RemoteException",e);
			}
		}
	}

	/**
	 * On state 2 it restarts sending if the flag is clear, then calls onComplete on every
	 * registered callback while holding the list's lock. Any other state clears the sending flag.
	 */
	public final class LinkdConnStatListener implements AudioListener
	{
		@Override
		public void onData(int uri, byte[] content)
		{

		}

		@Override
		public void onStateChanged(int state)
		{
			// 2 means the linkd connection is up
			if (state == 2)
			{
				LogFacade.debug(LOG_PREFIX, "LinkdConnStatListener, linkd connected");

				if (!sending)
				{
					startStatSend(StatManager2.this);
				}

				synchronized (listeners)
				{
					for (Callback8 listener : listeners)
					{
						listener.onComplete();
					}
				}
			}
			else
			{
				IndexLogger.logWithCode("LinkdConnStatListener, linkd disconnect + ", state, LOG_PREFIX);
				stopSending();
			}
		}
	}
}
