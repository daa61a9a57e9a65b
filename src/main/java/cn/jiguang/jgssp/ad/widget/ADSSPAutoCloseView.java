/*
 * Shows a tap-to-close tip over a ring countdown and reports to an AutoCloseListener: onClose when
 * the view is tapped, onSkip when the countdown ends. The constructor decides whether counting is
 * on, inflates the layout and builds a CountDownTimer that rewrites the tip every second. Nothing
 * counts until start is called. stop cancels both the timer and the ring. Detaching from the
 * window calls release, which stops counting and drops the timer and listener.
 */
package cn.jiguang.jgssp.ad.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jiguang.jgssp.R;
import cn.jiguang.jgssp.biz.widget.RingCountDownView;

public class ADSSPAutoCloseView extends FrameLayout {

    public final RingCountDownView countDownRing;
    public final TextView tipTextView;
    public final View rootView;
    public AutoCloseListener autoCloseListener;
    public CountDownTimer countDownTimer;
    public final boolean countdownEnabled;//是否开启倒计时

    public ADSSPAutoCloseView(@NonNull Context context, int countDownTime) {
        super(context);

        // A time of 0 turns counting off; any other value below 3, negatives included, is raised
        // to 3.
        if (countDownTime == 0) {
            countdownEnabled = false;
        } else {
            countdownEnabled = true;
            countDownTime = countDownTime < 3 ? 3 : countDownTime;
        }

        // One second is added in every case, so an input of 5 shows 6S first and the timer runs
        // 6000 ms.
        countDownTime = countDownTime + 1;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.adsuyi_auto_close_view, this, true);
        tipTextView = rootView.findViewById(R.id.adsuyi_tv_auto_close_text);
        countDownRing = rootView.findViewById(R.id.adsuyi_rcd_ring_bg);
        if (countdownEnabled) {
            countDownRing.setCountdownTime(countDownTime);
            tipTextView.setText("点击关闭广告 " + countDownTime + "S");
        } else {
            tipTextView.setText("点击关闭广告");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoCloseListener != null) {
                    autoCloseListener.onClose();
                }
            }
        });
        // With counting off no timer is built, and start and stop skip both timer and ring.
        if (!countdownEnabled) return;
        countDownTimer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipTextView != null) {
                    // Integer division truncates the remaining time, so 5999 ms left shows 5S.
                    tipTextView.setText("点击关闭广告 " + (int) (millisUntilFinished / 1000) + "S");
                }
            }

            @Override
            public void onFinish() {
                if (autoCloseListener != null) {
                    autoCloseListener.onSkip();
                }
            }
        };
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void release() {
        stop();
        countDownTimer = null;
        autoCloseListener = null;
    }

    public void setAutoCloseListener(AutoCloseListener autoCloseListener) {
        this.autoCloseListener = autoCloseListener;
    }

    /**
     * Cancelling first lets a second start begin again from the full time; after release the timer
     * is null, so only the ring restarts.
     */
    public void start() {
        if (countdownEnabled) {
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }
        if (countdownEnabled && null != countDownRing) {
            countDownRing.startCountDown();
        }
    }

    public void stop() {
        if (countdownEnabled && null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (countdownEnabled && null != countDownRing) {
            countDownRing.stopCountDown();
        }
    }

    public interface AutoCloseListener {
        void onClose();

        void onSkip();
    }
}
