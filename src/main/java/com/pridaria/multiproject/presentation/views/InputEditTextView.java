/*
 * Wraps a text field with a hint layout, an info line under it and an optional toggle icon, and
 * restyles them as the text passes or fails a check the caller supplies. init inflates the layout,
 * binds the child views and applies the XML attributes once. setValidation then installs a text
 * watcher that calls validate on each edit and forwards every event to the optional external
 * watcher. validate picks showValid, showInvalid or showNormal, and these set the end drawable,
 * the info text and the background of the input layout. The text survives recreation through a
 * Bundle that holds the parent's state and the text.
 */
package com.pridaria.multiproject.presentation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.inverce.mod.core.IM;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.Styleables;

import java.util.concurrent.atomic.AtomicInteger;

public class InputEditTextView extends RelativeLayout {
    /**
     * Shared by all instances; holds the next id that generateViewId hands out, starting at 1.
     */
    private static final AtomicInteger nextViewId = new AtomicInteger(1);
    private boolean showInfo = true;
    private boolean highlightInvalid = true;
    private boolean noDrawables = false;
    private boolean hideInfo = false;
    private boolean hasExtraIcon = false;
    /**
     * Result of the last validate call; it is false whenever no validator is set.
     */
    private boolean valid = false;
    /**
     * True while the on image is shown on the extra icon; toggleIcon and the initial image in init
     * both follow it.
     */
    private boolean iconToggled = false;
    /**
     * Set once validate has styled the field; from then on every validate restyles, even for empty
     * or failing text, until reset clears it.
     */
    private boolean hasValidated = false;
    /**
     * When false, failing text after the first styling gets the normal look instead of the invalid
     * one.
     */
    private boolean errorInfoOnInvalid = false;

    private int validIconRes = R.drawable.check_on_16dp;
    private int tickerRes = R.drawable.input_ticker;
    private int validBackgroundRes = R.drawable.input_edit_valid_background;
    private int invalidBackgroundRes = R.drawable.input_edit_invalid_background;
    private int normalBackgroundRes = R.drawable.input_edit_normal_background;
    private int flashlightOffRes = R.drawable.input_flashlight_gray;
    private int flashlightOnRes = R.drawable.input_flashlight;

    private TextInputLayout inputLayout;
    private TextInputEditText editText;
    private TextView infoText;
    private ImageView extraIcon;


    private Validator validator;
    private OnValidationListener validationListener;
    private OnIconClickListener iconListener;
    private TextWatcher validationWatcher;
    /**
     * Only called from inside the validation watcher, so it gets no events while no validator is
     * set.
     */
    private TextWatcher externalWatcher;


    public InputEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    private void bindViews() {
        editText = findViewById(R.id.input_edit);
        inputLayout = findViewById(R.id.input_layout);
        infoText = findViewById(R.id.input_info);
        extraIcon = findViewById(R.id.input_extra_icon);
    }

    /**
     * Swaps the image before flipping the flag: with the flag false the on image is set and the
     * flag becomes true, so afterwards the flag matches the image shown.
     */
    private void toggleIcon(){
        if(iconToggled){
            extraIcon.setImageResource(flashlightOffRes);
        } else{
            extraIcon.setImageResource(flashlightOnRes);
        }
        iconToggled = !iconToggled;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_input_edit, this);

        // In the layout editor only the inflated layout is shown; no views are bound and no
        // attributes are read.
        if (isInEditMode()) {
            return;
        }
        IM.d(this);
        bindViews();
        // Gives the inner field an id from the shared counter, so several of these views in one
        // screen do not all carry the EditText id from the layout.
        editText.setId(generateViewId());

        // Attributes are read by their index in the Styleables.InputEditTextView array, each with
        // its default when unset; the array is recycled in finally even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.InputEditTextView, defStyleAttr, defStyleRes);
        try {
            inputLayout.setMinimumHeight((int)a.getDimension(0, 0));
            showInfo = a.getBoolean(12, true);
            highlightInvalid = a.getBoolean(7, true);
            inputLayout.setHint(a.getString(2));
            editText.setInputType(a.getInt(3, InputType.TYPE_CLASS_TEXT));
            editText.setImeOptions(a.getInt(4, EditorInfo.IME_NULL));

            infoText.setText(a.getString(9));
            infoText.setTextColor(a.getColor(8, -1));

            hideInfo = a.getBoolean(6, false);
            noDrawables = a.getBoolean(5, false);
            hasExtraIcon = a.getBoolean(11, false);
            errorInfoOnInvalid = a.getBoolean(10, false);
        } finally {
            a.recycle();
        }

        // hideInfo removes the info line from layout and overrides showInfo and highlightInvalid;
        // otherwise showInfo picks between visible and invisible, and invisible still keeps the
        // line's space.
        if(hideInfo){
            infoText.setVisibility(GONE);
        } else {
            if(!showInfo){
                infoText.setVisibility(INVISIBLE);
            } else {
                infoText.setVisibility(VISIBLE);
            }

            // With highlighting on, the info text gets the invalid color from the start, replacing
            // the color read from the attributes; with it off, the info line is made visible even
            // when showInfo hid it.
            if(highlightInvalid){
                infoText.setTextColor(ContextCompat.getColor(IM.context(), R.color.editInvalid));
            } else {
                infoText.setVisibility(VISIBLE);
            }
        }

        // With the extra icon, the field's own end drawables are cleared and noDrawables is forced
        // on, so showInvalid and showNormal keep the icon visible instead of drawing the ticker.
        if(hasExtraIcon){
             editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
             noDrawables = true;
             extraIcon.setVisibility(VISIBLE);

             extraIcon.setOnClickListener(v ->{
                 toggleIcon();
                 if(iconListener != null){
                     iconListener.onIconClicked();
                 }
             });

             // Sets the starting image to match iconToggled, which is still false here, so the off
             // image shows first.
             if(iconToggled){
                 extraIcon.setImageResource(flashlightOnRes);
             } else{
                 extraIcon.setImageResource(flashlightOffRes);
             }
        }
    }

    /**
     * Compare-and-set loop: it reads the counter, computes the next value and retries if another
     * thread moved the counter in between, so concurrent calls get distinct values within one
     * cycle. Values run from 1 to 0x00FFFFFF; when the counter holds 0x00FFFFFF, that value is
     * returned and the counter wraps to 1.
     */
    public static int generateViewId() {
        while (true) {
            int result = nextViewId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (nextViewId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Takes effect only while a validator is set, because only the validation watcher forwards
     * events to it; it is read on each event, so it may be set before or after setValidation.
     */
    public void setTextWatcher(TextWatcher textWatcher){
        externalWatcher = textWatcher;
    }

    /**
     * The condition groups as (non-empty and valid) or hasValidated, so nothing is restyled until
     * the text has once been non-empty and valid. For example, in a fresh field a failing value
     * leaves the look unchanged; after a valid value has been seen, clearing the text gives the
     * invalid or the normal look, depending on errorInfoOnInvalid. The listener gets the result on
     * every call, whether or not the field was styled.
     */
    public void validate() {
        String text = editText.getText().toString();
        valid = this.validator != null && validator.isValid(text);
        if (!TextUtils.isEmpty(text) && valid || hasValidated) {

            if (valid) {
                showValid();
            } else {
                if(errorInfoOnInvalid) {
                    showInvalid();
                } else {
                    showNormal();
                }

            }

            hasValidated = true;
        }
        if (validationListener != null) {
            validationListener.onValidated(this, valid);
        }
    }

    /**
     * When a validator is set, setText fires the watcher and so runs validate, which may set the
     * drawables again; the background is applied after that call, so the normal background is the
     * one that stays.
     */
    public void clearText() {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        editText.setText("");
        inputLayout.setBackgroundResource(normalBackgroundRes);
    }

    /**
     * Empties the field and drops the validation look, so it styles again only once the text has
     * been valid.
     */
    public void reset() {
        // hasValidated is cleared only after clearText, so the validate run by the clearing still
        // restyles a field that had been styled before.
        clearText();
        hasValidated = false;
    }

    /**
     * The focus listener goes to the inner EditText; a long press on it runs the copy action
     * before the usual text selection.
     */
    public void setFocusAndCopyListeners(OnFocusChangeListener focusListener, OnClickListener copyListener) {
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnLongClickListener(v -> {
            // The copy listener is called directly on every long press, so it must not be null.
            copyListener.onClick(v);
            return false;
        });
    }

    public EditText getEdit() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Runs showInvalid first, so its changes to the info text's visibility and color still apply,
     * then replaces the end drawable and the background with the normal ones.
     */
    public void showNormal() {
        showInvalid();
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        inputLayout.setBackgroundResource(normalBackgroundRes);
    }

    /**
     * With noDrawables, which the extra icon also forces on, the field keeps the plain look and
     * shows the icon. Otherwise the ticker goes at the end, the info line is shown in the invalid
     * color when allowed, and the invalid background is set.
     */
    public void showInvalid() {
        if (noDrawables) {
            if(hasExtraIcon){
                extraIcon.setVisibility(VISIBLE);
            }
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            inputLayout.setBackgroundResource(normalBackgroundRes);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, tickerRes, 0);
            if(!hideInfo && highlightInvalid) {
                infoText.setVisibility(VISIBLE);

                if(highlightInvalid) {
                    infoText.setTextColor(ContextCompat.getColor(IM.context(), R.color.editInvalid));
                } else {
                    infoText.setTextColor(ContextCompat.getColor(IM.context(), R.color.editHint));
                }
            }
            inputLayout.setBackgroundResource(invalidBackgroundRes);
        }
    }

    /**
     * Sets the valid icon whatever noDrawables says and hides the extra icon; showInvalid and
     * showNormal make the icon visible again.
     */
    public void showValid() {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, validIconRes, 0);

        if(!hideInfo && highlightInvalid) {
            infoText.setVisibility(INVISIBLE);
        }
        if (hasExtraIcon) {
            extraIcon.setVisibility(GONE);
        }
        inputLayout.setBackgroundResource(validBackgroundRes);
    }

    /**
     * Removes any earlier validation watcher, so no edit runs validate twice; a null validator
     * leaves no watcher and keeps isValid false. Ends with one validate, so the current text is
     * checked at once.
     */
    public void setValidation(@Nullable OnValidationListener validationListener, @Nullable Validator validator) {
        this.validationListener = validationListener;
        if (this.validationWatcher != null) {
            editText.removeTextChangedListener(this.validationWatcher);
            this.validationWatcher = null;
        }

        this.validator = validator;

        if (validator != null) {
            this.validationWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if(externalWatcher != null){
                        externalWatcher.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(externalWatcher != null){
                        externalWatcher.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // validate runs before the external watcher, so that watcher already sees the
                    // new isValid result.
                    validate();


                    if(externalWatcher != null){
                        externalWatcher.afterTextChanged(editable);
                    }
                }
            };
            editText.addTextChangedListener(this.validationWatcher);
        }

        validate();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle is ignored entirely, the parent's part included. Setting the
        // text here fires the validation watcher if one is set.
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            super.onRestoreInstanceState(b.getParcelable("superState"));
            editText.setText(b.getString("edit"));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores the parent's state and the current text under the two keys that
        // onRestoreInstanceState reads back.
        Bundle b = new Bundle();
        b.putParcelable("superState", super.onSaveInstanceState());
        b.putString("edit", editText.getText().toString());
        return b;
    }

    public void setHint(String hint) {
        inputLayout.setHint(hint);
    }

    public void setHint(@StringRes int stringId) {
        inputLayout.setHint(IM.h().getString(stringId));
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(@StringRes int textRes) {
        editText.setText(textRes);
    }

    /**
     * Takes a string resource id; the info line's color and visibility stay as they are.
     */
    public void setInfoText(int infoTextRes){
        infoText.setText(infoTextRes);
    }

    public void setOnIconListener(OnIconClickListener iconListener){
        this.iconListener = iconListener;
    }

    public interface OnIconClickListener{
        void onIconClicked();
    }

    public interface OnValidationListener {
        void onValidated(InputEditTextView view, boolean isValid);
    }

    public interface Validator {
        boolean isValid(String text);
    }

}
