/*
 * Groups integers by their own value, so eachCount or fold on it tallies how often each number
 * occurs.
 */
package com.fenrivex.bamai.ui.measure

class PulseWaveformAnalyzerAverageWaveformGrouping

constructor(source: Iterable<Int>) : Grouping<Int, Int> {
    private val source: Iterable<Int> = source

    public override fun sourceIterator(): Iterator<Int> {
        return source.iterator()
    }

    public override fun keyOf(element: Int): Int {
        return element
    }
}
