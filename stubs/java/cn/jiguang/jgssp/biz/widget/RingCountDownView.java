package cn.jiguang.jgssp.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the JiGuang ad SDK's countdown ring (ad services are not rebuilt): a plain view that draws no ring. */
public class RingCountDownView extends View {
    public RingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(int seconds) {
    }

    public void startCountDown() {
    }

    public void stopCountDown() {
    }
}
