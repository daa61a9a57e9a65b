/*
 * Captures the view held in a state as a bitmap and passes it to
 * ShareScreenKt.shareBitmapToWeChat. Action 0 uses the file name share_image_wechat.png with a
 * false flag, and any other action uses share_image_timeline.png with true. Both branches report a
 * missing view with a short toast and a failure with a long toast carrying the exception message.
 */
package app.home.friends;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import share.ShareImageUtil;
import kotlin.jvm.functions.Function0;

public final class ShareViewAction implements Function0 {

    /**
     * Only 0 is matched; every other value takes the default branch.
     */
    public final int action;

    public final ColumnScope columnScope;

    public final MutableState viewState;

    public final Context context;

    public ShareViewAction(ColumnScope columnScopeInstance, MutableState viewState, Context context, int action) {
        this.action = action;
        this.columnScope = columnScopeInstance;
        this.viewState = viewState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                View view = (View) this.viewState.getValue();
                Context context = this.context;
                String errorPrefix = "分享到微信失败: ";
                // A null view skips capture entirely and only shows the short toast.
                if (view != null) {
                    try {
                        ShareScreenKt.shareBitmapToWeChat(this.context, ShareImageUtil.captureView(view), "share_image_wechat.png", false);
                    } catch (Exception e) {
                        // Duration 1 is Toast.LENGTH_LONG; a null message is appended as the text
                        // "null".
                        Toast.makeText(context, errorPrefix + e.getMessage(), 1).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "无法捕获视图进行分享", 0).show();
                }
                return Unit.INSTANCE;
            default:
                View timelineView = (View) this.viewState.getValue();
                Context timelineContext = this.context;
                String timelineErrorPrefix = "分享到朋友圈失败: ";
                if (timelineView != null) {
                    try {
                        ShareScreenKt.shareBitmapToWeChat(this.context, ShareImageUtil.captureView(timelineView), "share_image_timeline.png", true);
                    } catch (Exception e) {
                        Toast.makeText(timelineContext, timelineErrorPrefix + e.getMessage(), 1).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(timelineContext, "无法捕获视图进行分享", 0).show();
                }
                return Unit.INSTANCE;
        }
    }
}
