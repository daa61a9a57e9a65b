/*
 * Flow that inserts a PageIndexCollector stage, holding a LazyListState, a float value and an item
 * list, in front of the subscriber's collector, then collects the source flow through it. The two
 * branches differ only in the variant number given to PageIndexCollector: 0 for variant 0, and 1
 * for any other variant.
 */
package app.ui.components;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollFlow implements Flow {
    public final int variant;
    public final Flow source;
    public final LazyListState listState;
    public final float value;
    public final List items;

    /**
     * Argument order is (source, listState, value, items, variant), and items keeps the caller's
     * List reference.
     */
    public ScrollFlow(Flow flow, LazyListState lazyListState, float f, List list, int i) {
        this.variant = i;
        this.source = flow;
        this.listState = lazyListState;
        this.value = f;
        this.items = list;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector onNearToEnd, Continuation $completion) {
        switch (this.variant) {
            case 0: {
                List list = this.items;
                LazyListState lazyListState = this.listState;
                float f = this.value;
                PageIndexCollector nextCollector = new PageIndexCollector(onNearToEnd, lazyListState, f, list, 0);
                Object objCollect = this.source.collect(nextCollector, $completion);
                // The comparison is written the other way round from ItemsFlow but means the same:
                // Unit when collection finished, and the suspension marker otherwise.
                return objCollect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : objCollect;
            }
            default: {
                List list2 = this.items;
                LazyListState lazyListState2 = this.listState;
                float f2 = this.value;
                PageIndexCollector nextCollector2 = new PageIndexCollector(onNearToEnd, lazyListState2, f2, list2, 1);
                Object objCollect2 = this.source.collect(nextCollector2, $completion);
                return objCollect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : objCollect2;
            }
        }
    }
}
