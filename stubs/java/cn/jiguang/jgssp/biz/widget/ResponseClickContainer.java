package cn.jiguang.jgssp.biz.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the JiGuang ad SDK's ad container whose listed child views answer clicks (ad services are not rebuilt). */
public class ResponseClickContainer extends FrameLayout {
    public ResponseClickContainer(Context context) {
        super(context);
    }

    public void addResponseClickView(View view) {
        view.setClickable(true);
    }

    public String getPosId() {
        return null;
    }
}
