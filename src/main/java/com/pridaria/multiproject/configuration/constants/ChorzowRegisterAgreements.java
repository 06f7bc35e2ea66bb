/*
 * Defines the registration agreements as constants, each pairing a key with a number, a string
 * resource and two flags. AGREEMENTS_PROD collects all five, terms first and privacy policy
 * second.
 */
package com.pridaria.multiproject.configuration.constants;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.model.response.RegisterAgreement;

import java.util.Arrays;
import java.util.List;

public class ChorzowRegisterAgreements {

  public final static RegisterAgreement TERMS = new RegisterAgreement("terms", 479, R.string.register_terms_1, true, true);
  public final static RegisterAgreement PRIVACY_POLICY =
      new RegisterAgreement("privacy_policy", 567, R.string.register_terms_2, true, false);

  /**
   * The three transmission consents are private, so callers reach them only through
   * AGREEMENTS_PROD.
   */
  private final static RegisterAgreement GDPR_TRANSMISSION_EMAIL =
      new RegisterAgreement("gdpr_transmission_email", 666, R.string.register_terms_3, false, true);
  private final static RegisterAgreement GDPR_TRANSMISSION_SMS =
      new RegisterAgreement("gdpr_transmission_sms", 667, R.string.register_terms_4, false, true);
  private final static RegisterAgreement GDPR_TRANSMISSION_PHONE =
      new RegisterAgreement("gdpr_transmission_phone", 665, R.string.register_terms_5, false, true);

  /**
   * Arrays.asList gives a fixed-size list: set works, but add or remove throws
   * UnsupportedOperationException.
   */
  public final static List<RegisterAgreement> AGREEMENTS_PROD =
      Arrays.asList(TERMS, PRIVACY_POLICY, GDPR_TRANSMISSION_EMAIL, GDPR_TRANSMISSION_SMS, GDPR_TRANSMISSION_PHONE);
}
