package com.android.lanbelor.globaldata;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

	 private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the text as it will read after the edit: the typed text replaces the
            // selected part of the existing text, e.g. "1" typed before "5" gives 15. Input that
            // is not a number, including an empty result, is rejected by returning "".
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
            // A number below the range is let through while more digits can still bring it into
            // range, e.g. 1 on the way to 15 in 10 to 100.
            for (long n = input, m = 1; input > 0 && n <= Math.max(min, max); n *= 10, m *= 10)
                if (n + m - 1 >= Math.min(min, max))
                    return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds are inclusive and may be given in either order, so (10, 1) accepts 1 to 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
	
}
