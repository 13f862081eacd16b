/*
 * Sends an integrity-token request to a bound remote service and routes the outcome into a task
 * result source. execute builds the request from the manager, nonce and cloud project number and
 * passes a callback stub that shares the source. If the binder call throws RemoteException,
 * execute logs the error under the PlayCore tag and fails the source with an
 * IntegrityServiceException of code -100. onFailure converts one internal exception type to code
 * -9 before passing the failure to the base task.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.play.core.integrity.IntegrityServiceException;

public final class IntegrityTokenTask extends ServiceTask {
    public final IntegrityManager manager;
    public final byte[] nonce;
    public final Long cloudProjectNumber;
    public final TaskResultSource completer;
    public final RequestData request;

    /**
     * The first completer goes to ServiceTask's constructor; the second is the one that execute
     * completes and fails.
     */
    public IntegrityTokenTask(IntegrityManager manager, TaskResultSource completer,byte[] nonce,Long projectNumber,TaskResultSource completer2,TokenRequestData request){
        super(completer);
        this.manager=manager;
        this.nonce=nonce;
        cloudProjectNumber=projectNumber;
        this.completer=completer2;
        this.request=request;


    }

    @Override
    public final void execute(){
        TaskResultSource source=completer;
        try {
            RemoteManager service=manager.service;
            IntegrityCallbackStub callback=new IntegrityCallbackStub(manager,source);
            ((IMediaCallback)service.binder).sendResult(IntegrityManager.buildRequest(manager,nonce,cloudProjectNumber),callback);

        } catch(RemoteException e){
           ConfigSource2 source2=manager.source;
           RequestData req=request;
           Object[] args={req};
           source2.getClass();
           // Level 6 is Log.ERROR, so the message is formatted only when error logging is enabled
           // for the tag.
           if(Log.isLoggable("PlayCore",6))
           {
               Log.e("PlayCore",ConfigSource2.format(source2.tag,"requestIntegrityToken(%s)",args),e);
           }
           // Fails the source with code -100 and keeps the RemoteException as the cause.
           source.trySetException(new IntegrityServiceException(-100,e));
        }

    }

    @Override
    public final void onFailure(Exception exception){

        Exception whatFail=exception;
        // Only this exception type is wrapped as code -9; every other failure passes to the base
        // class unchanged.
        if(exception instanceof com.google.android.play.integrity.internal.af)
        {
            super.onFailure(new IntegrityServiceException(-9,whatFail));
            return;
        }

        super.onFailure(whatFail);

    }

}
