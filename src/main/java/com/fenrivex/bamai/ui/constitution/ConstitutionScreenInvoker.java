/*
 * Maps an int kind to one of thirty functions that each take (int, Composer, int) and returns its
 * result, so one class can stand in for many zero-state composable calls. Each call gets the
 * captured index, the composer from the first argument and the unboxed second argument, all
 * unchanged. Kinds 0 to 12 reach the constitution cards, 13 to 18 the measure screens, and 19
 * onward the settings screens.
 */
package com.fenrivex.bamai.ui.constitution;

import androidx.compose.runtime.Composer;

import com.fenrivex.bamai.ui.measure.HeartRateMeasureActivityKt;
import com.fenrivex.bamai.ui.measure.MeasuresDialogKt;
import com.fenrivex.bamai.ui.measure.PulseDetailActivityKt;
import com.fenrivex.bamai.ui.settings.AboutAppActivityKt;
import com.fenrivex.bamai.ui.settings.ChangePhoneScreenKt;
import com.fenrivex.bamai.ui.settings.IssueFeedbackScreenKt;
import com.fenrivex.bamai.ui.settings.LogoutScreenKt;
import com.fenrivex.bamai.ui.settings.PhoneScreenKt;
import com.fenrivex.bamai.ui.settings.SetAdScreenKt;
import com.fenrivex.bamai.ui.settings.SettingGroupKt;

import kotlin.jvm.functions.Function2;

public final class ConstitutionScreenInvoker implements Function2 {
    /**
     * Passed unchanged as the first argument to whichever target kind selects; nothing in this
     * class reads it otherwise.
     */
    public final int index;

    /**
     * The arguments are index, then kind. Callers must keep this order, because both are plain
     * ints and a swap compiles without complaint.
     */
    public ConstitutionScreenInvoker(int i, int i2) {
        this.kind = i2;
        this.index = i;
    }

    /**
     * Picks the branch in invoke. The valid explicit values are 0 to 28; 29 and every other value,
     * negative ones included, reach the default branch.
     */
    public final int kind;

    /**
     * Casts the first argument to Composer and unboxes the second argument as the changed flags.
     * Each branch makes the same three-argument call to a different static function and returns
     * its result, so adding a screen means adding a case with a new kind number and updating every
     * caller that builds that kind.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            // Kind 0 is the only branch that goes to NoVipWuzangKt.
            case 0:
                Object redetectBodyConstitutionPreview = NoVipWuzangKt.rerunWuzangPreview(this.index, composer, ((Integer) obj2).intValue());
                return redetectBodyConstitutionPreview;
            // Kinds 1 through 5 all go to NursingPlanCardKt, each to a different function.
            case 1:
                Object lockedPreview = NursingPlanCardKt.renderNursingPlanCardLockedPreview(this.index, composer, ((Integer) obj2).intValue());
                return lockedPreview;
            case 2:
                Object renderLockedNursingContent3 = NursingPlanCardKt.renderLockedNursingContent(this.index, composer, ((Integer) obj2).intValue());
                return renderLockedNursingContent3;
            case 3:
                Object renderNoDataContent2 = NursingPlanCardKt.renderNoDataContent(this.index, composer, ((Integer) obj2).intValue());
                return renderNoDataContent2;
            case 4:
                Object renderNursingSectionPreview2 = NursingPlanCardKt.renderNursingSectionPreview(this.index, composer, ((Integer) obj2).intValue());
                return renderNursingSectionPreview2;
            case 5:
                Object renderNursingPlanCardVipPreview2 = NursingPlanCardKt.renderNursingPlanCardVipPreview(this.index, composer, ((Integer) obj2).intValue());
                return renderNursingPlanCardVipPreview2;
            // Kinds 6 through 10 go to TodayWellnessCardKt.
            case 6:
                Object recomposeTodayWellnessCardLockedPreview = TodayWellnessCardKt.recomposeTodayWellnessCardLockedPreview(this.index, composer, ((Integer) obj2).intValue());
                return recomposeTodayWellnessCardLockedPreview;
            case 7:
                Object recomposeLockedSleepSection = TodayWellnessCardKt.recomposeLockedSleepSection(this.index, composer, ((Integer) obj2).intValue());
                return recomposeLockedSleepSection;
            case 8:
                Object recomposeTodayWellnessCardVipPreview = TodayWellnessCardKt.recomposeTodayWellnessCardVipPreview(this.index, composer, ((Integer) obj2).intValue());
                return recomposeTodayWellnessCardVipPreview;
            case 9:
                Object recomposeTodayWellnessCardPreview = TodayWellnessCardKt.recomposeTodayWellnessCardPreview(this.index, composer, ((Integer) obj2).intValue());
                return recomposeTodayWellnessCardPreview;
            case 10:
                Object recomposeNoDataSection = TodayWellnessCardKt.recomposeNoDataSection(this.index, composer, ((Integer) obj2).intValue());
                return recomposeNoDataSection;
            // Kinds 11 and 12 go to WuZangAnalysisCardKt and are the last constitution-package
            // targets.
            case 11:
                Object recomposeWuZangAnalysisCardPreview = WuZangAnalysisCardKt.recomposeWuZangAnalysisCardPreview(this.index, composer, ((Integer) obj2).intValue());
                return recomposeWuZangAnalysisCardPreview;
            case 12:
                Object recomposeWuZangDataEmptyPreview = WuZangAnalysisCardKt.recomposeWuZangDataEmptyPreview(this.index, composer, ((Integer) obj2).intValue());
                return recomposeWuZangDataEmptyPreview;
            // Kinds 13 to 18 leave this package for the measure screens: 13 is the heart-rate
            // page, 14 the measures dialog, and 15 to 18 the pulse detail activity.
            case 13:
                Object measurePagePreview2 = HeartRateMeasureActivityKt.measurePagePreview(this.index, composer, ((Integer) obj2).intValue());
                return measurePagePreview2;
            case 14:
                Object ShowDialogPreview = MeasuresDialogKt.ShowDialogPreview(this.index, composer, ((Integer) obj2).intValue());
                return ShowDialogPreview;
            case 15:
                Object renderFirstPartyContent = PulseDetailActivityKt.renderFirstPartyContent(this.index, composer, ((Integer) obj2).intValue());
                return renderFirstPartyContent;
            case 16:
                Object previewPulseDataCell = PulseDetailActivityKt.previewPulseDataCell(this.index, composer, ((Integer) obj2).intValue());
                return previewPulseDataCell;
            case 17:
                Object showThirdPartyContent = PulseDetailActivityKt.showThirdPartyContent(this.index, composer, ((Integer) obj2).intValue());
                return showThirdPartyContent;
            case 18:
                Object callShowSecondPartyLambda = PulseDetailActivityKt.callShowSecondPartyLambda(this.index, composer, ((Integer) obj2).intValue());
                return callShowSecondPartyLambda;
            // Kinds 19 onward go to settings screens, one per kind, except where noted below.
            case 19:
                Object invokeScreenPreview = AboutAppActivityKt.invokeScreenPreview(this.index, composer, ((Integer) obj2).intValue());
                return invokeScreenPreview;
            case 20:
                Object rebuildPreview = ChangePhoneScreenKt.rebuildPreview(this.index, composer, ((Integer) obj2).intValue());
                return rebuildPreview;
            case 21:
                Object recomposePreview = IssueFeedbackScreenKt.recomposePreview(this.index, composer, ((Integer) obj2).intValue());
                return recomposePreview;
            // Kinds 22 through 25 all go to LogoutScreenKt, each to a different function.
            case 22:
                Object step1PreviewRecompose = LogoutScreenKt.step1PreviewRecompose(this.index, composer, ((Integer) obj2).intValue());
                return step1PreviewRecompose;
            case 23:
                Object logoutPreviewRecompose = LogoutScreenKt.logoutPreviewRecompose(this.index, composer, ((Integer) obj2).intValue());
                return logoutPreviewRecompose;
            case 24:
                Object step2PreviewRecompose = LogoutScreenKt.step2PreviewRecompose(this.index, composer, ((Integer) obj2).intValue());
                return step2PreviewRecompose;
            case 25:
                Object step3PreviewRecompose = LogoutScreenKt.step3PreviewRecompose(this.index, composer, ((Integer) obj2).intValue());
                return step3PreviewRecompose;
            // Kinds 26 and 27 both go to PhoneScreenKt, to two different functions.
            case 26:
                Object renderPhoneScreen = PhoneScreenKt.renderPhoneScreen(this.index, composer, ((Integer) obj2).intValue());
                return renderPhoneScreen;
            case 27:
                Object renderPhoneScreenPreview = PhoneScreenKt.renderPhoneScreenPreview(this.index, composer, ((Integer) obj2).intValue());
                return renderPhoneScreenPreview;
            case 28:
                Object updateShowAdScreenPreview = SetAdScreenKt.updateShowAdScreenPreview(this.index, composer, ((Integer) obj2).intValue());
                return updateShowAdScreenPreview;
            // The default branch catches kind 29 and any unlisted value, so a mistyped kind
            // quietly shows the settings group instead of failing.
            default:
                Object updateSettingGroupPreview = SettingGroupKt.updateSettingGroupPreview(this.index, composer, ((Integer) obj2).intValue());
                return updateSettingGroupPreview;
        }
    }
}
