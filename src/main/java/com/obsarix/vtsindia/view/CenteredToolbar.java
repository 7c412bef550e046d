/*
 * Replaces the Toolbar's own title with a white, single-line TextView of size 18 added as a
 * centred child. setTitle and getTitle are overridden, so the heading is written to and read back
 * from that child instead of the superclass title.
 */
package com.obsarix.vtsindia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that shows its heading centred in a view of its own.
 */
public class CenteredToolbar extends Toolbar {
    private final TextView titleView;

    public CenteredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextColor(0xFFFFFFFF);
        // setTextSize with one argument takes scaled pixels, so the heading follows the user's
        // font-size setting.
        titleView.setTextSize(18);
        // Gravity.CENTER in the Toolbar's LayoutParams places the child in the middle of the bar
        // rather than next to the navigation icon.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return titleView.getText();
    }
}
