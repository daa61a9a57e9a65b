/*
 * Collector helpers. The first keeps a shared pressed flag in step with press and drag
 * interactions, and the second lets only false values through to another collector.
 */
package app.ui.components

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A press or drag start sets the flag, a release, drag cancel or drag stop clears it, and any
 * other interaction leaves it unchanged.
 */
fun PressedStateCollector(pressed: MutableState<Boolean>): FlowCollector<Interaction> = FlowCollector { interaction ->
    when (interaction) {
        is PressInteraction.Press, is DragInteraction.Start -> pressed.value = true
        is PressInteraction.Release, is DragInteraction.Cancel, is DragInteraction.Stop -> pressed.value = false
    }
}

// Passes a value on to the downstream collector only when it is false.
fun FalseValueForwarder(downstream: FlowCollector<Boolean>): FlowCollector<Boolean> = FlowCollector { value ->
    if (!value) {
        downstream.emit(value)
    }
}
