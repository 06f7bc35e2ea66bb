/*
 * Shared helpers for the rent tests. `main()` installs a fresh server, logs in and starts the main
 * screen, and keeps the returned server in `server`, which `rental` and the clock helpers read.
 * Clicks are followed by `Host.settle()`. Shown fragments are found through the activity's
 * fragment manager, and visible texts are collected depth-first from a view tree. `rent` and
 * `giveBack` call the API while the server clock is shifted into the past, then set it back to the
 * present.
 */
package com.pridaria.multiproject.rent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.tools.UserSession;
import java.util.ArrayList;
import java.util.List;
import start.Host;
import stubserver.StandInServer;

/** Shared steps of the rent tests: a logged-in main screen, clicks, shown fragments and texts. */
final class On {
  /**
   * Set by each `main(...)` call and replaced on the next one, so it refers to the server of the
   * current test.
   */
  static StandInServer server;

  static MainActivity main() throws Exception {
    return main("500100200", "1234");
  }

  /**
   * The order matters: the fresh install must exist before logging in, and the login must come
   * before the main screen starts.
   */
  static MainActivity main(String phone, String pin) throws Exception {
    server = Host.freshInstall();
    Host.logIn(phone, pin);
    return Host.startMain();
  }

  static void click(View root, int id) {
    // `performClick` runs the listener synchronously. Settling afterwards lets posted work, such
    // as fragment transactions, finish before the caller checks the result.
    root.findViewById(id).performClick();
    Host.settle();
  }

  /**
   * Returns the last added fragment of the type in the manager's list, or null if there is none. A
   * fragment that has been removed but is still listed is skipped by the `isAdded` check.
   */
  @SuppressWarnings("unchecked")
  static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
    T found = null;
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f) && f.isAdded()) found = (T) f;
    }
    return found;
  }

  static String dialog(MainActivity main, Class<? extends DialogFragment> type) {
    DialogFragment d = shown(main, type);
    // Gives null when the fragment is absent, has no dialog, or its dialog is hidden. Otherwise it
    // gives the list of the dialog's visible texts, joined by `List.toString`, so callers test it
    // with `contains`.
    return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null
        : texts(d.getDialog().getWindow().getDecorView()).toString();
  }

  static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    // `isShown` is false if this view or any ancestor is not visible. A hidden branch is therefore
    // skipped together with all its children.
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      // Children are visited in index order, so texts come out in depth-first layout order.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** The first row of the rent page's list of running rentals, laid out. */
  static View row(MainActivity main) {
    View list = main.findViewById(com.pridaria.chorzow.R.id.fragment_rent_history_list);
    // A spec of 0 is unspecified with size 0. Measuring and then laying out into a fixed 1000 by
    // 4000 frame makes the list create and position its rows, so that `getChildAt(0)` finds the
    // first one. The result is null if there are no rows.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 4000);
    return ((ViewGroup) list).getChildAt(0);
  }

  static StandInServer.Rental rental(String bike) {
    // Matches on the bike number and gives the first rental found, or null if the server holds
    // none for that bike.
    for (StandInServer.Rental r : server.rentals()) if (r.bike.number.equals(bike)) return r;
    return null;
  }

  /** Rents a bike on the server as if it happened the given seconds ago. */
  static void rent(String bike, long ago) throws Exception {
    at(ago);
    // The two nulls are passed for the last two request arguments. `execute()` runs the call
    // synchronously, so the rental exists before the clock is reset.
    ApiClients.getApi().rentBike(Server.getApiKey(), UserSession.getUser().getLoginkey(), bike, null, null).execute();
    at(0);
  }

  static void giveBack(String bike, int place, long ago) throws Exception {
    at(ago);
    ApiClients.getApi().returnBike(Server.getApiKey(), UserSession.getUser().getLoginkey(), bike, place, 1).execute();
    at(0);
  }

  private static void at(long ago) {
    // The lambda is evaluated on every read, so the server clock keeps moving, offset by `ago`
    // seconds. For example, `ago = 300` timestamps a rental five minutes in the past.
    server.setClock(() -> System.currentTimeMillis() / 1000 - ago);
  }

  private On() {}
}
