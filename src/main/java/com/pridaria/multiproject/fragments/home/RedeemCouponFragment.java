/*
 * Redeems a typed coupon code against the API with the session's login key. Every change to the
 * input is validated with ClipboardHelper.isValidInput, and the result highlights the redeem
 * button. A click sends the request only while the button is highlighted. Each call is registered
 * under this fragment's request tag and cancelled in onStop. onCreateView must run before any
 * click because it creates that tag.
 */
package com.pridaria.multiproject.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pridaria.chorzow.R;
import com.pridaria.multiproject.configuration.models.Server;
import com.pridaria.multiproject.api.ApiClients;
import com.pridaria.multiproject.model.response.ResponseRedeemCoupon;
import com.pridaria.multiproject.presentation.views.HighlightButton;
import com.pridaria.multiproject.presentation.views.InputEditTextView;
import com.pridaria.multiproject.presentation.views.ProgressOverlayView;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.ClipboardHelper;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.UserSession;
import com.pridaria.multiproject.fragments.base.ActivityFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemCouponFragment extends ActivityFragment implements View.OnClickListener, InputEditTextView.OnValidationListener {

    private InputEditTextView couponInput;

    private HighlightButton redeemButton;

    private ProgressOverlayView progressView;

    private RetrofitCallRegistry.RequestTag requestTag;

    public RedeemCouponFragment() {}

    private void bindViews(View view) {
        couponInput = view.findViewById(R.id.fragment_redeem_coupon_coupon_edit);
        redeemButton = view.findViewById(R.id.fragment_redeem_coupon_redeem_button);
        progressView = view.findViewById(R.id.fragment_redeem_coupon_progress_view);
    }

    public static RedeemCouponFragment newInstance() {
        return new RedeemCouponFragment();
    }

    private void showInvalidCouponMessage() {
        // Shown for five seconds.
        ToastView.show(R.string.invalid_coupon, 0, 5000L);
    }

    private void showCouponRedeemedMessage() {
        ToastView.show(R.string.coupon_redeemed, 1, 5000L);
    }

    private void redeemCoupon() {
        // Highlight state doubles as the validity gate, so a click with invalid input does
        // nothing.
        if (redeemButton.isHighlighted()) {
            progressView.show();

            // Sends the API key, the session login key and the raw input text.
            Call<ResponseRedeemCoupon> call = ApiClients.getApi().redeemVoucher(
                    Server.getApiKey(),
                    UserSession.getInstance().getLoginkey(),
                    couponInput.getText().toString()
            );
            // Registered before enqueue so onStop can cancel it while it is in flight.
            RetrofitCallRegistry.registerCall(requestTag, call);
            call.enqueue(new Callback<ResponseRedeemCoupon>() {
                @Override
                public void onResponse(Call<ResponseRedeemCoupon> call, Response<ResponseRedeemCoupon> response) {
                    // Success needs a 2xx status, a body and a non-null voucher; anything else,
                    // such as a 400 or a 200 with a null voucher, shows the invalid-coupon toast.
                    if(response.isSuccessful() && response.body() != null && response.body().voucher != null) {
                        showCouponRedeemedMessage();
                    } else {
                        showInvalidCouponMessage();
                    }
                    progressView.hide();
                }

                @Override
                public void onFailure(Call<ResponseRedeemCoupon> call, Throwable t) {
                    // A call cancelled from onStop lands here; it gets no toast but still hides
                    // the overlay.
                    if (!call.isCanceled()) {
                        showInvalidCouponMessage();
                    }
                    progressView.hide();
                }
            });
        }
    }

    private void setupListeners() {
        redeemButton.setOnClickListener(this);

        // This fragment receives the validation result and the predicate decides validity.
        couponInput.setValidation(this, ClipboardHelper::isValidInput);
    }

    @Override
    public void onValidated(InputEditTextView inputEditTextView, boolean isValid) {
        redeemButton.setHighlighted(isValid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_redeem_coupon_redeem_button:
                redeemCoupon();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redeem_coupon, container, false);

        bindViews(v);

        setupListeners();

        // A fresh tag is made for each created view, and redeemCoupon registers its call under it.
        requestTag = new RetrofitCallRegistry.RequestTag();

        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every call registered under this tag once the fragment stops.
        RetrofitCallRegistry.cancelAll(requestTag);
    }
}
