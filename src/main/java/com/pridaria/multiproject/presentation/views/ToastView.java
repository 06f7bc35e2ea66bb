/*
 * Shows queued messages one at a time, as a banner that slides down from the top of the current
 * activity and back up. show adds a request to a static queue and calls showNext. When nothing is
 * on screen, showNext builds a ToastView for the next request and adds it over the activity's
 * content. slideIn sets the shared isShowing flag and later triggers slideOut, which removes the
 * view, clears the flag and calls showNext again, so the queue drains in order.
 */
package com.pridaria.multiproject.presentation.views;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.App;
import com.pridaria.multiproject.tools.ActivityTracker;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ToastView extends RelativeLayout {
    /**
     * Requests waiting to be shown, shared by every instance and taken first in, first out by
     * showNext.
     */
    private static ConcurrentLinkedQueue<PendingToast> pending = new ConcurrentLinkedQueue<>();
    /**
     * True from slideIn until slideOut's animation ends; while it is set, showNext leaves the
     * queue alone.
     */
    private static boolean isShowing;
    private TextView messageText;
    private long duration;
    private float height;
    private float topMargin;


    public ToastView(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void bindViews() {
        messageText = findViewById(R.id.fragment_login_toast_message_text);
    }

    /**
     * Can be called any number of times; requests made while a toast is on screen wait and are
     * shown in order as each one hides.
     */
    public static void show(int messageResId, int style, long duration) {
        PendingToast toast = new PendingToast();
        toast.messageRes = messageResId;
        toast.style = style;
        toast.durationMillis = duration;
        pending.add(toast);
        showNext();
    }

    /**
     * measure(0, 0) measures without limits, so the height is known before layout. The text starts
     * one height above the top and moves down by margin plus height, ending at the margin: with
     * height 48 and margin 16 it goes from -48 to 16 over 200 ms.
     */
    private void slideIn() {
        isShowing = true;

        messageText.measure(0, 0);
        topMargin = App.getAppContext().getResources().getDimension(R.dimen.custom_toast_margin_top);
        height = messageText.getMeasuredHeight();
        messageText.setY(-height);
        messageText.animate()
                .yBy(topMargin + height)
                .setDuration(200L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The toast stays for duration milliseconds after sliding in, then slides
                        // out.
                        // Posted on the main looper, not the view, so it still runs once the
                        // activity is left and the view is detached.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastView.this.slideOut();
                            }
                        }, duration);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).start();
    }

    /**
     * Moves up by the same distance slideIn moved down, putting the text back above the top edge
     * before the view is removed.
     */
    private void slideOut() {
        messageText.animate()
                .yBy(-height - topMargin)
                .setDuration(200L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The flag is cleared only after the view is removed, and then the next
                        // queued request is shown.
                        ViewGroup parent = (ViewGroup) ToastView.this.getParent();
                        parent.removeView(ToastView.this);
                        isShowing = false;
                        onToastHidden();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                }).start();
    }

    private static void onToastHidden() {
        showNext();
    }

    private static void showNext() {
        if (!isShowing && !pending.isEmpty()) {
            Activity activity = ActivityTracker.getCurrentActivity();

            // With no current activity, every waiting request is dropped rather than kept for
            // later.
            if (activity == null) {
                pending.clear();
                return;
            }

            PendingToast pendingToast = pending.poll();
            ToastView toast = new ToastView(activity);
            toast.setText(activity.getString(pendingToast.messageRes));
            toast.applyStyle(activity, pendingToast.style);
            toast.setDuration(pendingToast.durationMillis);
            // The toast fills the whole content area; the animation places the text itself.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            activity.getWindow().addContentView(toast, layoutParams);
            toast.slideIn();
        }
    }

    public void inflateLayout(Context context) {
        inflate(context, R.layout.view_toast, this);
        bindViews();
    }

    /**
     * Style 0 gives the error colors; any other value gives the success colors.
     */
    public void applyStyle(Context context, int style) {
        if (style == 0) {
            messageText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textColorToastError, null));
            messageText.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.toast_background_error, null));
        } else {
            messageText.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.textColorToastSuccess, null));
            messageText.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.toast_background_success, null));
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * A null text keeps whatever text the layout set.
     */
    public void setText(String text) {
        if (text != null) {
            messageText.setText(text);
        }
    }

    /**
     * Holds one show request until showNext can display it; the message is a string resource,
     * resolved against the activity that shows it.
     */
    private static class PendingToast {
        public int messageRes;
        public int style;
        public long durationMillis;
    }
}
