// Stand-in for the speedometer library's AwesomeSpeedometer (not served here): see Gauge.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;

public class AwesomeSpeedometer extends Gauge {
    public AwesomeSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
