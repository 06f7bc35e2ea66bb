/*
 * Checks the rental history list and the summary of a returned rental in MainActivity. Each test
 * gets its activity from On.main, and creates rentals and returns with On.rent and On.giveBack
 * before opening the history. There is no @Before; tearDown shuts the StandInServer down after
 * each test.
 */
package com.pridaria.multiproject.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.presentation.modules.drawer.NavigationDrawer;
import com.pridaria.multiproject.rent.history.RentSummaryFragment;
import com.pridaria.multiproject.tools.FormatUtils;
import java.util.List;
import java.util.concurrent.TimeUnit;
import mapstub.FakeMap;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndSummaryTest {
  private MainActivity main;

  @After
  public void tearDown() throws Exception {
    StandInServer.shutdown();
  }

  private RecyclerView openHistory() {
    // Invokes the drawer's rent action directly instead of tapping through the drawer.
    new NavigationDrawer.MyRentAction().invoke(main);
    Host.settle();
    return main.findViewById(R.id.fragment_rent_history_list);
  }

  private static String row(RecyclerView list, int i) {
    // Measuring and laying out the list at 1000x4000, then idling the looper for a second, gives
    // the RecyclerView bound children to read. Every row lookup repeats this because the data may
    // have changed.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 4000);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    return On.texts(list.getChildAt(i)).toString();
  }

  @Test
  public void historyListsRentalsNewestFirstAndRefreshReloads() throws Exception {
    main = On.main();
    On.rent("71501", 7200);
    On.giveBack("71501", 103, 3600);
    RecyclerView list = openHistory();
    String returned = row(list, 0);
    // The returned rental shows its bike number, "2 PLN" and "1 h".
    assertTrue(returned, returned.contains("71501") && returned.contains("2 PLN") && returned.contains("1 h"));
    On.rent("71505", 300);
    // A rental made after the list has loaded only appears after refresh, at the top with its lock
    // code, which pushes the earlier rental to row 1.
    On.click(main.getWindow().getDecorView(), R.id.fragment_rent_history_refresh);
    String running = row(list, 0);
    assertTrue(running, running.contains("71505") && running.contains(On.rental("71505").lockCode));
    assertTrue(row(list, 1).contains("71501"));
  }

  @Test
  public void noRentalsShowsTheNoItemsView() throws Exception {
    // This account has no rentals, so the no-items view shows.
    main = On.main("500300400", "4321");
    openHistory();
    assertEquals(View.VISIBLE, main.findViewById(R.id.no_items_view).getVisibility());
  }

  @Test
  public void returnedRentalOpensItsSummary() throws Exception {
    main = On.main();
    On.rent("71505", 300);
    On.rent("71501", 7200);
    On.giveBack("71501", 103, 3600);
    RecyclerView list = openHistory();
    // Called only for its layout side effect, so the rows exist before they are clicked.
    row(list, 0);
    list.getChildAt(0).performClick();
    Host.settle();
    // Row 0 opens no summary; row 1 does.
    assertNull(On.shown(main, RentSummaryFragment.class));
    list.getChildAt(1).performClick();
    Host.settle();
    View summary = On.shown(main, RentSummaryFragment.class).getView();
    float[] metres = new float[1];
    // Distance in metres between the two points. Calories are km times 20 and the "G" value is
    // minus km times 160, so 1000 m would give 20 KCAL and -160 G, both formatted with
    // formatPrice.
    Location.distanceBetween(50.2977, 18.9545, 50.2960, 18.9480, metres);
    List<String> texts = On.texts(summary);
    assertTrue(texts.toString(), texts.contains("2 PLN")
        && texts.contains(FormatUtils.formatPrice(metres[0] / 1000 * 20) + " KCAL")
        && texts.contains(FormatUtils.formatPrice(-metres[0] / 1000 * 160) + " G"));
    // The summary map shows two markers and draws no route line.
    assertEquals(2, FakeMap.last().markers().size());
    assertTrue(FakeMap.last().polylines().isEmpty());
  }
}
