/*
 * Picks a random color from the integer array resource named mdcolor_ plus the given type, and
 * returns gray when no such array exists.
 */
package com.ds.dsgame.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class ColorUtil {

    public static int getRandomMaterialColor(Context context, String typeColor) {
        int returnColor = Color.GRAY;
        int arrayId = context.getResources().getIdentifier("mdcolor_" + typeColor, "array", context.getPackageName());
        if (arrayId != 0) {
            TypedArray colors = context.getResources().obtainTypedArray(arrayId);
            // Math.random is below 1, so the index stays within 0 to length-1; with 10 colors,
            // 0.97 gives index 9.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            colors.recycle();
        }
        return returnColor;
    }
}
