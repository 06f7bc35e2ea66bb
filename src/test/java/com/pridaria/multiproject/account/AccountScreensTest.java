package com.pridaria.multiproject.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.account.myaccount.MyAccountFragment;
import com.pridaria.multiproject.account.userdetails.UserDetailsFragment;
import com.pridaria.multiproject.fragments.home.AvailableFragment;
import com.pridaria.multiproject.fragments.home.RedeemCouponFragment;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.recoverpin.RecoverPinFragment;
import com.pridaria.multiproject.rent.history.RentHistoryFragment;
import com.pridaria.multiproject.tools.LocaleHelper;
import com.pridaria.multiproject.topup.TopUpFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
  /**
   * The number as typed in the app, without a country prefix; it is used both to log in and to
   * look up the server's account record.
   */
  static final String PHONE = "500100200";
  StandInServer server;
  MainActivity main;

  /**
   * The order is required: logIn talks to the server that freshInstall has just started, and
   * startMain must come after it so MainActivity opens with a logged-in user.
   */
  @Before public void setUp() throws Exception {
    server = Host.freshInstall();
    Host.logIn(PHONE, "1234");
    main = Host.startMain();
  }

  /**
   * The server is static, so it is stopped after every test and the next test's setUp can start a
   * new one.
   */
  @After public void tearDown() throws Exception { StandInServer.shutdown(); }

  /**
   * The fragment currently shown in MainActivity's container; tests compare its class to see which
   * screen a click opened.
   */
  Fragment top() { return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_container); }

  /**
   * Settling after the click lets queued fragment transactions and server replies finish before
   * any assertion runs.
   */
  void click(int id) { main.findViewById(id).performClick(); Host.settle(); }

  void openMyAccount() {
    main.showFragment(MyAccountFragment.newInstance());
    Host.settle();
  }

  /** The in-window toast's text (null when none), then lets it slide out. */
  String toast() {
    TextView t = main.findViewById(R.id.fragment_login_toast_message_text);
    // A missing toast view gives null rather than an exception, so a test can assert that no toast
    // was shown.
    String text = t == null ? null : t.getText().toString();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    return text;
  }

  String text(int id) { return ((TextView) main.findViewById(id)).getText().toString(); }

  @Test public void myAccountShowsBalanceStatusAndNewsletter() throws Exception {
    // Counting before and after openMyAccount checks that opening My account sends exactly one
    // request.
    int before = server.requestCount();
    openMyAccount();
    assertEquals("opening sends only getUserDetails", before + 1, server.requestCount());
    TextView balance = main.findViewById(R.id.fragment_my_account_resources);
    // Credits are kept in hundredths: 2500 shows as "25 PLN", and further down -150 shows as "-1.5
    // PLN" in the invalid colour.
    assertEquals("25 PLN", balance.getText().toString());
    assertEquals(ContextCompat.getColor(main, R.color.editValid), balance.getCurrentTextColor());
    assertEquals(main.getString(R.string.account_active), text(R.id.fragment_my_account_status));
    assertTrue(((CheckBox) main.findViewById(R.id.custom_checkbox_newsletter_check)).isChecked());

    // Clicking the checkbox row unticks the newsletter, and the server then stores 0 for it.
    click(R.id.custom_checkbox_root);
    assertEquals(0, server.account(PHONE).newsletter);

    // The server record is changed and My account is left and reopened, so the screen fetches the
    // details again and shows the new balance and status.
    server.account(PHONE).credits = -150;
    server.account(PHONE).isActive = 0;
    main.onBackPressed();
    Host.settle();
    openMyAccount();
    balance = main.findViewById(R.id.fragment_my_account_resources);
    assertEquals("-1.5 PLN", balance.getText().toString());
    assertEquals(ContextCompat.getColor(main, R.color.editInvalid), balance.getCurrentTextColor());
    assertEquals(main.getString(R.string.account_inactive), text(R.id.fragment_my_account_status));
  }

  @Test public void myAccountItemsOpenTheirScreens() throws Exception {
    openMyAccount();
    // The items and pages arrays are matched by index, so each item must sit at the same position
    // as the screen it opens.
    int[] items = {R.id.fragment_my_account_user_data, R.id.fragment_my_account_top_up, R.id.fragment_my_account_redeem_coupon,
        R.id.fragment_my_account_rental_history, R.id.fragment_my_account_account_settings, R.id.fragment_my_account_remind_pin};
    Class<?>[] pages = {UserDetailsFragment.class, TopUpFragment.class, RedeemCouponFragment.class, RentHistoryFragment.class,
        AvailableFragment.class, RecoverPinFragment.class};
    for (int i = 0; i < items.length; i++) {
      click(items[i]);
      assertEquals(pages[i], top().getClass());
      // Index 4 is account settings, which opens an AvailableFragment; the header text confirms
      // which page is shown.
      if (i == 4) assertTrue(Host.visibleTexts(main).contains(main.getString(R.string.available_header)));
      // Going back after each item returns to My account, so the next item in the array can be
      // found and clicked.
      main.onBackPressed();
      Host.settle();
    }
  }

  @Test public void userDetailsSendsAChangeAndRefusesNoChanges() throws Exception {
    openMyAccount();
    // The first press of update is made without settling, and the test then expects the no-changes
    // refusal.
    main.findViewById(R.id.fragment_my_account_user_data).performClick();
    main.getSupportFragmentManager().executePendingTransactions();
    main.findViewById(R.id.fragment_user_details_update_button).performClick();
    assertEquals(main.getString(R.string.error_no_changes), toast());
    Host.settle();
    assertEquals("Jan", input(R.id.fragment_user_details_first_name).getText().toString());
    input(R.id.fragment_user_details_city).setText("Katowice");
    click(R.id.fragment_user_details_update_button);
    // Once the change is sent, the saved values become the new baseline, so pressing update again
    // without edits is refused with no further request.
    assertEquals("Katowice", server.account(PHONE).details.get("city"));
    assertEquals(main.getString(R.string.user_update_success), toast());
    int sent = server.requestCount();
    click(R.id.fragment_user_details_update_button);
    assertEquals(main.getString(R.string.error_no_changes), toast());
    assertEquals(sent, server.requestCount());
  }

  InputEditTextView input(int id) { return main.findViewById(id); }

  @Test public void userDetailsValidationAndPesel() throws Exception {
    openMyAccount();
    click(R.id.fragment_my_account_user_data);
    HighlightButton update = main.findViewById(R.id.fragment_user_details_update_button);
    assertTrue(update.isHighlighted());
    // Each pair is a field id and a value that field must reject.
    Object[][] bad = {{R.id.fragment_user_details_first_name, " "}, {R.id.fragment_user_details_last_name, ""},
        {R.id.fragment_user_details_email, "jan@"}, {R.id.fragment_user_details_city, ""},
        {R.id.fragment_user_details_street, " "}, {R.id.fragment_user_details_zip_code, "4"},
        {R.id.fragment_user_details_pesel, "44051401459"}};
    // For each bad value the button must turn off, and restoring the original value must turn it
    // back on.
    for (Object[] b : bad) {
      InputEditTextView field = input((Integer) b[0]);
      String good = field.getText().toString();
      field.setText((String) b[1]);
      assertFalse(field.getId() + " " + b[1], update.isHighlighted());
      field.setText(good);
      assertTrue(update.isHighlighted());
    }
    // Emptying the PESEL leaves the language spinner at position 1, and the form stays valid.
    input(R.id.fragment_user_details_pesel).setText("");
    assertEquals(1, spinner().getSelectedItemPosition());
    assertTrue(update.isHighlighted());
    // With language position 0 the PESEL field is shown, and an empty PESEL now keeps the form
    // invalid, even after a name edit. The refused click leaves the server's first name as "Jan".
    spinner().setSelection(0);
    Host.settle();
    assertEquals(View.VISIBLE, input(R.id.fragment_user_details_pesel).getVisibility());
    input(R.id.fragment_user_details_first_name).setText("Janek");
    assertFalse(update.isHighlighted());
    click(R.id.fragment_user_details_update_button);
    assertEquals(main.getString(R.string.error_make_sure_fields_are_filled), toast());
    assertEquals("Jan", server.account(PHONE).details.get("firstname"));
  }

  Spinner spinner() { return main.findViewById(R.id.fragment_user_details_language); }

  @Test public void changedLanguageRestartsOnUserDetails() throws Exception {
    openMyAccount();
    click(R.id.fragment_my_account_user_data);
    // Position 2 is the language the server then stores as "de".
    spinner().setSelection(2);
    Host.settle();
    click(R.id.fragment_user_details_update_button);
    Host.settle();
    assertEquals("de", server.account(PHONE).language);
    // Saving a new language finishes MainActivity. Host.follow returns the restarted activity,
    // which reopens on user details with My account still below it on the back stack.
    assertTrue(main.isFinishing());
    main = (MainActivity) Host.follow(main);
    assertEquals("de", LocaleHelper.getLanguageCode(main));
    assertTrue(top() instanceof UserDetailsFragment);
    main.onBackPressed();
    Host.settle();
    assertTrue(top() instanceof MyAccountFragment);
  }

  /**
   * Redeeming START10 raises the credits from 2500 to 3500. A second use of the same code is
   * refused with invalid_coupon, and the credits stay the same.
   */
  @Test public void redeemCoupon() throws Exception {
    openMyAccount();
    click(R.id.fragment_my_account_redeem_coupon);
    HighlightButton redeem = main.findViewById(R.id.fragment_redeem_coupon_redeem_button);
    assertFalse(redeem.isHighlighted());
    input(R.id.fragment_redeem_coupon_coupon_edit).setText("START10");
    assertTrue(redeem.isHighlighted());
    click(R.id.fragment_redeem_coupon_redeem_button);
    assertEquals(3500, server.account(PHONE).credits);
    assertEquals(main.getString(R.string.coupon_redeemed), toast());
    click(R.id.fragment_redeem_coupon_redeem_button);
    assertEquals(main.getString(R.string.invalid_coupon), toast());
    assertEquals(3500, server.account(PHONE).credits);
  }

  @Test public void topUpShowsThePaymentForm() throws Exception {
    openMyAccount();
    click(R.id.fragment_my_account_top_up);
    // Robolectric's shadow records the HTML that was passed to loadDataWithBaseURL, so the payment
    // form can be checked without rendering it.
    String html = shadowOf((WebView) main.findViewById(R.id.fragment_top_up_webview)).getLastLoadDataWithBaseURL().data;
    assertTrue(html, html.startsWith("<style>input[type=submit]{width: 100%;"));
    // The form names the account with the 48 prefix in front of PHONE, and shows the balance with
    // two decimals.
    assertTrue(html, html.contains("Account 48500100200, balance 25.00 PLN"));
    assertEquals(View.GONE, main.findViewById(R.id.fragment_top_up_progress_bar).getVisibility());
  }
}
