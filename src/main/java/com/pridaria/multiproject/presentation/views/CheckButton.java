/*
 * A compound view with a check icon and a label, showing its checked state by swapping the icon
 * between the checkbox_on and checkbox_off drawables. Its initial text, state and icon visibility
 * come from Styleables.CheckButton. Nothing here changes the state on a click, so callers must
 * call setChecked.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.Styleables;

public class CheckButton extends RelativeLayout {

	private ImageView icon;

	private TextView text;

	private boolean checked;

	public CheckButton(Context context) {
		super(context);
		init(context, null, -1, -1);
	}

	public CheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1, -1);
	}

	private void findViews() {
		icon = findViewById(R.id.button_check_icon);
		text = findViewById(R.id.button_check_text);
	}

	public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		inflate(context, R.layout.button_check, this);

		findViews();

		// The state is reset before the attributes are read, so it comes only from the checked
		// attribute.
		checked = false;

		// For the single-argument constructor attrs is null, and the defaults below apply: no
		// text, unchecked and icon visible. Index 2 is text, 1 is checked and 0 is check
		// visibility.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.CheckButton, 0, 0);

		try {
			setButtonText(a.getString(2));
			setChecked(a.getBoolean(1, false));
			setCheckVisible(a.getBoolean(0, true));
		} finally {
			a.recycle();
		}
	}

	public String getButtonText() {
		return text.getText().toString();
	}

	public boolean getChecked() {
		return checked;
	}

	public void setButtonText(String value) {
		if (value == null)
			return;
		text.setText(value);
	}

	public void setCheckVisible(boolean isVisible) {
		// GONE removes the icon from layout, so the text can take its place.
		if (isVisible)
			icon.setVisibility(VISIBLE);
		else
			icon.setVisibility(GONE);
	}

	public void setChecked(boolean checked) {
		// The field and drawable are updated even while the icon is hidden, so getChecked stays
		// correct and showing the icon displays the current state.
		this.checked = checked;
		if (checked)
			icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checkbox_on, null));
		else
			icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.checkbox_off, null));
	}

}
