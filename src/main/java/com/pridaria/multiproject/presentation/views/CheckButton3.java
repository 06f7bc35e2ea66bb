/*
 * A compound checkbox row with a CheckBox and a label, where a click anywhere on the root toggles
 * the box. State flows one way: setChecked touches only the CheckBox, and onCheckedChanged,
 * registered on the box, copies the new value into checked and forwards it to an optional
 * Consumer.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.function.Consumer;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.Styleables;

public class CheckButton3 extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * This field is written only by onCheckedChanged, so it follows the CheckBox rather than
     * setChecked directly.
     */
    private boolean checked;

	private CheckBox checkBox;
	private TextView label;
    private View rootView;

    private Consumer<Boolean> checkedListener;

	public CheckButton3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

    private void findViews() {
        this.checkBox = findViewById(R.id.custom_checkbox_newsletter_check);
        this.label = findViewById(R.id.custom_checkbox_newsletter_text);
        this.rootView = findViewById(R.id.custom_checkbox_root);
    }

	private void init(Context context, AttributeSet attrs) {
		inflate(context, R.layout.custom_checkbox_newsletter_view, this);

        findViews();

        // Toggling through the CheckBox, rather than the field, lets the change reach
        // onCheckedChanged and the consumer.
        rootView.setOnClickListener(view -> checkBox.setChecked(!checkBox.isChecked()));

        checkBox.setOnCheckedChangeListener(CheckButton3.this);

		// Index 0 is the label text; when the attribute is absent, the layout's text is kept.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.CustomCheckBox, 0, 0);
		try {
			setButtonText(a.getString(0));
		} finally {
			a.recycle();
		}
	}

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.checked = isChecked;
        if(checkedListener != null)
            checkedListener.accept(isChecked);
    }

    public void setButtonText(String value) {
		if (value == null)
			return;
        label.setText(value);
	}

	public void setChecked(boolean checked) {
        // CompoundButton notifies its listener only on an actual change, so setting the current
        // value again fires no callback.
        checkBox.setChecked(checked);
	}

    /**
     * Passing null stops notifications; checked keeps tracking the box.
     */
    public void setOnCheckedChanged(Consumer<Boolean> listener) {
        this.checkedListener = listener;
    }
}
