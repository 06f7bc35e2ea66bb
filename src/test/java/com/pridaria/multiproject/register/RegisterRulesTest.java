/*
 * Checks registration rules in RegisterActivity against a StandInServer from a fresh install. The
 * form and agreement steps are driven with RegistrationTest's helpers. Tests change feature flags
 * on AppConfig.appHelper through setConfig, which records each field's first original value.
 * tearDown writes those values back before shutting the server down, so config changes do not leak
 * into other tests.
 */
package com.pridaria.multiproject.register;

import static com.pridaria.multiproject.register.RegistrationTest.boxes;
import static com.pridaria.multiproject.register.RegistrationTest.click;
import static com.pridaria.multiproject.register.RegistrationTest.fillForm;
import static com.pridaria.multiproject.register.RegistrationTest.lit;
import static com.pridaria.multiproject.register.RegistrationTest.toAgreements;
import static com.pridaria.multiproject.register.RegistrationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.FeaturesConfigBase;
import com.pridaria.multiproject.configuration.constants.ChorzowRegisterAgreements;
import com.pridaria.multiproject.configuration.models.Agreement;
import com.pridaria.multiproject.model.api.RegistrationData;
import com.pridaria.multiproject.presentation.activities.RegisterActivity;
import com.pridaria.multiproject.register.agreements.RegisterAgreementAdapter;
import com.pridaria.multiproject.tools.LocaleHelper;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {
  private StandInServer server;
  /**
   * Field name to its value before this test first changed it.
   */
  private final Map<String, Object> savedConfig = new HashMap<>();

  @Before public void setUp() throws Exception { server = Host.freshInstall(); }

  @After public void tearDown() throws Exception {
    // Restores every changed field, including ones set to null.
    for (Map.Entry<String, Object> e : savedConfig.entrySet()) configField(e.getKey()).set(AppConfig.appHelper, e.getValue());
    StandInServer.shutdown();
  }

  private static Field configField(String name) throws Exception {
    // getDeclaredField only sees fields declared on FeaturesConfigBase itself.
    Field f = FeaturesConfigBase.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  private void setConfig(String name, Object value) throws Exception {
    Field f = configField(name);
    // putIfAbsent keeps the true original when a field is changed twice, not the value from the
    // first change.
    savedConfig.putIfAbsent(name, f.get(AppConfig.appHelper));
    f.set(AppConfig.appHelper, value);
  }

  private static RegisterActivity start() {
    RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    // Settles so any initial loading has finished before the test reads the screen.
    Host.settle();
    return a;
  }

  private static String text(CheckBox box) { return box.getText().toString(); }

  private static boolean overlayShown(RegisterActivity a) {
    // isShown is false when the overlay or any of its ancestors is not visible.
    return a.findViewById(R.id.activity_register_progress_overlay).isShown();
  }

  @Test
  public void formProceedsOnlyWhenEveryFieldIsValidAndPeselCountsOnlyInPolish() {
    RegisterActivity a = start();
    click(a, R.id.fragment_register_domain_accept);
    // In the default language the PESEL field is hidden, so it cannot block the form.
    assertFalse(a.findViewById(R.id.fragment_register_pesel).isShown());
    fillForm(a, "500900800");
    type(a, R.id.fragment_register_email, "anna@");
    // A single invalid field keeps proceed unlit, and clicking it must not reach the agreements
    // page.
    assertFalse(lit(a, R.id.fragment_register_inputs_proceed));
    click(a, R.id.fragment_register_inputs_proceed);
    assertNull(a.findViewById(R.id.agreement_recycler));
    type(a, R.id.fragment_register_email, "anna@example.com");
    assertTrue(lit(a, R.id.fragment_register_inputs_proceed));
    click(a, R.id.fragment_register_inputs_proceed);
    assertNotNull(a.findViewById(R.id.agreement_recycler));
    RegistrationData d = a.getRegistrationData();
    // The collected data mirrors the form, with PESEL as an empty string.
    assertEquals(Arrays.asList("Anna", "Nowak", "anna@example.com", "Chorzow", "Wolnosci 1", "41-500", "500900800", ""),
        Arrays.asList(d.firstname, d.lastname, d.email, d.city, d.streetAddress, d.zipCode, d.phoneNumber, d.pesel));

    // Switching to Polish before starting a new activity shows the PESEL field. There, proceed
    // stays unlit until a PESEL is typed, even with every other field valid.
    LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), "pl");
    RegisterActivity pl = start();
    click(pl, R.id.fragment_register_domain_accept);
    assertTrue(pl.findViewById(R.id.fragment_register_pesel).isShown());
    fillForm(pl, "500900800");
    assertFalse(lit(pl, R.id.fragment_register_inputs_proceed));
    type(pl, R.id.fragment_register_pesel, "44051401359");
    assertTrue(lit(pl, R.id.fragment_register_inputs_proceed));
  }

  @Test
  public void newAgreementsTermsCarryPrivacyPolicyAndARefusedRegistrationHidesTheOverlay() {
    RegisterActivity a = start();
    toAgreements(a, "500100200");
    List<CheckBox> b = boxes(a);
    // Five boxes. The first is required (marked with "* "); the second is neither marked nor
    // enabled.
    assertEquals(5, b.size());
    assertTrue(text(b.get(0)).startsWith("* "));
    assertFalse(text(b.get(1)).startsWith("* ") || b.get(1).isEnabled());
    assertTrue(a.findViewById(R.id.agreements_info).isShown());
    // Checking an optional box alone must not light proceed; only the required one does.
    b.get(2).performClick();
    assertFalse(lit(a, R.id.proceed_button));
    b.get(0).performClick();
    assertTrue(lit(a, R.id.proceed_button));
    // Compared as sets, so the order the ids were collected in does not matter.
    assertEquals(new HashSet<>(Arrays.asList(479, 567, 666)), new HashSet<>(a.getRegistrationData().registerAgreementIdsList));

    // 500100200 already has an account, so registration is refused. The error shows, the overlay
    // is hidden again, and no agreements are stored for that account.
    click(a, R.id.proceed_button);
    Host.settle();
    assertTrue(Host.visibleTexts(a).contains(a.getString(R.string.register_failed)));
    assertFalse(overlayShown(a));
    assertTrue(server.account("500100200").acceptedAgreements.isEmpty());

    click(a, R.id.proceed_closures);
    TextView closure = a.findViewById(R.id.closures_info_text);
    assertTrue(closure.getText().toString().contains("You may see, correct or remove your data"));
    // The closures text links to a URL ending in privacy_policy.html.
    assertTrue(closure.getUrls()[0].getURL().endsWith("privacy_policy.html"));
  }

  @Test
  public void legacyAgreementsRefusalHidesOverlayAndRegistrationSendsTheDetails() throws Exception {
    // A null newAgreements makes the activity use the legacy agreements list: here one required
    // item and one optional item, with the info text turned off.
    setConfig("newAgreements", null);
    setConfig("agreements", Arrays.asList(new Agreement(R.string.register_terms_1, "terms", true, true),
        new Agreement(R.string.register_terms_3, "news", false, true)));
    setConfig("showAgreementInfo", false);
    RegisterActivity a = start();
    toAgreements(a, "500100200");
    List<CheckBox> b = boxes(a);
    assertEquals(2, b.size());
    assertTrue(text(b.get(0)).startsWith("* "));
    assertFalse(text(b.get(1)).startsWith("* "));
    assertFalse(a.findViewById(R.id.agreements_info).isShown());
    assertFalse(lit(a, R.id.proceed_button));
    b.get(0).performClick();
    assertTrue(lit(a, R.id.proceed_button));
    Map<String, String> expected = new HashMap<>();
    expected.put("terms", "true");
    expected.put("news", "false");
    // Legacy agreements are sent as extra fields, each key mapped to "true" or "false" by its
    // checked state.
    assertEquals(expected, a.getRegistrationData().getExtraFields());

    click(a, R.id.proceed_button);
    Host.settle();
    assertTrue(Host.visibleTexts(a).contains(a.getString(R.string.register_failed)));
    assertFalse(overlayShown(a));
    // Changing the phone in the registration data directly, with no return to the form, lets the
    // second attempt use a free number. It succeeds: details are stored, the PIN step shows, and
    // the overlay is hidden.
    a.getRegistrationData().phoneNumber = "500900801";
    click(a, R.id.proceed_button);
    Host.settle();
    assertEquals("Nowak", server.account("500900801").details.get("lastname"));
    assertNotNull(a.findViewById(R.id.fragment_register_final_pin_edit));
    assertFalse(overlayShown(a));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void agreementsTheServerDidNotConfirmAreResentForTheirOwnUserOnly() throws Exception {
    Field f = StandInServer.class.getDeclaredField("agreementIds");
    f.setAccessible(true);
    // Reads the server's agreementIds set by reflection and edits it under the server's monitor.
    // Removing 666 makes the server decline to confirm that agreement.
    Set<Integer> known = (Set<Integer>) f.get(server);
    synchronized (server) { known.remove(666); }
    RegisterActivity a = start();
    toAgreements(a, "500900800");
    boxes(a).get(0).performClick();
    boxes(a).get(2).performClick();
    click(a, R.id.proceed_button);
    Host.settle();
    Set<Integer> confirmed = new HashSet<>(Arrays.asList(479, 567));
    // Only the two ids the server knew are confirmed, and 666 is added back for the next step.
    assertEquals(confirmed, server.account("500900800").acceptedAgreements);
    synchronized (server) { known.add(666); }

    Host.logIn("500100200", "1234");
    Host.startMain();
    // Logging in as a different user must not send the pending agreement to that user's account,
    // nor change the registrant's.
    assertTrue(server.account("500100200").acceptedAgreements.isEmpty());
    assertEquals(confirmed, server.account("500900800").acceptedAgreements);

    Host.logIn("500900800", server.account("500900800").pin);
    Host.startMain();
    // Logging in as the registrant, with the PIN the server issued, resends 666, so the set
    // becomes complete.
    assertEquals(new HashSet<>(Arrays.asList(479, 567, 666)), server.account("500900800").acceptedAgreements);
  }

  @Test
  public void aRecreatedRegistrationKeepsItsStepAndWhatWasEntered() {
    // An ActivityController is used because the test recreates the activity midway.
    ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
    Host.settle();
    toAgreements(c.get(), "500900802");
    RegisterActivity a = c.recreate().get();
    Host.settle();
    List<CheckBox> b = boxes(a);
    // After recreation the agreements step and its five boxes are back, and proceeding registers
    // the details typed before recreation.
    assertEquals(5, b.size());
    b.get(0).performClick();
    click(a, R.id.proceed_button);
    Host.settle();
    assertEquals("Nowak", server.account("500900802").details.get("lastname"));
  }

  @Test
  public void aRowReusedForACheckboxAgreementCanBeCheckedAgain() {
    RegisterActivity a = start();
    RegisterAgreementAdapter adapter = new RegisterAgreementAdapter();
    // The adapter is driven directly with the production agreement list passed to C.
    adapter.C(ChorzowRegisterAgreements.AGREEMENTS_PROD);
    RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(a), adapter.getItemViewType(0));
    CheckBox box = row.itemView.findViewById(R.id.agreement_checkbox);
    // The row is bound first to position 1, the disabled item, then reused for position 0. It must
    // become enabled and clickable again and regain a real checkbox drawable, not a ColorDrawable.
    adapter.bindViewHolder(row, 1);
    assertFalse(box.isEnabled());
    adapter.bindViewHolder(row, 0);
    assertTrue(box.isEnabled() && box.isClickable());
    assertFalse(CompoundButtonCompat.getButtonDrawable(box) instanceof ColorDrawable);
  }
}
