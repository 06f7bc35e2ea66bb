// Stand-in for Inverce Mod Integrations' simple divider decorator (shrunk name
// `com.inverce.mod.integrations.support.recycler.o`): draws a drawable resource below every row
// of a vertical list, except the last one.
package com.inverce.mod.integrations.support.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class o extends RecyclerView.ItemDecoration {
    private final int drawableRes;
    private Drawable divider;

    public o(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    private Drawable divider(View parent) {
        if (divider == null) {
            divider = ContextCompat.getDrawable(parent.getContext(), drawableRes);
        }
        return divider;
    }

    private int height(View parent) {
        Drawable d = divider(parent);
        return d != null ? Math.max(d.getIntrinsicHeight(), 1) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, height(parent));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = height(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            d.setBounds(left, top, right, top + height);
            d.draw(canvas);
        }
    }
}
