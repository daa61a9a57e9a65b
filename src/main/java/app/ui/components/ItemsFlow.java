/*
 * Flow that puts a ScrollCenterCollector stage, holding a LazyListState and an item list, in front
 * of whatever collector subscribes, then collects its MappedFlow source through that stage. Each
 * collect call builds a fresh stage, while the list and list state are the same objects for every
 * collection.
 */
package app.ui.components;

import androidx.compose.foundation.lazy.LazyListState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ItemsFlow implements Flow {
    public final ArrayList items;
    public final LazyListState listState;
    public final MappedFlow upstream;

    public ItemsFlow(MappedFlow mappedFlow, LazyListState lazyListState, ArrayList arrayList) {
        this.upstream = mappedFlow;
        this.listState = lazyListState;
        this.items = arrayList;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector onImageLoaded, Continuation $completion) {
        ArrayList arrayList = this.items;
        LazyListState lazyListState = this.listState;
        // Variant 3 of ScrollCenterCollector wraps the downstream collector, so upstream values
        // reach it only through this stage.
        ScrollCenterCollector nextCollector = new ScrollCenterCollector(onImageLoaded, lazyListState, arrayList, 3);
        Object objCollect = this.upstream.collect(nextCollector, $completion);
        // Hands back the suspension marker unchanged when the upstream suspends, so the caller's
        // coroutine resumes later. Otherwise it returns Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
