/*
 * Wraps a LazyListState as a no-argument function whose kind picks what each call reads: kinds 0
 * and 1 return the first visible item's scroll offset, and any other kind returns whether
 * scrolling is in progress.
 */
package app.ui.components;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListStateReader implements Function0 {
    public final int kind;

    public final LazyListState listState;

    public LazyListStateReader(LazyListState listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        // The state is read on every call, not cached, so each invoke sees the list's current
        // value.
        switch (kind) {
            case 0: {
                    return listState.getFirstVisibleItemScrollOffset();
                }
            case 1: {
                    return listState.getFirstVisibleItemScrollOffset();
                }
            default: {
                    return listState.isScrollInProgress();
                }
        }
    }
}
