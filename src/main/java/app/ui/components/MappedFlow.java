/*
 * Flow that wraps the subscriber's collector in a PressedStateCollector built with variant 1 and
 * collects the upstream flow with that wrapper. ItemsFlow uses it as its source.
 */
package app.ui.components;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final Flow upstream;

    public MappedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector onBookSelection, Continuation $completion) {
        PressedStateCollector nextCollector = new PressedStateCollector(onBookSelection, 1);
        Object objCollect = this.upstream.collect(nextCollector, $completion);
        // The suspension marker is returned as is, and Unit is returned otherwise.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
