/*
 * Supplies an indication that draws no press feedback, creating a NoRippleIndicationNode for each
 * interaction source.
 */
package com.fenrivex.bamai.ui.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.node.DelegatableNode

object NoRippleIndication : IndicationNodeFactory {
    override fun create(interactionSource: InteractionSource): DelegatableNode {
        return NoRippleIndicationNode()
    }

    /**
     * Identity equality and a fixed hash let Compose treat every use of this object as the same
     * indication.
     */
    override fun equals(other: Any?) = other === this
    override fun hashCode() = -1
}
