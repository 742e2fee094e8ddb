/*
 * Calls toString on a non-null object and discards the result.
 */
package com.ds.dsgame.utils;

public final class NullSafeToString {

    public static void toStringIfNotNull(Object object) {
        if (object != null) {
            object.toString();
        }
    }
}
