/*
 * Orders eCPM pairs by their double value, highest first, by swapping the operands of
 * Double.compare.
 */
package cn.jiguang.jgssp.adapter.gromore.ecpm;

import android.util.Pair;

import java.util.Comparator;

class EcpmDescComparator implements Comparator<Pair<Double, String>> {
    @Override
    public int compare(Pair<Double, String> o1, Pair<Double, String> o2) {
        return Double.compare(o2.first, o1.first);
    }
}
