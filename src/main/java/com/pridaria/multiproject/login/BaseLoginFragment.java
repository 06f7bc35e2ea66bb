package com.pridaria.multiproject.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the login screens. The host activity (EntryActivity) is taken as the LoginNavigator
 * while the fragment is attached; it is null before onAttach and after onDetach.
 */
public abstract class BaseLoginFragment extends Fragment {

    @Nullable
    private LoginNavigator navigator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        navigator = context instanceof LoginNavigator ? (LoginNavigator) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigator = null;
    }

    @Nullable
    public LoginNavigator getNavigator() {
        return navigator;
    }
}
