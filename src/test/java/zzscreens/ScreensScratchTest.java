package zzscreens;

import static org.junit.Assert.*;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.account.myaccount.MyAccountFragment;
import com.pridaria.multiproject.account.userdetails.UserDetailsFragment;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.dialog.ErrorDialog;
import com.pridaria.multiproject.dialog.FillDetailsDialog;
import com.pridaria.multiproject.dialog.InfoDialogFragment;
import com.pridaria.multiproject.dialog.ScanResultDialogFragment;
import com.pridaria.multiproject.dialog.RentDialog;
import com.pridaria.multiproject.dialog.ReturnDialogFragment;
import com.pridaria.multiproject.dialog.ProblemReportedDialog;
import com.pridaria.multiproject.dialog.OutsideSystemWarningDialog;
import com.pridaria.multiproject.dialog.NoInternetDialog;
import com.pridaria.multiproject.fragments.base.ActivityCallbacks;
import com.pridaria.multiproject.fragments.home.HomeFragment;
import com.pridaria.multiproject.fragments.home.RedeemCouponFragment;
import com.pridaria.multiproject.info.ContactUsFragment;
import com.pridaria.multiproject.info.FaqFragment;
import com.pridaria.multiproject.info.TermsPricingFragment;
import com.pridaria.multiproject.model.response.ResponseLogin;
import com.pridaria.multiproject.presentation.activities.MainActivity;
import com.pridaria.multiproject.topup.TopUpFragment;
import com.pridaria.multiproject.tools.UserSession;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensScratchTest {
  static { System.setProperty("java.vm.name", "Dalvik"); }
  static List<String> frags(FragmentActivity a) {
    List<String> l = new ArrayList<>();
    for (Fragment f : a.getSupportFragmentManager().getFragments()) l.add(f.getClass().getSimpleName());
    return l;
  }
  static EditText findEdit(View v) {
    if (v instanceof EditText) return (EditText) v;
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) { EditText e = findEdit(g.getChildAt(i)); if (e != null) return e; }
    }
    return null;
  }

  @Test
  public void screens() throws Exception {
    StandInServer s = StandInServer.start();
    ResponseLogin login = ApiClients.getApi().login(Server.getApiKey(), "48500100200", "1234", "chorzow").execute().body();
    UserSession.saveUser(login.user);
    UserSession.saveUserDetails(ApiClients.getApi().getUserDetails(Server.getApiKey(), login.user.getLoginkey()).execute().body().userDetails);
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    Host.settle();
    ActivityCallbacks cb = (ActivityCallbacks) a;
    System.out.println("HOME " + frags(a) + " " + Host.visibleTexts(a));

    // my account: opening must not send updateNewsletter
    int n0 = s.requestCount();
    cb.showFragment(MyAccountFragment.newInstance());
    Host.settle(1500);
    int n1 = s.requestCount();
    System.out.println("MYACCOUNT reqs=" + (n1 - n0) + " newsletter=" + s.account("48500100200").newsletter + " " + Host.visibleTexts(a));
    a.findViewById(R.id.custom_checkbox_root).performClick();
    Host.settle(1500);
    System.out.println("TOGGLED reqs=" + (s.requestCount() - n1) + " newsletter=" + s.account("48500100200").newsletter);

    // user details
    cb.showFragment(UserDetailsFragment.newInstance());
    a.getSupportFragmentManager().executePendingTransactions();
    a.findViewById(R.id.fragment_user_details_update_button).performClick(); // before load
    Host.settle(1500);
    a.findViewById(R.id.fragment_user_details_update_button).performClick();
    Host.settle(800);
    System.out.println("UD no change toast " + Host.visibleTexts(a));
    EditText city = findEdit(a.findViewById(R.id.fragment_user_details_city));
    city.setText("Katowice");
    a.findViewById(R.id.fragment_user_details_update_button).performClick();
    Host.settle(2000);
    System.out.println("UD updated city=" + s.account("48500100200").details.get("city") + " " + Host.visibleTexts(a));
    int n2 = s.requestCount();
    a.findViewById(R.id.fragment_user_details_update_button).performClick();
    Host.settle(800);
    System.out.println("UD second update reqs=" + (s.requestCount() - n2));

    // redeem coupon
    cb.showFragment(RedeemCouponFragment.newInstance());
    Host.settle();
    EditText code = findEdit(a.findViewById(R.id.fragment_redeem_coupon_coupon_edit));
    code.setText("START10");
    a.findViewById(R.id.fragment_redeem_coupon_redeem_button).performClick();
    Host.settle(1500);
    System.out.println("COUPON credits=" + s.account("48500100200").credits + " " + Host.visibleTexts(a));
    a.findViewById(R.id.fragment_redeem_coupon_redeem_button).performClick();
    Host.settle(1500);
    System.out.println("COUPON again " + Host.visibleTexts(a));

    // top up + info
    cb.showFragment(TopUpFragment.newInstance());
    Host.settle(1500);
    WebView w = a.findViewById(R.id.fragment_top_up_webview);
    System.out.println("TOPUP " + Shadows.shadowOf(w).getLastLoadDataWithBaseURL().data.substring(0, 120));
    cb.showFragment(ContactUsFragment.newInstance());
    Host.settle();
    System.out.println("CONTACT " + Shadows.shadowOf((WebView) a.findViewById(R.id.fragment_contact_us_web_view)).getLastLoadDataWithBaseURL().data.substring(0, 200));
    cb.showFragment(FaqFragment.newInstance());
    Host.settle();
    System.out.println("FAQ " + Shadows.shadowOf((WebView) a.findViewById(R.id.base_web_view)).getLastLoadedUrl());
    cb.showFragment(TermsPricingFragment.newInstance());
    Host.settle();
    System.out.println("TERMS " + Shadows.shadowOf((WebView) a.findViewById(R.id.fragment_terms_pricing_web_view)).getLastLoadedUrl());

    // dialogs
    ErrorDialog.newInstance("Boom").showInActivity(); Host.settle(300);
    System.out.println("ERRORDIALOG " + frags(a));
    InfoDialogFragment info = InfoDialogFragment.Companion.newInstance(); info.message("Hello"); info.positiveRes(R.string.screens_ok); info.showInActivity(); Host.settle(300);
    System.out.println("INFO " + frags(a) + " " + ((TextView) info.getMessageView()).getText() + " " + info.getPositiveButton().getText());
    info.getPositiveButton().performClick(); Host.settle(300);
    ScanResultDialogFragment.newInstance("71501", r -> System.out.println("SCAN " + r)).showInActivity(); Host.settle(300);
    RentDialog.newInstance("71501", "1234").showInActivity(); Host.settle(300);
    ReturnDialogFragment.newInstance("1234").showInActivity(); Host.settle(300);
    ProblemReportedDialog.newInstance().showInActivity(); Host.settle(300);
    OutsideSystemWarningDialog.newInstance(r -> {}).showInActivity(); Host.settle(300);
    FillDetailsDialog.newInstance().showInActivity(); Host.settle(300);
    NoInternetDialog.newInstance().showInActivity(); Host.settle(300);
    System.out.println("DIALOGS " + frags(a));
    a.findViewById(R.id.dialog_fill_details_ok).performClick(); Host.settle(1500);
    System.out.println("FILL OK -> " + frags(a));
    a.findViewById(R.id.dialog_no_internet_close).performClick(); Host.settle(300);
    System.out.println("NOINTERNET closed -> " + frags(a));
    Spinner lang = a.findViewById(R.id.fragment_user_details_language);
    lang.setSelection(0); Host.settle(300);
    a.findViewById(R.id.fragment_user_details_update_button).performClick(); Host.settle(2500);
    android.app.Activity next = Host.nextStarted();
    System.out.println("LANG CHANGE server=" + s.account("48500100200").language + " next=" + (next == null ? null : next.getClass().getSimpleName() + " " + next.getIntent().getAction()));
    cb.showFragment(HomeFragment.newInstance()); Host.settle();
  }
}
