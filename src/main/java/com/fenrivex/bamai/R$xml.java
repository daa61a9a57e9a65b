/*
 * Holds int ids for three XML resources; backup_rules is 2132017154, or 0x7F140002.
 */
package com.fenrivex.bamai;

public final class R$xml {
    public static final int backup_rules = 2132017154;
    public static final int data_extraction_rules = 2132017157;
    public static final int file_paths = 2132017158;

    private R$xml() {
    }
}
