/*
 * Pins the text that FormatUtils produces for durations in seconds and for prices.
 */
package com.pridaria.multiproject.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

  @Test
  public void durationsDropSecondsAndPadMinutesAfterHours() {
    // Seconds show only under a minute: 125 s (2 min 5 s) gives "2 min". 3725 s (1 h 2 min 5 s)
    // pads minutes to "02", and whole hours drop the minutes.
    assertEquals("45s", FormatUtils.formatDuration(45));
    assertEquals("2 min", FormatUtils.formatDuration(125));
    assertEquals("1 h", FormatUtils.formatDuration(3600));
    assertEquals("1 h 02 min", FormatUtils.formatDuration(3725));
    assertEquals("2 h 15 min", FormatUtils.formatDuration(8100));
  }

  @Test
  public void pricesRoundToTwoPlacesWithoutTrailingZerosOrGrouping() {
    // The double for 2.675 is just below 2.675, so it rounds to 2.67; the sign of a negative is
    // kept.
    assertEquals("25", FormatUtils.formatPrice(25.0));
    assertEquals("1234.5", FormatUtils.formatPrice(1234.5));
    assertEquals("2.67", FormatUtils.formatPrice(2.675));
    assertEquals("-0.33", FormatUtils.formatPrice(-1 / 3.0));
  }
}
