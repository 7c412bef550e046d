// Stand-in for the speedometer library's SpeedView (not served here): see Gauge.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class SpeedView extends Gauge {
    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
