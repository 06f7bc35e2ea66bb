/*
 * Describes a domain by city name, localized name, code and a bounding box given as north-east and
 * south-west corners. Equality and hashing use only the three strings, so two domains whose
 * corners differ still compare equal.
 */
package com.pridaria.multiproject.configuration.models;

import com.google.android.gms.maps.model.LatLng;

public class Domain {

  private String cityName;
  private String domainName;
  private String domainCode;
  private LatLng northEast;
  private LatLng southWest;

  /**
   * Leaves every field null; equals treats two null strings as matching, and hashCode counts each
   * null as 0.
   */
  public Domain(){

  }

  /**
   * cityName_localized is stored as domainName.
   */
  public Domain(String cityName, String cityName_localized, String domainCode, LatLng ne, LatLng sw) {
    this.cityName = cityName;
    this.domainName = cityName_localized;
    this.domainCode = domainCode;
    this.northEast = ne;
    this.southWest = sw;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Domain domain = (Domain) o;

    if (cityName != null ? !cityName.equals(domain.cityName) : domain.cityName != null) {
      return false;
    }
    if (domainName != null ? !domainName.equals(domain.domainName) : domain.domainName != null) {
      return false;
    }
    return !(domainCode != null ? ! domainCode.equals(domain.domainCode) : domain.domainCode != null);
  }

  public String getCityName() {
    return cityName;
  }

  public String getDomainCode() {
    return domainCode;
  }

  public String getDomainName() {
    return domainName;
  }

  public LatLng getNorthEast() {
    return northEast;
  }

  public LatLng getSouthWest() {
    return southWest;
  }

  /**
   * Uses the same three fields as equals, combined as (h(city) * 31 + h(name)) * 31 + h(code), so
   * an all-null domain hashes to 0 and equal domains get equal hashes.
   */
  @Override
  public int hashCode() {
    int result = cityName != null ? cityName.hashCode() : 0;
    result = 31 * result + (domainName != null ? domainName.hashCode() : 0);
    result = 31 * result + (domainCode != null ? domainCode.hashCode() : 0);
    return result;
  }

  /**
   * The setters change fields that feed hashCode, so a Domain must not be changed while it serves
   * as a hash set entry or map key.
   */
  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public void setDomainCode(String domainCode) {
    this.domainCode = domainCode;
  }

  public void setDomainName(String domainName) {
    this.domainName = domainName;
  }

  public void setNorthEast(LatLng northEast) {
    this.northEast = northEast;
  }

  public void setSouthWest(LatLng southWest) {
    this.southWest = southWest;
  }
}
