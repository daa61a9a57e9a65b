/*
 * Sets a boolean MutableState to a value chosen by an action code given at construction, so one
 * class can serve as many distinct no-argument callbacks. Every branch returns Unit.INSTANCE after
 * acting on the state; a few also persist a flag, flip the current value, or hand the state to
 * WebViewScreenKt.setShowDialog.
 */
package app.home.friends;

import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.ui.subscribe.SubscribeActivity;
import com.tencent.mmkv.MMKV;

import app.webview.WebViewScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanSetAction implements Function0<Unit> {

    /**
     * Fixed at construction, so the same instance performs the same branch on every call.
     */
    public final int action;

    /**
     * Must hold a Boolean when the action is 18, since that branch unboxes the current value and a
     * null would throw.
     */
    public final MutableState state;

    public BooleanSetAction(int action, MutableState state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        // Codes 0 to 23 write the state directly. Code 24 and any unlisted code both take the
        // WebViewScreenKt.setShowDialog path with false.
        switch (this.action) {
            // Each case returns directly, so no branch falls through into the next.
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                // Besides the state write, this branch stores the "isShowBanner" key as false in
                // the default MMKV store, so the value persists beyond this state holder.
                MMKV.defaultMMKV().encode("isShowBanner", false);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                // Toggles the current value: true becomes false and false becomes true.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                int defaultState = SubscribeActivity.DEFAULT_STATE;
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                WebViewScreenKt.setShowDialog(this.state, false);
                return Unit.INSTANCE;
            default:
                WebViewScreenKt.setShowDialog(this.state, false);
                return Unit.INSTANCE;
        }
    }
}
