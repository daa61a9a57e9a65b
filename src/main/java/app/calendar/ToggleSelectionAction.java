/*
 * Flips a Boolean flag held in state and, when the flip turns it off, empties the selected set
 * held in a second state. All four branches run identical steps, so the kind has no effect on the
 * result.
 */
package app.calendar;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

// Flips the toggle; when it turns off, the selection is cleared.
public final class ToggleSelectionAction implements Function0 {
    public final int kind;
    /**
     * MutableState of a Boolean; a non-Boolean value fails the cast on invoke.
     */
    public final MutableState toggle;
    /**
     * MutableState of a Set, replaced with an empty set rather than modified.
     */
    public final MutableState selection;

    public ToggleSelectionAction(MutableState toggle, MutableState selection, int kind) {
        this.kind = kind;
        this.toggle = toggle;
        this.selection = selection;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MutableState toggleState = this.toggle;
                // Reads the old value, negates it and writes it back.
                toggleState.setValue(!((Boolean) toggleState.getValue()).booleanValue());
                // Reads the state again after the write, so the check sees the new value. Going
                // from true to false clears the selection, while going from false to true keeps
                // it, so {a} stays {a} on entering the mode.
                if (!((Boolean) toggleState.getValue()).booleanValue()) {
                    MutableState selectionState = this.selection;
                    Set empty = SetsKt.emptySet();
                    selectionState.setValue(empty);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState toggleState = this.toggle;
                toggleState.setValue(!((Boolean) toggleState.getValue()).booleanValue());
                if (!((Boolean) toggleState.getValue()).booleanValue()) {
                    MutableState selectionState = this.selection;
                    Set empty = SetsKt.emptySet();
                    selectionState.setValue(empty);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState toggleState = this.toggle;
                toggleState.setValue(!((Boolean) toggleState.getValue()).booleanValue());
                if (!((Boolean) toggleState.getValue()).booleanValue()) {
                    MutableState selectionState = this.selection;
                    Set empty = SetsKt.emptySet();
                    selectionState.setValue(empty);
                }
                return Unit.INSTANCE;
            }
            default: {
                MutableState toggleState = this.toggle;
                toggleState.setValue(!((Boolean) toggleState.getValue()).booleanValue());
                if (!((Boolean) toggleState.getValue()).booleanValue()) {
                    MutableState selectionState = this.selection;
                    Set empty = SetsKt.emptySet();
                    selectionState.setValue(empty);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
