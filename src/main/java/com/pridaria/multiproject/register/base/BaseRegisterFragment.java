package com.pridaria.multiproject.register.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the registration steps. The host activity (RegisterActivity) is taken as the
 * RegistrationHost while the fragment is attached; it is null before onAttach and after onDetach.
 */
public abstract class BaseRegisterFragment extends Fragment {

    @Nullable
    private RegistrationHost registrationHost;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        registrationHost = context instanceof RegistrationHost ? (RegistrationHost) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        registrationHost = null;
    }

    @Nullable
    public RegistrationHost getRegistrationHost() {
        return registrationHost;
    }

    /**
     * The same host, under the name the Kotlin steps call.
     */
    @Nullable
    public RegistrationHost registrationHost() {
        return registrationHost;
    }

    /**
     * The same host, under the name RegisterFinalFragment calls.
     */
    @Nullable
    public RegistrationHost getActivityCallbacks() {
        return registrationHost;
    }
}
