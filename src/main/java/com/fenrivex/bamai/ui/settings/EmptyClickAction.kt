package com.fenrivex.bamai.ui.settings

/** A click that does nothing; [kind] tells its call sites apart. */
class EmptyClickAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
