/*
 * A Button that shows its checked state as a right-side compound drawable on a light grey
 * background. It reuses the CheckButton styleable, where index 1 sets the initial state and index
 * 0 shows or hides the check.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.Styleables;

public class CheckButton2 extends Button {

	private boolean checked;

	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;

	public CheckButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		checked = false;

		// Both drawables are loaded once and reused on every state change.
		checkedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.check_on_16dp, null);
		uncheckedDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.check_off_16dp, null);
		setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.button_background_light_grey, null));

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.CheckButton, 0, 0);

		try {
			setChecked(a.getBoolean(1, false));
			setCheckVisible(a.getBoolean(0, true));
		} finally {
			a.recycle();
		}
	}

	public void setCheckVisible(boolean isVisible) {
		// Making the check visible again re-applies the stored state through setChecked.
		if (isVisible)
			setChecked(checked);
		else
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	/**
	 * setChecked always sets a drawable, so calling it after setCheckVisible(false) shows the
	 * check again.
	 */
	public void setChecked(boolean checked) {
		if (checked)
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null);
		else
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckedDrawable, null);

		this.checked = checked;
	}
}
