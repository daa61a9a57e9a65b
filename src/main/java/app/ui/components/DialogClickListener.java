/*
 * Click listener that dismisses an AlertDialog and then runs a no-argument callback. It stores
 * target and action as Object and casts them on every click.
 */
package app.ui.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;
    public final Object action;

    /**
     * target must be an AlertDialog and action a Function0, or the casts in onClick throw
     * ClassCastException. Both variant branches do the same work.
     */
    public DialogClickListener(int i, Object obj, Object obj2) {
        this.variant = i;
        this.target = obj;
        this.action = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.variant) {
            case 0:
                Dialog dialog = (AlertDialog) this.target;
                Function0 onConfirmAction = (Function0) this.action;
                // Dismissal comes first, so the dialog is already dismissed when the callback
                // runs, even if the callback then throws.
                dialog.dismiss();
                onConfirmAction.invoke();
                break;
            default:
                Dialog dialog2 = (AlertDialog) this.target;
                Function0 onConfirmAction2 = (Function0) this.action;
                dialog2.dismiss();
                onConfirmAction2.invoke();
                break;
        }
    }
}
