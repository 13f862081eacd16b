/*
 * Runs a microphone test on a YYMedia instance. StartMicTest creates and binds the media object,
 * and when the service is bound MicTesting applies any stored config and starts recording in
 * mic-test mode. StopMicTest reverses those steps and releases the media object. Results gather in
 * the shared static ConstantsMap.cache, which MicTesting clears first and which setMicMaxVol,
 * setUserAnswer and getMicTestReport write to.
 */
package com.lorlator.mobile.audio.mictest;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.lorlator.mobile.mediasdk.YYMedia;
import com.lorlator.mobile.util.AppType;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.AudioLog;
import sg.cymeza.voicechat.ConstantsMap;

public class MicTest {
    public static final String TAG = "AudioMicTest";

    Context mContext;
    private boolean started;

    private YYMedia mMedia;
    YYMedia.LocalSpeakVolListener mListener;
    private int[] mKeys;
    private int[] mValues;

    public MicTest(Context context) {
        super();
        mContext = context;
    }

    private void MicTesting() {
        // Clears the shared report so old values don't mix into this run; anything put by
        // setMicMaxVol or setUserAnswer before the service binds is cleared as well.
        ConstantsMap.cache.clear();
        // Config is applied only when both arrays were stored through setCallConfig before the
        // service bound.
        if(mKeys!=null && mValues != null) {
            mMedia.setCallConfig(mKeys, mValues);

        }

        mMedia.setMicTestMode(true);

        mMedia.setMicTestTimes(1200, 400);

        mMedia.prepareCall();
        AudioManager am = (AudioManager)mContext.getSystemService("audio");
        // Asks for the earpiece route, then passes on the state the system actually reports rather
        // than assuming the request took effect.
        am.setSpeakerphoneOn(false);
        boolean spOn = am.isSpeakerphoneOn();
        mMedia.setSpeakerphoneOn(spOn);

        if(YYMedia.stereoPlayerModels.contains(Build.MODEL)) {

            AudioLog.error(TAG, "[audiosdk]use stereo player.");
            mMedia.setStereoPlayer();

        }

        // Recording is on and playback off, so the test captures the microphone without playing
        // audio back.
        mMedia.setRecordEnabled(true);
        mMedia.setPlaybackEnabled(false);
        mMedia.startMedia();

        mMedia.startRecord();

        mMedia.startPlay();

        mMedia.setAudioActive(true);
        mMedia.beginMicTest();
    }

    /**
     * Only stores the arrays; they take effect when MicTesting runs after binding.
     */
    public void setCallConfig(int[] keys, int[] values) {
        AudioLog.error(TAG, "[MicTest] setCallConfig");
        mKeys = keys;
        mValues = values;
    }

    public void StartMicTest() {

        AudioLog.info(TAG, "StartMicTest");

        mMedia = new YYMedia(mContext, AppType.GroupBroadcast);
        mMedia.bind(new YYMedia.ServiceBoundListener() {

            @Override
            public final void onServiceBound() {
                AudioLog.info(TAG, "onMediaServiceBound");

                // started is set only after MicTesting returns, so a StopMicTest before binding
                // skips the stop calls and just releases the media object.
                MicTesting();
                started = true;
            }
        });

    }

    public void StopMicTest() {
        AudioLog.info(TAG, "StopMicTest");
        if (mMedia != null) {
            // The stop sequence runs only if the test actually started; release runs in either
            // case.
            if (started) {

                mMedia.setMicTestMode(false);
                mMedia.setAudioActive(false);

                mMedia.stopPlay();

                AudioLog.error(TAG, "[call-control]stopRecord.");
                mMedia.stopRecord();

                mMedia.stopMedia();
                started = false;
            }
            mMedia.release();
            mMedia = null;
        }

    }

    public void setMicMaxVol(int level) {
        ConstantsMap.cache.put(6, level);
    }


    public void setLocalSpeakVolListener(YYMedia.LocalSpeakVolListener listener) {
    }

    public HashMap<Integer,Integer> getMicTestReport() {

        AudioManager am = (AudioManager)mContext.getSystemService("audio");

        // Adds the current audio mode under key 17; the returned map is the shared cache itself,
        // so later writes to it show through.
        ConstantsMap.cache.put(17, am.getMode());
        for(Map.Entry<Integer, Integer> entry:ConstantsMap.cache.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            AudioLog.debug(TAG, "showMicTest:key="+key+":"+value);
        }
        return ConstantsMap.cache;
    }

    public void setUserAnswer(boolean answer) {
        // Stored under key 16 as 1 for true and 0 for false.
        ConstantsMap.cache.put(16, answer?1:0);
    }


}
