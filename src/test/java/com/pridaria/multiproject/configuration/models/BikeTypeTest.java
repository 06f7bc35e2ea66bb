/*
 * Checks BikeType.get, which takes a bike number and an optional vendor code, and falls back to
 * STANDARD when neither matches.
 */
package com.pridaria.multiproject.configuration.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BikeTypeTest {

  @Test
  public void vendorCodesThenNumberRangesGiveTheTypeAndOthersAreStandard() {
    assertEquals(BikeType.ELECTRIC, BikeType.get(71501, "37"));
    // The same code "5" gives COMFORT for 39221 but STANDARD for 39211, so here the number range
    // decides.
    assertEquals(BikeType.COMFORT, BikeType.get(39221, "5"));
    assertEquals(BikeType.KIDS, BikeType.get(39210, null));
    assertEquals(BikeType.W_SEAT, BikeType.get(39371, null));
    assertEquals(BikeType.STANDARD, BikeType.get(39211, "5"));
    // Null number and null code must not throw; they give STANDARD.
    assertEquals(BikeType.STANDARD, BikeType.get(null, null));
  }
}
