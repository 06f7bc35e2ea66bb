/*
 * A single shared instance sends an asynchronous Retrofit getStations request with the configured
 * maps source, the comma-separated domain codes of allowed bikes, and null for the last three
 * arguments. The callback always gets a non-null list: the reply's places, or an empty list on an
 * HTTP error, an empty body or a network failure.
 */
package com.pridaria.multiproject.tools;

import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.model.api.Place;
import com.pridaria.multiproject.model.response.ResponseStationsData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the stations of the configured bike domains from maps/pridaria-{source}.xml.
 */
public class PlaceRepository {

    private static final PlaceRepository instance = new PlaceRepository();

    public interface PlacesCallback {
        void onPlacesLoaded(boolean success, List<Place> places);
    }

    public static PlaceRepository getInstance() {
        return instance;
    }

    /**
     * The callback gets the places on success, or false and an empty list.
     */
    public void fetchPlaces(final PlacesCallback callback) {
        ApiClients.getApi().getStations(AppConfig.appHelper.getMapsApiSource(),
                AppConfig.appHelper.getDomains().getCommaSeparatedDomainCodesForAllowedBikes(),
                null, null, null).enqueue(new Callback<ResponseStationsData>() {
            @Override
            public void onResponse(Call<ResponseStationsData> call, Response<ResponseStationsData> response) {
                final ResponseStationsData data = response.body();
                // A 2xx reply whose body holds no place elements still counts as success, with an
                // empty list.
                if (response.isSuccessful() && data != null) {
                    callback.onPlacesLoaded(true, data.getPlaces() != null ? data.getPlaces() : new ArrayList<>());
                } else {
                    callback.onPlacesLoaded(false, new ArrayList<>());
                }
            }

            @Override
            public void onFailure(Call<ResponseStationsData> call, Throwable t) {
                // The Throwable is dropped, so the callback cannot tell a network failure from a
                // bad HTTP reply.
                callback.onPlacesLoaded(false, new ArrayList<>());
            }
        });
    }
}
