/*
 * Runs one of three permission actions for DiagnosisActivity, chosen by the index fixed at
 * construction.
 */
package app.ui.lambdas;

import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.fenrivex.bamai.ui.inspection.DiagnosisActivity;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DiagnosisPermissionRequest implements Function0 {
    public final int index;
    public final DiagnosisActivity activity;

    public DiagnosisPermissionRequest(DiagnosisActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Index 0 launches permissionLauncher with the permissions array, and 1 launches
        // storagePermissionLauncher with the secondaryLazy array. Any other index shows a short
        // toast (duration 0 is Toast.LENGTH_SHORT) saying storage or photo permission was not
        // granted.
        switch (this.index) {
            case 0:
                this.activity.permissionLauncher.launch((String[]) DiagnosisActivity.permissions.getValue());
                return Unit.INSTANCE;
            case 1:
                ActivityResultLauncher activityResultLauncher = this.activity.storagePermissionLauncher;
                Lazy lazy = DiagnosisActivity.permissions;
                activityResultLauncher.launch((String[]) DiagnosisActivity.secondaryLazy.getValue());
                return Unit.INSTANCE;
            default:
                Lazy lazy2 = DiagnosisActivity.permissions;
                Toast.makeText(this.activity, "未授权「存储」或「照片」权限", 0).show();
                return Unit.INSTANCE;
        }
    }
}
