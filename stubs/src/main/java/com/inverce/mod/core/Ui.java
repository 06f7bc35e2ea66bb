// Stand-in for Inverce Mod Core's `com.inverce.mod.core.Ui` (not served by any registry).
// Written from its callers: show/hide views, hide the soft keyboard, set a view's width.
package com.inverce.mod.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public final class Ui {
    private Ui() {
    }

    /** VISIBLE when visible, else GONE. */
    public static void c(View view, boolean visible) {
        d(view, visible, true);
    }

    /** VISIBLE when visible, else GONE when gone is true or INVISIBLE when it is false. */
    public static void d(View view, boolean visible, boolean gone) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : (gone ? View.GONE : View.INVISIBLE));
        }
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void a(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Changes a view's layout size: b(view), then c(width, inPixels), then a() to apply. */
    public static final class a_2 {
        private final View view;
        private final ViewGroup.LayoutParams params;

        private a_2(View view) {
            this.view = view;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            this.params = lp != null ? lp : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public static a_2 b(View view) {
            return new a_2(view);
        }

        /** Width in pixels when inPixels is true, else in dp. */
        public a_2 c(int width, boolean inPixels) {
            params.width = inPixels ? width : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getResources().getDisplayMetrics()));
            return this;
        }

        public void a() {
            view.setLayoutParams(params);
        }
    }
}
