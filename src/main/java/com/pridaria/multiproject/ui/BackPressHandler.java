package com.pridaria.multiproject.ui;

/**
 * Implemented by screens that can consume a back press themselves.
 */
public interface BackPressHandler {

    /**
     * Handles a back press.
     *
     * @return true if the back press was handled
     */
    boolean handleBackPress();

}
