/*
 * Receiver contract for keyboard changes, given the new hidden bottom height and the height from
 * the previous change.
 */
package com.pridaria.multiproject.f.keyboard

import com.inverce.mod.events.c.b_2

interface KeyboardHeightListener: b_2 {
    fun onKeyboardHeightChanged(keyboardHeight: Int, previousHeight: Int)
}
