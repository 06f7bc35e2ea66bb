/*
 * A button for account menu rows; on construction, code replaces any XML background with a light
 * grey rounded shape and puts a right arrow at its end.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.pridaria.chorzow.R;

public class MyAccountItem extends Button {
    private Drawable arrowIcon;

    public MyAccountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs after the superclass has applied the XML attributes, so these drawables override any
     * background or compound drawables set there.
     */
    private void init(Context context, AttributeSet attrs) {
        arrowIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_arrow_right, null);
        this.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.button_background_light_grey_rounded, null));
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
    }
}
