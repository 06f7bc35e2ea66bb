/*
 * Detects the soft keyboard from how much of the screen's bottom lies below the window's visible
 * frame. createFor registers a global layout listener on the content view's first child. Each
 * layout pass that moves the visible bottom posts the new and previous heights to
 * KeyboardHeightListener receivers and updates the shared static isKeyboardVisible flag. Call
 * removeLayoutListener to detach the listener.
 */
package com.pridaria.multiproject.f.keyboard

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.inverce.mod.core.IM
import com.inverce.mod.core.Log
import com.inverce.mod.core.Screen
import com.inverce.mod.events.Event

class KeyboardObserver private constructor(private val rootView: ViewGroup?) {

    companion object {

        /**
         * Shared by every observer, so the last pass from any of them wins.
         */
        var isKeyboardVisible = false
            private set

        @JvmStatic
        fun createFor(activity: Activity): KeyboardObserver {
            // Both casts throw if the content view or its first child is not a ViewGroup.
            val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
            val rootView = content.getChildAt(0) as ViewGroup

            return KeyboardObserver(rootView)
        }

        private fun updateVisibility(isVisible: Boolean) {
            isKeyboardVisible = isVisible
        }

    }

    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener?

    init {

        layoutListener = KeyboardLayoutListener()
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    fun removeLayoutListener() {
        rootView?.let {
            // Below Jelly Bean, nothing is removed and the listener stays attached.
            if (layoutListener != null && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                it.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    private class KeyboardLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        private val visibleFrame = Rect()
        private var lastBottom: Int = 0
        private var previousKeyboardHeight: Int = 0

        override fun onGlobalLayout() {
            IM.context().let {
                // The window comes from IM.context(), not from rootView, and the pass is skipped
                // when that is not an Activity.
                if (it !is Activity) {
                    return@onGlobalLayout
                }
                it.window.decorView?.let {
                    it.getWindowVisibleDisplayFrame(visibleFrame)
                    // Work happens only when the bottom edge changes; a screen height of 2000 and
                    // a visible bottom of 1200 give 800 hidden, which marks the keyboard visible.
                    if (lastBottom != visibleFrame.bottom) {
                        val screenSize = Screen.getScreenSize()
                        Log.m("Bottom size Hidden %d / %d", screenSize.y - visibleFrame.bottom, previousKeyboardHeight)
                        Event.Bus.c(KeyboardHeightListener::class.java).onKeyboardHeightChanged((screenSize.y - visibleFrame.bottom), previousKeyboardHeight)
                        // more than 100 px hidden at the bottom counts as an open keyboard
                        updateVisibility((screenSize.y - visibleFrame.bottom) > 100)

                        lastBottom = visibleFrame.bottom
                        // Set after the dispatch, so the next change reports this height as the
                        // previous one.
                        previousKeyboardHeight = screenSize.y - lastBottom
                    }
                }
            }

        }
    }
}
