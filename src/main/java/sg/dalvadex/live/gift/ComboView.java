/*
 * Drives a round combo button that re-sends the current gift once per tap or repeatedly while
 * held, around a ring that refills over five seconds. Taps reach onClick, either directly or
 * through a throttled listener. onClick notifies the ComboListener, restarts the ring and
 * vibrates. A long press posts sendRunnable, which keeps sending and reposts itself every 180 ms
 * while the view is VISIBLE. The touch listener stops that chain on release or cancel and plays a
 * pulse. hide() returns sizes, ring, animations and pending sends to rest and makes the view GONE.
 */
package sg.dalvadex.live.gift;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import sg.cymeza.voicechat.AppContext2;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.ComboClickAction;
import sg.cymeza.voicechat.ComboProgressUpdater;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MultiTaskRunnable3;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.ViewClickHelper;

import sg.cymeza.voicechat.ViewUtils2;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.abconfig.RotyLiveSettings;
import sg.dalvadex.live.community.mediashare.view.CircleProgressBar;
import unnamed.RxErrorLogger;

public class ComboView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    public View bgView;
    public TextView comboNumText;
    public CircleProgressBar progressBar;
    public View comboLayout;
    public ImageView tipsImage;
    public ValueAnimator progressAnimator;
    public Vibrator vibrator;

    public ComboView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogFacade.info("ComboView", "resetContinueSendNum()");
        if (comboNumText != null)
            comboNumText.setText("x1");
        inflate(context, R.layout.fg, this);
        // The minimum interval between accepted taps comes from live settings. A positive value
        // routes clicks through a ComboClickAction wrapped by the throttling helper; zero or less
        // wires this view's onClick with no throttling.
        int componetHandleTime = RotyLiveSettings.INSTANCE.comboClickMinInterval();
        RxErrorLogger.logWithPrefix("getComboClickMinInterval(ms) = ", componetHandleTime, "ComboView");
        if (componetHandleTime > 0) {
            ComboClickAction clickAction = new ComboClickAction(this, 0);
            ViewClickHelper.setThrottledClickListener(this, componetHandleTime, clickAction);
        } else {
            setOnClickListener(this);
        }
        setOnLongClickListener(this);
        setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onComboSend();
            YYLog.info("gift_tag", "ComboView onClick combo send");
        }
        startProgressAnimation();
        vibrate();
        YYLog.info("gift_tag", "ComboView onClick()");
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(GONE);
        bgView = findViewById(R.id.iv_bg);
        comboLayout = findViewById(R.id.rl_combo);
        progressBar = findViewById(R.id.new_gift_panel_combo_progress);
        comboNumText = findViewById(R.id.tv_combo_continue_num);
        tipsImage = findViewById(R.id.iv_combo_tips);
        bgView.setVisibility(INVISIBLE);

    }

    @Override
    public boolean onLongClick(View v) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // With INITIAL_VALUE 0 this gives 0 / 100 * 360 - 90 = -90 degrees.
        progressBar.startAngle = (int) (INITIAL_VALUE / 100.0F * 360.0F - 90.0F);
        progressBar.progress = 100;
        progressBar.invalidate();
        // Any pending copy of sendRunnable is cleared before it is posted with no delay. Only one
        // repeat chain then runs, and the rate stays at one send per 180 ms.
        ThreadUtils2.removeCallbacks(sendRunnable);
        ThreadUtils2.cancelCallbacks(sendRunnable);
        ThreadUtils2.postDelayed(sendRunnable, 0);
        YYLog.info("gift_tag", "ComboView onLongClick()");
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Release, outside touch or cancel ends a hold: the ring restarts, the pulse plays and the
        // repeat chain is removed. Returning false keeps the view's own click and long-click
        // detection running.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            startProgressAnimation();
            showCombo();
            ThreadUtils2.removeCallbacks(sendRunnable);
            YYLog.info("gift_tag", "ComboView onTouch:" + event.getAction());

        }
        return false;
    }

    /**
     * Fetches the system vibrator once and buzzes for 50 ms when the device has one. Any exception
     * is swallowed so feedback never interrupts a send.
     */
    public void vibrate() {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) AppContext2.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(50);
            }
        } catch (Exception e) {
        }
    }

    public void showCombo() {
        if (!isComboVisible()) {
            return;
        }
        bgView.setVisibility(VISIBLE);
        // Animations are cleared and scales reset to 1 first, so rapid repeated calls each restart
        // from the same state. The halo then fades from 0.5 alpha to 0 while growing to 1.34x, and
        // the button shrinks to 0.916x, both over 400 ms.
        bgView.clearAnimation();
        bgView.setScaleX(1f);
        bgView.setScaleY(1f);
        bgView.setAlpha(0.5f);
        bgView.animate().alpha(0).scaleY(1.34f).scaleX(1.34f).setDuration(400).start();

        comboLayout.clearAnimation();
        comboLayout.setScaleX(1f);
        comboLayout.setScaleY(1f);
        comboLayout.animate().scaleX(0.916f).scaleY(0.916f).setDuration(400).withEndAction(new MultiTaskRunnable3(this, 5)).start();

    }

    /**
     * Restores the resting state: button 65 dp and halo 55 dp square, halo INVISIBLE at 0.5 alpha,
     * ring full at -90 degrees, vibration cancelled, tips hidden and the view GONE. sendRunnable
     * checks visibility, so becoming GONE also ends a chain that is already running.
     */
    public void hide() {
        bgView.clearAnimation();
        comboLayout.clearAnimation();
        progressBar.progress = 0;
        progressBar.invalidate();

        int comboWidth = ScreenUtils.dpToPx(65);
        int comboHeight = ScreenUtils.dpToPx(65);
        ViewGroup.LayoutParams comboParams = comboLayout.getLayoutParams();
        comboParams.width = comboWidth;
        comboParams.height = comboHeight;
        comboLayout.setLayoutParams(comboParams);
        int bgWidth = ScreenUtils.dpToPx(55);
        int bgHeight = ScreenUtils.dpToPx(55);
        ViewGroup.LayoutParams bgParams = bgView.getLayoutParams();
        bgParams.width = bgWidth;
        bgParams.height = bgHeight;
        bgView.setLayoutParams(bgParams);

        bgView.setAlpha(0.5f);
        bgView.setVisibility(INVISIBLE);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressBar.startAngle = (int) (INITIAL_VALUE / 100.0F * 360.0F - 90.0F);
        progressBar.progress = 100;
        progressBar.invalidate();
        ThreadUtils2.removeCallbacks(sendRunnable);
        setVisibility(GONE);

        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
        }
        if (tipsImage != null) {
            AppUtils3.setVisibility(View.INVISIBLE, tipsImage);
        }
        YYLog.info("gift_tag", "ComboView hide()");
    }

    public void startProgressAnimation() {
        // Cancelling the old animator first keeps a single countdown alive. Each call starts a
        // fresh 0 to 100 run of 5000 ms, and ComboProgressUpdater handles its frames.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.addUpdateListener(new ComboProgressUpdater(this));
        progressAnimator.setDuration(5000L);
        progressAnimator.start();
    }

    /**
     * Shows the count with an x prefix, e.g. 3 becomes "x3"; does nothing before the text view is
     * found.
     */
    public void setComboNum(int number) {
        if (comboNumText != null) {
            comboNumText.setText("x" + number);
        }
    }

    public boolean isComboVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public interface ComboListener {
        void onComboSend();

        void onComboFinish();
    }

    public ComboListener listener;
    public static final int INITIAL_VALUE = 0;
    /**
     * Hold-to-repeat task: while VISIBLE it sends, bounces the button from 1.21875x to 1.125x to
     * 1x in two 90 ms steps, vibrates and reposts after 180 ms, the length of the bounce. Once the
     * view is not VISIBLE a run does nothing and does not repost, which ends the chain.
     */
    public final Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            if (isComboVisible()) {
                if (listener != null) {
                    listener.onComboSend();
                }

                // Checked again because the listener's send may have hidden the view.
                if (isComboVisible()) {
                    comboLayout.clearAnimation();
                    comboLayout.setScaleX(1.21875f);
                    comboLayout.setScaleY(1.21875f);
                    comboLayout.animate().scaleX(1.125f).scaleY(1.125f).setDuration(90).withEndAction(() -> comboLayout.animate().scaleX(1f).scaleY(1f).setDuration(90).start()).start();
                    vibrate();
                }
                ThreadUtils2.postDelayed(this, 180);
                YYLog.info("gift_tag", "ComboView onLongClick combo send");
            }
        }
    };
}
