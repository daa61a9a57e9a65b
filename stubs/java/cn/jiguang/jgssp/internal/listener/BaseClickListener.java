package cn.jiguang.jgssp.internal.listener;

import android.view.View;

/** Stand-in for the JiGuang ad SDK's click listener base (ad services are not rebuilt). */
public abstract class BaseClickListener {
    public void performClick(View v) {
        v.performClick();
    }
}
