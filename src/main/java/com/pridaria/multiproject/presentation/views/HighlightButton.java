package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.pridaria.chorzow.R;

/**
 * Button with a "ready" look. Screens highlight it while their input is valid and check
 * isHighlighted() before acting on a click; a plain (not highlighted) button still takes clicks.
 */
public class HighlightButton extends Button {

    private boolean highlighted;

    public HighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHighlighted(false);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setBackgroundResource(highlighted ? R.drawable.button_highlighted : R.drawable.button_not_highlighted);
        setTextColor(ContextCompat.getColor(getContext(), highlighted ? R.color.buttonTextHighlighted : R.color.buttonTextNotHighlighted));
    }
}
