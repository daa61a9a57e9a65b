package app.ui.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;

/**
 * Casts happen only on click, so a wrong target or action type fails then with ClassCastException,
 * not at construction.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;
    public final Object action;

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
                // The dialog is dismissed before the action runs.
                dialog.dismiss();
                onConfirmAction.invoke();
                break;
            case 1:
                Dialog dialog2 = (AlertDialog) this.target;
                Function0 onConfirmAction2 = (Function0) this.action;
                dialog2.dismiss();
                onConfirmAction2.invoke();
                break;
            default:
                // Variants other than 0 and 1 need a Snackbar target and a View.OnClickListener
                // action.
                Snackbar.a((Snackbar) this.target, (View.OnClickListener) this.action, v);
                break;
        }
    }
}
