/*
 * Groups Retrofit calls under a RequestTag so that all calls made for one owner can be cancelled
 * together, and offers a connectivity check. registerCall files a weak reference to each call in a
 * list keyed by the tag's id and hands the call back for chaining. cancelAll cancels every
 * still-reachable call in that list that has executed and is not yet cancelled, then forgets the
 * tag.
 */
package com.pridaria.multiproject.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;

import com.pridaria.multiproject.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RetrofitCallRegistry {
    private static SparseArray<List<WeakReference<Call>>> callsByOwner = new SparseArray<>();

    public static void cancelIfPending(Call call) {
        // Only calls already executed and not cancelled are cancelled and logged; null and
        // never-started calls pass through untouched.
        if (call != null && call.isExecuted() && !call.isCanceled()) {
            call.cancel();
            LogHelper.log("NetTools", "Cancelling call if not finished: " + call.request().url());
        }
    }

    public static void cancelAll(RequestTag tag) {
        List<WeakReference<Call>> calls = callsByOwner.get(tag.getId());

        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                if (calls.get(i).get() != null) {
                    cancelIfPending(calls.get(i).get());
                }
            }
        }

        callsByOwner.remove(tag.getId());
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
            (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static <T extends Call> T registerCall(RequestTag tag,
                                                                                        T call) {
        List<WeakReference<Call>> calls = callsByOwner.get(tag.getId());

        if(calls == null) {
            calls = new ArrayList<>();
            callsByOwner.put(tag.getId(), calls);
        }

        calls.add(new WeakReference<Call>(call));

        return call;
    }

    public static class RequestTag {
        private static int nextId;
        private int id;

        /**
         * Ids come from a static counter starting at 0, so tags made in sequence get 0, 1, 2.
         * Equality and hashing use the id alone.
         */
        public RequestTag() {
            id = nextId;
            nextId = id + 1;
        }

        public int getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || RequestTag.class != o.getClass()) return false;

            RequestTag that = (RequestTag) o;

            return id == that.id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
