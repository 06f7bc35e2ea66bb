/*
 * An overlay that inflates its progress layout into itself and starts hidden; show and hide only
 * switch its visibility between visible and gone.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pridaria.chorzow.R;

public class ProgressOverlayView extends RelativeLayout {
    public ProgressOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_progress_overlay, this);
        // Starting gone means the overlay takes no space until show is called.
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }
}
