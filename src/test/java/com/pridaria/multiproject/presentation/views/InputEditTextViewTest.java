/*
 * Checks InputEditTextView's validation styling and its extra icon. The view is built in code from
 * a Robolectric attribute set and placed in a bare AppCompatActivity. Robolectric shadows report
 * which resource each drawable came from, so the styling is checked by resource id rather than by
 * pixels.
 */
package com.pridaria.multiproject.presentation.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.pridaria.chorzow.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputEditTextViewTest {

  private InputEditTextView input;

  private int background() {
    // Resource id the input_layout background was inflated from.
    return shadowOf(input.findViewById(R.id.input_layout).getBackground()).getCreatedFromResId();
  }

  private int rightDrawable() {
    // Index 2 of getCompoundDrawables is the right-hand drawable; 0 is returned when none is set.
    android.graphics.drawable.Drawable d = input.getEdit().getCompoundDrawables()[2];
    return d == null ? 0 : shadowOf(d).getCreatedFromResId();
  }

  @Test
  public void restylesOnlyOnceValidAndResetStartsOver() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    input = new InputEditTextView(activity, Robolectric.buildAttributeSet().build());
    activity.setContentView(input);
    List<Boolean> seen = new ArrayList<>();
    // The listener records every validation result in order, and the validator accepts exactly
    // four characters.
    input.setValidation((v, ok) -> seen.add(ok), text -> text.length() == 4);

    input.setText("12");
    assertFalse(input.isValid());
    // Invalid text keeps the info line visible.
    assertEquals(View.VISIBLE, input.findViewById(R.id.input_info).getVisibility());

    input.setText("1234");
    assertTrue(input.isValid());
    assertEquals(R.drawable.input_edit_valid_background, background());
    assertEquals(R.drawable.check_on_16dp, rightDrawable());
    // Once valid, the field shows the valid background and a check icon, and the info line becomes
    // INVISIBLE, which keeps its space.
    assertEquals(View.INVISIBLE, input.findViewById(R.id.input_info).getVisibility());

    input.setText("123");
    assertFalse(input.isValid());
    // Falling back to three characters must undo every part of the valid styling.
    assertEquals(R.drawable.input_edit_normal_background, background());
    assertEquals(0, rightDrawable());
    assertEquals(View.VISIBLE, input.findViewById(R.id.input_info).getVisibility());

    input.setText("1234");
    // reset clears valid text and returns the field to its normal, invalid state.
    input.reset();
    assertEquals("", input.getText().toString());
    assertFalse(input.isValid());
    assertEquals(R.drawable.input_edit_normal_background, background());
    assertEquals(0, rightDrawable());
    // Six callbacks for four setText calls and one reset; the exact sequence, including the
    // repeated false entries, is pinned down.
    assertEquals(java.util.Arrays.asList(false, false, true, false, true, false), seen);
  }

  @Test
  public void aHiddenInfoLineStillShowsTheExtraIcon() {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    input = new InputEditTextView(activity, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.hideInfo, "true").addAttribute(R.attr.hasExtraIcon, "true").build());
    activity.setContentView(input);
    View icon = input.findViewById(R.id.input_extra_icon);
    // hideInfo removes the info line entirely (GONE), yet the extra icon must still show.
    assertEquals(View.GONE, input.findViewById(R.id.input_info).getVisibility());
    assertEquals(View.VISIBLE, icon.getVisibility());
    assertEquals(R.drawable.input_flashlight_gray, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
    // Each click toggles the icon, here from the gray flashlight to the normal one.
    icon.performClick();
    assertEquals(R.drawable.input_flashlight, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
  }
}
