/*
 * Adapts a split-install request to the Cancelable and StaTransformer interfaces, so one object
 * both cancels the request and wraps session states around it.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.google.android.play.core.splitinstall.internal.zzbx;

public final class TaskCancellationAdapter implements Cancelable, StaTransformer
{
	public final Object task;
	
	public TaskCancellationAdapter(final SplitInstallRequest task) {
		this.task = task;
	}
	
	@Override
	public final SplitInstallSessionStateBase transform(final SplitInstallSessionStateBase splitInstallSessionStateBase) {
		final RemoteTask remoteTask = (RemoteTask) this.task;
		return (SplitInstallSessionStateBase) zzbx.zzc(new SplitInstallStateTask(splitInstallSessionStateBase, remoteTask));
	}
	
	@Override
	public final void cancel() {
		final SplitInstallRequest request = (SplitInstallRequest) this.task;
		// A RemoteException from cancel is dropped here and never reaches the caller.
		try {
			request.cancel();
		}
		catch (RemoteException ex) {}
	}
}
