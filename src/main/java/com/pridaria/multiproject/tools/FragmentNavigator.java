/*
 * Serialises fragment changes for one container through a FIFO queue, so requests made while no
 * activity is attached are kept until one is. addFragment and popBackStack enqueue an action and
 * try to drain at once. drainPending runs everything queued, but only while an activity is
 * attached, and attach drains whatever piled up after detach. Each action works on the attached
 * activity's support FragmentManager and the container view's id.
 */
package com.pridaria.multiproject.tools;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridaria.multiproject.fragments.base.ActivityFragment;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FragmentNavigator {
    private AppCompatActivity activity;
    private ViewGroup container;
    /**
     * Holds actions in request order until an activity is attached to run them.
     */
    private ConcurrentLinkedQueue<PendingAction> pendingActions = new ConcurrentLinkedQueue<>();

    /**
     * Use this method to add new fragment to this activity's view
     *
     * @param fragment fragment to be added
     */
    public void addFragment(ActivityFragment fragment, boolean addToBackStack) {
        enqueue(new ReplaceFragmentAction(fragment, addToBackStack));
    }

    public void detach() {
        activity = null;
        container = null;
    }

    public void attach(AppCompatActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        drainPending();
    }

    private void enqueue(PendingAction action) {
        pendingActions.add(action);
        drainPending();
    }

    public void popBackStack() {
        enqueue(new PopBackStackAction());
    }

    private void drainPending() {
        // If there is nothing to run, or no activity is attached, the actions stay queued for the
        // next attach.
        if (pendingActions.peek() == null || activity == null) {
            return;
        }

        while (!pendingActions.isEmpty()) {
            pendingActions.poll().perform(activity.getSupportFragmentManager(), container);
        }
    }

    public interface PendingAction {
        void perform(FragmentManager fragmentManager, ViewGroup container);
    }

    private class ReplaceFragmentAction implements PendingAction {
        private ActivityFragment screen;
        private boolean addToBackStack;

        public ReplaceFragmentAction(ActivityFragment screen, boolean addToBackStack) {
            this.screen = screen;
            this.addToBackStack = addToBackStack;
        }

        @Override
        public void perform(FragmentManager fragmentManager, ViewGroup container) {
            // Skips the replace when the container already shows a fragment of the same class, so
            // asking twice for the same screen adds no second copy and no extra back-stack entry.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container.getId());
            if (fragment != null && screen.getClass().equals(fragment.getClass())) {
                return;
            }

            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(container.getId(), screen);
            // Adds with a null back-stack name; a later popBackStack reverses this transaction.
            if (addToBackStack) {
                transaction.addToBackStack(null);
            }

            transaction.commit();
        }
    }

    private class PopBackStackAction implements PendingAction {
        @Override
        public void perform(FragmentManager fragmentManager, ViewGroup container) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    public void addFragmentIfEmpty(ActivityFragment fragment, FragmentManager fragmentManager, ViewGroup containerView) {
        // Adds only when the container has no child views, and never to the back stack; a null
        // container adds nothing.
        if (containerView != null && containerView.getChildCount() == 0) {
            addFragment(fragment, false);
        }
    }
}
