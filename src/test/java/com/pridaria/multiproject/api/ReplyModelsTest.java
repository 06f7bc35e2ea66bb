package com.pridaria.multiproject.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.model.api.RentalItem;
import com.pridaria.multiproject.model.api.User;
import com.pridaria.multiproject.model.response.ErrorResponse;
import com.pridaria.multiproject.model.response.ResponseHistory;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import start.Host;
import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReplyModelsTest {

  private StandInServer server;
  /**
   * Seconds; the clock lambda reads this field on every call, so a test moves time forward by
   * changing it.
   */
  private long now = 1_700_000_000L;

  @Before
  public void setUp() throws Exception {
    server = Host.freshInstall();
    server.setClock(() -> now);
  }

  @After
  public void tearDown() throws Exception {
    StandInServer.shutdown();
  }

  @Test
  public void loginUserAndHistoryWithRentalsAreRead() throws Exception {
    PridariaApi api = ApiClients.getApi();
    String key = Server.getApiKey();
    User user = api.login(key, "500100200", "1234", "chorzow").execute().body().user;
    // The login is sent without a prefix, but the server keys its accounts with the 48 prefix.
    StandInServer.Account account = server.account("48500100200");
    assertEquals(account.loginkey, user.getLoginkey());
    assertEquals(2500, user.getCredits());

    api.rentBike(key, user.getLoginkey(), "71501", null, null).execute();
    // Moving the clock 5000 seconds between rent and return is what makes the end minus start of
    // the rental exactly 5000.
    now += 5000;
    api.returnBike(key, user.getLoginkey(), "71501", 102, 1).execute();

    ResponseHistory history = api.getHistory(key, user.getLoginkey(), 10, 0).execute().body();
    List<RentalItem> rentals = history.accountHistory.rentalItems;
    assertEquals(1, rentals.size());
    RentalItem r = rentals.get(0);
    StandInServer.Rental kept = server.rentals().get(0);
    assertEquals(kept.id, r.id);
    assertEquals(RentalItem.BikeStatus.RETURNED, r.bikeStatus);
    assertTrue(r.isReturned());
    assertEquals(5000, r.endTimestampSeconds - r.startTimestampSeconds);
    assertEquals(kept.price, r.price);
    assertEquals("15002", r.endPlace);
    // The history reply also carries the user, and its credits must match the server after the
    // rental price has been charged.
    assertEquals(account.credits, history.user.getCredits());
  }

  @Test
  public void errorBodyOfARefusedLoginIsRead() throws Exception {
    Response<?> reply = ApiClients.getApi()
        .login(Server.getApiKey(), "500100200", "9999", "chorzow").execute();
    assertEquals(401, reply.code());
    // The error body is parsed with the client's own serializer, so this checks the same mapping
    // the app uses on failures.
    ErrorResponse error = ApiClients.getSerializer()
        .read(ErrorResponse.class, reply.errorBody().charStream(), false);
    assertEquals("wrong_pin", error.code);
    assertEquals("Wrong phone number or PIN", error.message);
  }
}
