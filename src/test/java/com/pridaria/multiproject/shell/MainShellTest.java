/*
 * Robolectric tests of MainActivity's shell. Each test starts from Host.freshInstall(), logs in
 * with a phone and PIN, and launches the activity. It then clicks views, drawer rows and dialog
 * buttons. It checks which fragment fills the container, whether the drawer is open, which dialogs
 * exist and which views are visible. The helpers share the field main, so start() must run before
 * any of them, and most actions end with Host.settle() before anything is asserted.
 */
package com.pridaria.multiproject.shell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.inverce.mod.events.Event;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.account.myaccount.MyAccountFragment;
import com.pridaria.multiproject.account.userdetails.UserDetailsFragment;
import com.pridaria.multiproject.bikefilter.FindBikeFragment;
import com.pridaria.multiproject.dialog.*;
import com.pridaria.multiproject.f.keyboard.KeyboardHeightListener;
import com.pridaria.multiproject.fragments.home.HomeFragment;
import com.pridaria.multiproject.info.*;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.pages.main.qr.QrScanFragment;
import com.pridaria.multiproject.rent.fragment.RentBikeFragment;
import com.pridaria.multiproject.rent.history.RentHistoryFragment;
import com.pridaria.multiproject.reportproblem.ReportProblemFragment;
import com.pridaria.multiproject.stations.map.StationsMapFragment;
import com.pridaria.multiproject.topup.TopUpFragment;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
  MainActivity main;

  @Before public void setUp() throws Exception { Host.freshInstall(); }
  @After public void tearDown() throws Exception { StandInServer.shutdown(); }

  /**
   * The log-in comes before startMain(), so the account is set when the activity is created. The
   * phone and PIN choose the account: 500300400 gets the fill-details prompt, 500100200 does not.
   */
  void start(String phone, String pin) throws Exception { Host.logIn(phone, pin); main = Host.startMain(); }

  /**
   * The fragment now in the main container, or null when it holds none; tests compare its class to
   * tell which page is showing.
   */
  Fragment top() { return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_fragment_container); }

  /**
   * Clicks the view with that id in the activity, then settles so the assertions that follow see
   * the result of the click.
   */
  void click(int id) { main.findViewById(id).performClick(); Host.settle(); }

  /**
   * Toggles the drawer with the toolbar settings button and reports whether it ended open, so
   * back-to-back calls give true, false, true when nothing else moves it.
   */
  boolean burger() {
    click(R.id.view_app_toolbar_settings);
    return drawer();
  }

  boolean drawer() {
    DrawerLayout d = main.findViewById(R.id.activity_main_drawer_layout);
    // The drawer slides in as an animation. 50 steps of 20 ms advance the main looper 1000 ms, and
    // computeScroll() after each step moves the drawer on, so its final state is reached before it
    // is read.
    for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); d.computeScroll(); }
    // Only the END-side drawer is checked.
    return d.isDrawerOpen(GravityCompat.END);
  }

  void drawerItem(int title) {
    // The drawer must open, or the test fails here before the row search.
    assertTrue(burger());
    ViewGroup rv = main.findViewById(R.id.drawer_menu_recycler);
    // Only rows the RecyclerView has laid out are its children, so an item scrolled out of view
    // would not be found. Rows match by their shown name against the string resource.
    for (int i = 0; i < rv.getChildCount(); i++) {
      TextView t = rv.getChildAt(i).findViewById(R.id.list_item_navigation_drawer_menu_name);
      if (t.getText().toString().equals(main.getString(title))) { rv.getChildAt(i).performClick(); Host.settle(); return; }
    }
    fail("no drawer item " + main.getString(title));
  }

  /** The Back key, as the dialog's window gets it. */
  static void back(DialogFragment d) {
    // Both the down and the up event are sent because a Dialog acts on Back at key up, after it
    // saw the matching key down; a lone down would do nothing.
    d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    Host.settle();
  }

  <T> T dialog(Class<T> type) {
    // Looks through every fragment the activity's manager holds, not just the container, and
    // returns the first of the type, or null when none is attached; a dismissed dialog is no
    // longer found.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
    return null;
  }

  @Test public void homeTilesAndBottomBarOpenTheirPages() throws Exception {
    // Camera permission is granted before launch so the scan-QR tile and bottom button can open
    // QrScanFragment.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    start("500100200", "1234");
    // This account has its details, so no fill-details dialog covers the home tiles.
    assertNull(dialog(FillDetailsDialog.class));
    // Tiles and pages are matched by index: tile i must open page i. After each, the home button
    // has to bring back HomeFragment so the next tile is clicked from home.
    int[] tiles = {R.id.fragment_main_how_it_works, R.id.fragment_main_rent_return, R.id.fragment_main_stations_map,
        R.id.fragment_main_top_up, R.id.fragment_main_scan_qr_code, R.id.fragment_main_terms_of_use_pricing};
    Class<?>[] pages = {FaqFragment.class, RentBikeFragment.class, StationsMapFragment.class, TopUpFragment.class,
        QrScanFragment.class, TermsPricingFragment.class};
    for (int i = 0; i < tiles.length; i++) {
      click(tiles[i]);
      assertEquals(pages[i], top().getClass());
      click(R.id.activity_main_home_button);
      assertTrue(top() instanceof HomeFragment);
    }
    // The bottom bar's map and scan buttons open the same pages as their tiles.
    click(R.id.activity_main_map_button);
    assertTrue(top() instanceof StationsMapFragment);
    click(R.id.activity_main_scan_qr_code_button);
    assertTrue(top() instanceof QrScanFragment);
  }

  @Test public void drawerItemsOpenTheirPages() throws Exception {
    start("500100200", "1234");
    // Drawer titles and expected pages are matched by index; after each choice the drawer must
    // have closed.
    int[] items = {R.string.drawer_item_find_bike, R.string.drawer_item_rent_bike, R.string.drawer_item_my_rent,
        R.string.drawer_item_my_account, R.string.drawer_item_report_problem, R.string.drawer_item_terms_of_use_pricing,
        R.string.drawer_item_how_it_works, R.string.drawer_item_contact_us};
    Class<?>[] pages = {FindBikeFragment.class, RentBikeFragment.class, RentHistoryFragment.class, MyAccountFragment.class,
        ReportProblemFragment.class, TermsPricingFragment.class, FaqFragment.class, ContactUsFragment.class};
    for (int i = 0; i < items.length; i++) {
      drawerItem(items[i]);
      assertFalse(drawer());
      assertEquals(pages[i], top().getClass());
    }
    // The privacy-policy row opens no page; it starts an ACTION_VIEW intent whose data is the
    // policy link.
    drawerItem(R.string.drawer_item_privacy_policy);
    Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, browse.getAction());
    assertEquals(main.getString(R.string.link_privacy_policy), browse.getDataString());
  }

  @Test public void infoPagesShowTheirContent() throws Exception {
    start("500100200", "1234");
    drawerItem(R.string.drawer_item_contact_us);
    // Contact us fills its WebView from inline HTML, so the check reads the last
    // loadDataWithBaseURL data rather than a URL.
    assertTrue(shadowOf((WebView) main.findViewById(R.id.fragment_contact_us_web_view)).getLastLoadDataWithBaseURL().data
        .contains("<h2>City Bike Chorzów</h2>"));
    drawerItem(R.string.drawer_item_how_it_works);
    pageLoads(R.id.base_web_view, R.id.base_progress, R.string.link_faq);
    drawerItem(R.string.drawer_item_terms_of_use_pricing);
    pageLoads(R.id.fragment_terms_pricing_web_view, R.id.fragment_terms_pricing_progress, R.string.link_terms_of_use);
  }

  /**
   * Checks a page that loads a URL: the WebView asked for the link resource and the progress view
   * shows meanwhile. Nothing finishes the load by itself, so the hand-made onPageFinished call is
   * what hides the progress view.
   */
  void pageLoads(int web, int progress, int link) {
    WebView w = main.findViewById(web);
    assertEquals(main.getString(link), shadowOf(w).getLastLoadedUrl());
    assertEquals(View.VISIBLE, main.findViewById(progress).getVisibility());
    shadowOf(w).getWebViewClient().onPageFinished(w, shadowOf(w).getLastLoadedUrl());
    assertEquals(View.GONE, main.findViewById(progress).getVisibility());
  }

  @Test public void toolbarAndBackOrder() throws Exception {
    start("500100200", "1234");
    View back = main.findViewById(R.id.view_app_toolbar_back);
    // Back is not shown on home. After opening top up then the map it is, and pressing it returns
    // to top up, so pages stack in the order opened.
    assertNotEquals(View.VISIBLE, back.getVisibility());
    click(R.id.fragment_main_top_up);
    click(R.id.activity_main_map_button);
    assertEquals(View.VISIBLE, back.getVisibility());
    click(R.id.view_app_toolbar_back);
    assertTrue(top() instanceof TopUpFragment);
    // burger() toggles: open, closed, open.
    assertTrue(burger());
    assertFalse(burger());
    assertTrue(burger());
    // With the drawer open, system Back only closes the drawer; the page stays top up.
    main.onBackPressed();
    assertFalse(drawer());
    assertTrue(top() instanceof TopUpFragment);
    // One-element array so the lambda reads the flag the test changes later.
    boolean[] consume = {true};
    // While the handler returns true, Back is consumed and the page stays. Once it returns false,
    // Back goes through and pops to home, where the toolbar back view is hidden again.
    main.setBackPressHandler(() -> consume[0]);
    main.onBackPressed();
    Host.settle();
    assertTrue(top() instanceof TopUpFragment);
    consume[0] = false;
    main.onBackPressed();
    Host.settle();
    assertTrue(top() instanceof HomeFragment);
    assertNotEquals(View.VISIBLE, back.getVisibility());
  }

  @Test public void missingDetailsPromptLeadsToUserDetails() throws Exception {
    // This account lacks details, so the fill-details dialog appears on launch.
    start("500300400", "4321");
    // Back does not dismiss it: the same dialog is still showing afterwards.
    back(dialog(FillDetailsDialog.class));
    assertTrue(dialog(FillDetailsDialog.class).getDialog().isShowing());
    // Its OK button removes it, and that opens the user-details page.
    dialog(FillDetailsDialog.class).getDialog().findViewById(R.id.dialog_fill_details_ok).performClick();
    Host.settle();
    assertNull(dialog(FillDetailsDialog.class));
    assertTrue(top() instanceof UserDetailsFragment);
  }

  @Test public void noInternetDialogFollowsConnectivity() throws Exception {
    start("500100200", "1234");
    // Losing the network shows NoInternetDialog. Back leaves that same instance in place, and
    // getting the network back removes it.
    connect(false);
    NoInternetDialog shown = dialog(NoInternetDialog.class);
    back(shown);
    assertSame(shown, dialog(NoInternetDialog.class));
    connect(true);
    assertNull(dialog(NoInternetDialog.class));
  }

  void connect(boolean on) {
    // Sets the active network to a connected Wi-Fi one, or to none when on is false. It then
    // broadcasts CONNECTIVITY_ACTION so the app reacts to the change before settling.
    shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    Host.settle();
  }

  @Test public void keyboardHidesBottomBar() throws Exception {
    start("500100200", "1234");
    View bar = main.findViewById(R.id.activity_main_bottom_bar);
    // Keyboard height changes are posted through Event.Bus: 600, 0 hides the bottom bar and 0, 600
    // shows it again.
    Event.Bus.c(KeyboardHeightListener.class).onKeyboardHeightChanged(600, 0);
    assertNotEquals(View.VISIBLE, bar.getVisibility());
    Event.Bus.c(KeyboardHeightListener.class).onKeyboardHeightChanged(0, 600);
    assertEquals(View.VISIBLE, bar.getVisibility());
  }
}
