/*
 * Supplies no-argument actions for the constitution and settings screens, each instance fixed by
 * type to one target. Most types return the result of a static helper on a screen class, such as
 * the diet card, VIP card, feedback, phone-change or logout helpers; a few return Unit.INSTANCE
 * directly.
 */
package com.fenrivex.bamai.ui.constitution;

import com.fenrivex.bamai.ui.settings.AboutAppActivityKt;
import com.fenrivex.bamai.ui.settings.ChangePhoneScreenKt;
import com.fenrivex.bamai.ui.settings.ComposableSingletons$VipMemberCardKt;
import com.fenrivex.bamai.ui.settings.IssueFeedbackActivity;
import com.fenrivex.bamai.ui.settings.IssueFeedbackScreenKt;
import com.fenrivex.bamai.ui.settings.LogoutScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Function0 actions for the constitution and settings screens
public final class SettingsScreenSupplier implements Function0 {
    /**
     * Cases cover 0 to 28 explicitly; 29 and any other value outside that range, negatives
     * included, call LogoutScreenKt.noOpStep3.
     */
    public final int type;

    public SettingsScreenSupplier(int i) {
        this.type = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            // Types 0–5 call helpers in the constitution package: the diet card singleton, four
            // ConstitutionScreenKt actions and the empty diet action.
            case 0:
                return ComposableSingletons$DietWellnessCardKt.dietAction();
            case 1:
                return ConstitutionScreenKt.firstAction();
            case 2:
                return ConstitutionScreenKt.secondAction();
            case 3:
                return ConstitutionScreenKt.thirdAction();
            case 4:
                return ConstitutionScreenKt.fourthAction();
            case 5:
                return NoVipDietWellnessKt.emptyAction();
            // Types 6, 7, 8 and 10 do no work and return Unit.INSTANCE at once.
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                throw null;
            case 10:
                return Unit.INSTANCE;
            // Types 11–13 call the three AboutAppActivityKt helpers in order, and 14–18 the five
            // ChangePhoneScreenKt helpers.
            case 11:
                return AboutAppActivityKt.noopFirstAction();
            case 12:
                return AboutAppActivityKt.noopSecondAction();
            case 13:
                return AboutAppActivityKt.noopThirdAction();
            case 14:
                return ChangePhoneScreenKt.noOpDismiss();
            case 15:
                return ChangePhoneScreenKt.noOpPreviewCallback();
            case 16:
                return ChangePhoneScreenKt.noOpPreviewClick();
            case 17:
                return ChangePhoneScreenKt.noOpCallback();
            case 18:
                return ChangePhoneScreenKt.noOpClickHandler();
            // Types 19–21 use the VIP card singleton, 22 IssueFeedbackActivity, 23–24
            // IssueFeedbackScreenKt, and 25–28 LogoutScreenKt.
            case 19:
                return ComposableSingletons$VipMemberCardKt.firstVipAction();
            case 20:
                return ComposableSingletons$VipMemberCardKt.secondVipAction();
            case 21:
                return ComposableSingletons$VipMemberCardKt.thirdVipAction();
            case 22:
                return IssueFeedbackActivity.noOpUnit();
            case 23:
                return IssueFeedbackScreenKt.previewEmptyCallback();
            case 24:
                return IssueFeedbackScreenKt.previewEmptyAction();
            case 25:
                return LogoutScreenKt.noOpLogoutScreen();
            case 26:
                return LogoutScreenKt.noOpStep1Preview();
            case 27:
                return LogoutScreenKt.noOpLogoutPreview();
            case 28:
                return LogoutScreenKt.noOpUnitLogout();
            default:
                return LogoutScreenKt.noOpStep3();
        }
    }
}
