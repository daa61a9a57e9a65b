/*
 * Holds one public integer value set by its constructor.
 */
package com.dalnerio.biz.utils.j1;

public class Sample {

    public int value;

    public Sample(int value, String action) {
        this.value = value;
    }
}
