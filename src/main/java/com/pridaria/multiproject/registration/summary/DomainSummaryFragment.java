/*
 * Registration step that shows which domain the user is subscribing to and lets them either read
 * the terms or accept and move on to the personal-details inputs. On view creation it finds its
 * views, wires both buttons to this fragment and fills the texts from app configuration, falling
 * back to the city of the registration data's domain when no custom text is set.
 */
package com.pridaria.multiproject.registration.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.register.RegisterTermsFragment;
import com.pridaria.multiproject.register.base.BaseRegisterFragment;
import com.pridaria.multiproject.registration.inputs.InputsFragment;
import com.pridaria.multiproject.tools.StringUtils;

public class DomainSummaryFragment extends BaseRegisterFragment implements View.OnClickListener {

    private Button showButton;
    private Button acceptButton;
    private TextView cityNameText;
    private TextView subscriptionHeader;

    public DomainSummaryFragment() {
    }
    private void findViews(View v) {
        showButton = v.findViewById(R.id.fragment_register_domain_show);
        acceptButton = v.findViewById(R.id.fragment_register_domain_accept);
        cityNameText = v.findViewById(R.id.fragment_register_domain_summary_city_name);
        subscriptionHeader = v.findViewById(R.id.fragment_register_subscription_header);
    }

    public static DomainSummaryFragment newInstance() {
        return new DomainSummaryFragment();
    }

    private void setUpContent() {
        showButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        // A configured subscribe-for text wins; only when it is null is the domain's city name
        // formatted and shown, and that path dereferences the host, its data and the domain, so
        // all three must be set before the view is built.
        cityNameText.setText(AppConfig.appHelper.getSubscribeForText() == null ?
                StringUtils.format(getRegistrationHost().getRegistrationData().domain.getCityName()) : AppConfig.appHelper.getSubscribeForText());

        // The short-title flag is a nullable Boolean, so null and false both pick the full
        // subscription heading and only true picks the short one.
        if (AppConfig.appHelper.getRegisterSubscriptionTitleShort() != null) {
            subscriptionHeader.setText(getString(AppConfig.appHelper.getRegisterSubscriptionTitleShort() ?
                    R.string.subscripe_short
                    : R.string.subscripe));
        } else {
            subscriptionHeader.setText(getString(R.string.subscripe));
        }
    }

    @Override
    public void onClick(View v) {
        // The terms open as their own step, while accepting goes straight to the inputs step; ids
        // not listed here are ignored.
        switch (v.getId()) {
            case R.id.fragment_register_domain_show:
                getRegistrationHost().showFragment(RegisterTermsFragment.newInstance());
                break;
            case R.id.fragment_register_domain_accept:
                getRegistrationHost().showFragment(InputsFragment.newInstance());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_register_domain_summary, container, false);
        findViews(v);
        setUpContent();
        return v;
    }

}
