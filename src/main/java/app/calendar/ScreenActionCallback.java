package app.calendar;

import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.data.HomeDataManagerKt;
import com.fenrivex.bamai.ui.constitution.AboutConstitutionCardKt;
import com.fenrivex.bamai.ui.constitution.ConstitutionScreenKt;
import com.fenrivex.bamai.ui.constitution.DietWellnessCardKt;
import com.fenrivex.bamai.ui.constitution.NursingPlanCardKt;
import com.fenrivex.bamai.ui.measure.PulseDetailActivityKt;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// One callback class shared by several screens; "kind" selects which action runs.
public final class ScreenActionCallback implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * For the cases that only set a flag, state must hold a Boolean. For kind 3 it must hold a
     * LocalDate.
     */
    public ScreenActionCallback(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(false);
                return Unit.INSTANCE;
            // This case returns the lookup result rather than Unit. A state value that is not a
            // LocalDate fails with ClassCastException.
            case 3:
                // Pulse records of the date held in the state
                return HomeDataManagerKt.getHomeDataManager().getPulseRecordsByDate(((LocalDate) this.state.getValue()).format(DateTimeFormatter.ofPattern("yyyy/M/d")).toString());
            case 4:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 5:
                // Cases 5 to 17 hand the state to screen-level helpers and return whatever those
                // helpers return.
                return AboutConstitutionCardKt.callToggleExpanded$lambda$3(this.state);
            case 6:
                return ConstitutionScreenKt.pulseRecordRepository$lambda$0(this.state);
            case 7:
                return ConstitutionScreenKt.inspectionRecordRepository$lambda$1(this.state);
            case 8:
                return ConstitutionScreenKt.inspectionRecordRepository$lambda$3(this.state);
            case 9:
                return ConstitutionScreenKt.inspectionResultRepository$lambda$4(this.state);
            case 10:
                return DietWellnessCardKt.dismissSheet(this.state);
            case 11:
                return DietWellnessCardKt.dismissBottomSheet$lambda$21(this.state);
            case 12:
                return DietWellnessCardKt.toggleExpanded(this.state);
            case 13:
                return NursingPlanCardKt.toggleAcupointSection(this.state);
            case 14:
                return NursingPlanCardKt.toggleExerciseSection(this.state);
            case 15:
                return PulseDetailActivityKt.callPulseHeadCellLambda4$lambda$8(this.state);
            case 16:
                return PulseDetailActivityKt.callPulseDetailScreenLambda10$lambda$11(this.state);
            case 17:
                return PulseDetailActivityKt.headCellContent$lambda$26(this.state);
            case 18:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(false);
                return Unit.INSTANCE;
            // Any kind above 28, or a negative kind, falls here and clears the flag.
            default:
                this.state.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
