/*
 * Checks the static form validators in ClipboardHelper with one accepted and one or more rejected
 * inputs each.
 */
package com.pridaria.multiproject.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

  @Test
  public void formChecksAcceptWellFormedInputOnly() {
    // A phone of nine digits may carry spaces and hyphens; eight digits or a letter fail.
    assertTrue(ClipboardHelper.isValidPhoneNumber("500 100-200"));
    assertFalse(ClipboardHelper.isValidPhoneNumber("50010020"));
    assertFalse(ClipboardHelper.isValidPhoneNumber("500a00200"));

    // A PIN of four digits passes, three or seven fail.
    assertTrue(ClipboardHelper.isValidPin("1234"));
    assertFalse(ClipboardHelper.isValidPin("123"));
    assertFalse(ClipboardHelper.isValidPin("1234567"));

    // Surrounding spaces are accepted in a bike number, a hyphen is not.
    assertTrue(ClipboardHelper.isValidBikeNumber(" 71501 "));
    assertFalse(ClipboardHelper.isValidBikeNumber("71-501"));

    // The two numbers differ only in the last digit, so the PESEL check tests that digit, not just
    // length. isPeselOptional takes blank input but not a short number.
    assertTrue(ClipboardHelper.isPeselValid("44051401458"));
    assertFalse(ClipboardHelper.isPeselValid("44051401459"));
    assertTrue(ClipboardHelper.isPeselOptional(" "));
    assertFalse(ClipboardHelper.isPeselOptional("123"));

    assertTrue(ClipboardHelper.isZipCodeValid("41-500"));
    assertFalse(ClipboardHelper.isZipCodeValid("4"));
    assertFalse(ClipboardHelper.isZipCodeValid("41-500-"));

    assertTrue(ClipboardHelper.isEmailValid("jan.kowalski@example.org"));
    assertFalse(ClipboardHelper.isEmailValid("jan.kowalski@"));
  }
}
