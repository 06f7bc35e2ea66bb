/*
 * A compound header view that inflates view_basic_header and sets its text and its typeface style
 * from styled attributes.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.Styleables;

public class BasicHeader extends RelativeLayout {

	private TextView headerText;

	public BasicHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, -1, -1);
	}

	private void findViews() {
		headerText = findViewById(R.id.view_basic_header_header_text);
	}

	public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		inflate(context, R.layout.view_basic_header, this);

		findViews();

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.BasicHeader, 0, 0);
		try {
			// Index 1 is the header text; when the attribute is absent, getString returns null and
			// setHeader keeps the layout's own text.
			setHeader(a.getString(1));
			// Index 0 is a style int with default 0 (normal), applied on top of the current
			// typeface.
			headerText.setTypeface(headerText.getTypeface(), a.getInt(0, 0));
		} finally {
			a.recycle();
		}
	}

	public void setHeader(String value) {
		if (value == null)
			return;
		headerText.setText(value);
	}

}
