package com.pridaria.multiproject.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.inverce.mod.core.IM;

/**
 * Builds styled text part by part. With a TextView, build() puts the text into it; without one,
 * makeSpannable() returns the text. Resources come from the view's context, or the app's.
 */
public class SpannableBuilder {
    private final TextView target;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private SpannableBuilder(TextView target) {
        this.target = target;
    }

    public static SpannableBuilder of(TextView target) {
        return new SpannableBuilder(target);
    }

    private Context context() {
        return target != null ? target.getContext() : IM.context();
    }

    public SpannableBuilder append(String part) {
        text.append(part);
        return this;
    }

    /** The string resource in the colour resource. */
    public SpannableBuilder append(int stringRes, int colorRes) {
        int start = text.length();
        text.append(context().getString(stringRes));
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context(), colorRes)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** The label as a link to the URL, in the colour resource. */
    public SpannableBuilder appendLink(String label, String url, int colorRes) {
        int start = text.length();
        text.append(label);
        text.setSpan(new URLSpan(url), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context(), colorRes)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder newLine() {
        text.append("\n");
        return this;
    }

    public CharSequence makeSpannable() {
        return text;
    }

    public void build() {
        target.setText(text);
    }
}
