/*
 * Takes an index as a Number, looks it up in the stored list and returns null whatever it finds.
 * Every kind runs the same steps, so the kind changes nothing here.
 */
package app.calendar;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Looks up the item at the index but always yields null.
public final class ListIndexAction implements Function1 {
    public final int kind;
    public final List items;

    public ListIndexAction(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0: {
                // A non-Number argument fails this cast with ClassCastException.
                int index = ((Number) p1).intValue();
                // The result is dropped, but List.get still throws IndexOutOfBoundsException for
                // an index below 0 or at or past the size, for example 3 in a list of 3.
                this.items.get(index);
                break;
            }
            case 1: {
                int index = ((Number) p1).intValue();
                this.items.get(index);
                break;
            }
            case 2: {
                int index = ((Number) p1).intValue();
                this.items.get(index);
                break;
            }
            case 3: {
                int index = ((Number) p1).intValue();
                this.items.get(index);
                break;
            }
            default: {
                int index = ((Number) p1).intValue();
                this.items.get(index);
                break;
            }
        }
        return null;
    }
}
