// Stand-in for the drawer-behaviour library's AdvanceDrawerLayout (not served here): a DrawerLayout
// that scales the main view down, rounds and raises it while a drawer slides open.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {
    private float viewScale = 1f;
    private float radius;
    private float viewElevation;

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                View content = getChildAt(0);
                float scale = 1f - (1f - viewScale) * slideOffset;
                content.setScaleX(scale);
                content.setScaleY(scale);
                content.setElevation(viewElevation * slideOffset);
            }
        });
    }

    /**
     * Gravity is ignored in these setters, so one setting serves every drawer, and the radius is
     * never drawn; the library keeps settings per drawer gravity.
     */
    public void setViewScale(int gravity, float percentage) {
        viewScale = percentage;
    }

    public void setRadius(int gravity, float radius) {
        this.radius = radius;
    }

    public void setViewElevation(int gravity, float elevation) {
        viewElevation = elevation;
    }

    public float getViewScale() {
        return viewScale;
    }
}
