/*
 * Holds one data-binding field id, _all, set to zero.
 */
package com.welronia;

public class BR {
    public static final int _all = 0;
}
