package com.pridaria.multiproject.fragments.home;

import com.inverce.mod.events.c.b_2;

/**
 * Receives newMainPosition each time the main position changes.
 */
public interface PositionListener extends b_2 {
    void onPositionChanged(int newMainPosition);
}
