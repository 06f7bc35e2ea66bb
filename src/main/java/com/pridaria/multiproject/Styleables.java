package com.pridaria.multiproject;

import com.pridaria.chorzow.R;

/**
 * The attribute arrays the custom views pass to obtainStyledAttributes, copied from R.styleable
 * (declared in res/values/attrs.xml). The views read each array by index, in the order declared
 * there.
 */
public final class Styleables {
    /** [0] backVisible, [1] settingsVisible. */
    public static final int[] AppToolbar = R.styleable.AppToolbar;
    /** [0] android:textStyle, [1] android:text. */
    public static final int[] BasicHeader = R.styleable.BasicHeader;
    /** [0] checkVisible, [1] checked, [2] checkText. */
    public static final int[] CheckButton = R.styleable.CheckButton;
    /** [0] android:text (the label). */
    public static final int[] CustomCheckBox = R.styleable.CustomCheckBox;
    /**
     * [0] android:minHeight, [1] android:text, [2] android:hint, [3] android:inputType,
     * [4] android:imeOptions, [5] noDrawables, [6] hideInfo, [7] highlightInvalid,
     * [8] infoTextColor, [9] infoText, [10] errorInfoOnInvalid, [11] hasExtraIcon, [12] showInfo.
     */
    public static final int[] InputEditTextView = R.styleable.InputEditTextView;

    private Styleables() {
    }
}
