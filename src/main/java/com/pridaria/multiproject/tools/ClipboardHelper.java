/*
 * Holds form-field predicates and a clipboard copy that goes through the context from IM. Most
 * checks trim or strip the text before matching and return false on null, while the optional PESEL
 * checks accept null and blank text. Many validateX methods only delegate to an isX twin, so
 * callers can use either name.
 */
package com.pridaria.multiproject.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;

import com.inverce.mod.core.IM;

import java.util.regex.Pattern;

/**
 * The form checks (each usable as an InputEditTextView.Validator) and the clipboard copy.
 */
public class ClipboardHelper {
    /**
     * matches() must cover the whole string, so "+48 600-100-200" passes only after stripping, as
     * "+48600100200" with 11 digits.
     */
    private static final Pattern PHONE = Pattern.compile("\\+?\\d{9,15}");
    private static final Pattern PIN = Pattern.compile("\\d{4,6}");
    private static final Pattern NUMBER = Pattern.compile("\\d{1,10}");
    /**
     * The outer classes stop the value from starting or ending with a space or dash, so "-41500"
     * fails.
     */
    private static final Pattern ZIP_CODE = Pattern.compile("[0-9A-Za-z][0-9A-Za-z -]{1,8}[0-9A-Za-z]");
    /**
     * Weights for the first ten PESEL digits, repeating 1, 3, 7, 9; the eleventh digit is checked
     * against their sum.
     */
    private static final int[] PESEL_WEIGHTS = {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};

    /** Puts the text on the clipboard. */
    public static void copy(String text) {
        // When the system gives no clipboard service, the copy is skipped without an error.
        ClipboardManager clipboard = (ClipboardManager) IM.context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Not null and not only whitespace. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isValidInput(String text) {
        return hasText(text);
    }

    /** Digits with an optional leading "+", 9 to 15 of them; spaces and dashes are ignored. */
    public static boolean isValidPhoneNumber(String text) {
        // Only whitespace and dashes are removed, so parentheses or dots in the number make it
        // fail.
        return text != null && PHONE.matcher(text.replaceAll("[\\s-]", "")).matches();
    }

    public static boolean validatePhoneNumber(String text) {
        return isValidPhoneNumber(text);
    }

    /** 4 to 6 digits. */
    public static boolean isValidPin(String text) {
        // Unlike most checks here, the PIN is not trimmed, so surrounding spaces make it fail.
        return text != null && PIN.matcher(text).matches();
    }

    public static boolean isValidBikeNumber(String text) {
        // Bike and station numbers share one pattern of 1 to 10 digits after trimming, so "007"
        // passes and "12a" fails.
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isValidStationNumber(String text) {
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isFirstNameValid(String text) {
        return hasText(text);
    }

    public static boolean validateFirstName(String text) {
        return isFirstNameValid(text);
    }

    public static boolean isLastNameValid(String text) {
        return hasText(text);
    }

    public static boolean validateLastName(String text) {
        return isLastNameValid(text);
    }

    public static boolean isEmailValid(String text) {
        // Matches the trimmed text against Android's built-in e-mail pattern.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    public static boolean validateEmail(String text) {
        return isEmailValid(text);
    }

    public static boolean isCityValid(String text) {
        return hasText(text);
    }

    public static boolean validateCity(String text) {
        return isCityValid(text);
    }

    public static boolean isAddressValid(String text) {
        return hasText(text);
    }

    public static boolean validateStreet(String text) {
        return isAddressValid(text);
    }

    /** 3 to 10 letters, digits, spaces or dashes, as in "41-500" or "10115". */
    public static boolean isZipCodeValid(String text) {
        return text != null && ZIP_CODE.matcher(text.trim()).matches();
    }

    public static boolean validateZipCode(String text) {
        return isZipCodeValid(text);
    }

    /** Eleven digits whose last digit is the PESEL check digit. */
    public static boolean isPeselValid(String text) {
        if (text == null) {
            return false;
        }
        String pesel = text.trim();
        // String.matches must cover the whole string, and \d here stands for ASCII digits only.
        if (!pesel.matches("\\d{11}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < PESEL_WEIGHTS.length; i++) {
            sum += PESEL_WEIGHTS[i] * (pesel.charAt(i) - '0');
        }
        // The check digit is the ten-complement of the sum's last digit: a sum of 101 gives (10 -
        // 1) % 10 = 9, and a sum of 100 gives (10 - 0) % 10 = 0.
        return (10 - sum % 10) % 10 == pesel.charAt(10) - '0';
    }

    public static boolean validatePesel(String text) {
        return isPeselValid(text);
    }

    /** Empty, or a valid PESEL. */
    public static boolean isPeselOptional(String text) {
        // Null or blank text passes without any check; any other text must be a full, valid PESEL.
        return !hasText(text) || isPeselValid(text);
    }

    public static boolean validateOptionalPesel(String text) {
        return isPeselOptional(text);
    }

    /**
     * Accepts exactly what validateOptionalPesel accepts.
     */
    public static boolean validatePeselNonPolish(String text) {
        return isPeselOptional(text);
    }
}
