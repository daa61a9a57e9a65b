/*
 * Sets a shared MutableState to true or false, or reads a date from it, depending on the kind
 * given at construction. Most kinds are one-line flag writes that return Unit. Kind 3 alone reads
 * the state as a LocalDate and returns the pulse records for that day from the home data manager.
 */
package app.calendar;

import androidx.compose.runtime.MutableState;

import com.fenrivex.bamai.data.HomeDataManagerKt;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// One callback class shared by several screens; "kind" selects which action runs.
public final class ScreenActionCallback implements Function0 {
    public final int kind;
    /**
     * Holds a Boolean for the flag kinds and a LocalDate for kind 3, where any other value fails
     * the cast.
     */
    public final MutableState state;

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
            case 3:
                // Pulse records of the date held in the state
                return HomeDataManagerKt.getHomeDataManager().getPulseRecordsByDate(((LocalDate) this.state.getValue()).format(DateTimeFormatter.ofPattern("yyyy/M/d")).toString());
            case 4:
                this.state.setValue(true);
                return Unit.INSTANCE;
            // Cases 5 to 17 called the compiled bodies of the constitution and pulse detail
            // screens' own click lambdas, which those screens now hold inline; they are left out.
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
            // Any kind without its own case, including 5 to 17, ends here and writes false.
            default:
                this.state.setValue(false);
                return Unit.INSTANCE;
        }
    }
}
