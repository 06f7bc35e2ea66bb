/*
 * A screen that scans bike QR codes and starts a rental. The scanner accepts only the QR format,
 * and ScanController forwards decoded codes to onCodeScanned. The scan listener is attached in
 * onResume and removed in onPause, and it is also removed while a confirmation dialog is open.
 * Accepting the dialog rents the bike through RentBikeController with a QrScanCallback, which
 * re-attaches the listener on failure; declining re-attaches it at once. Requests made with
 * requestTag are cancelled in onStop.
 */
package com.pridaria.multiproject.presentation.pages.main.qr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pridaria.chorzow.R;
import com.pridaria.multiproject.dialog.ScanResultDialogFragment;
import com.pridaria.multiproject.fragments.base.ActivityFragment;
import com.pridaria.multiproject.presentation.views.ToastView;
import com.pridaria.multiproject.tools.RetrofitCallRegistry;
import com.pridaria.multiproject.tools.rental.RentBikeController;

import java.util.Collections;

public class QrScanFragment extends ActivityFragment implements View.OnClickListener, ScanController.ScanListener {

	private ImageButton flashlightButton;

	private MyBarcodeScanner scannerView;

	ScanController scanController;

	private RetrofitCallRegistry.RequestTag requestTag;
	private RentBikeController rentController;

	/**
	 * The initial value is 0, so the first invalid scan always passes the cooldown check.
	 */
	private long lastErrorTime;

	private boolean isErrorCooldownOver() {
		// For example, an error at 10000 ms allows the next error toast only once the current time
		// exceeds 12500 ms.
		return lastErrorTime + 2500 < System.currentTimeMillis();
	}

	private void bindViews(View view) {
		scannerView = view.findViewById(R.id.fragment_scan_qr_code_scanner_view);
		flashlightButton = view.findViewById(R.id.fragment_scan_qr_code_flashlight_button);
	}

	public static QrScanFragment newInstance() {
		return new QrScanFragment();
	}

	private void setListeners() {
		flashlightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fragment_scan_qr_code_flashlight_button:
				scanController.toggleFlashlight();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scan_qr_code, container, false);
		bindViews(view);
		setListeners();

		// This toolbar state holds only while the scanner is shown; onDestroyView restores it to
		// (true, true, true).
		getActivityCallbacks().setToolbarState(true, false, false);

		requestTag = new RetrofitCallRegistry.RequestTag();
		// The rental controller shares requestTag, so RetrofitCallRegistry.cancelAll in onStop
		// also cancels a rental still in flight.
		rentController = new RentBikeController(requestTag, true);

		// The format filter is set before ScanController wraps the view, restricting decoding to
		// QR codes.
		scannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE));
		scanController = new ScanController(scannerView);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (scanController != null) {
			scanController.release();
			scanController = null;
			scannerView = null;
		}

		if (getActivityCallbacks() != null)
			getActivityCallbacks().setToolbarState(true, true, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the listener keeps scan results from reaching the fragment while it is paused.
		scanController.pause();
		scanController.setListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		scanController.resume();
		scanController.setListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		RetrofitCallRegistry.cancelAll(requestTag);
		getActivityCallbacks().setLoading(false);
	}

	@Override
	public void onCodeScanned(Result rawResult, boolean hasBikeNumber, String bikeNumber) {
		// A null bikeNumber means the code was invalid. The toast shows at most once per 2500 ms.
		if (bikeNumber == null) {
			if (isErrorCooldownOver()) {
				ToastView.show(R.string.error_qr_bike_code_invalid, 0, 2500);
				lastErrorTime = System.currentTimeMillis();
			}
			return;
		}
		
		// Detaching here stops further scans from opening more dialogs while this one is shown.
		if (scanController != null)
			scanController.setListener(null);

		try {
			ScanResultDialogFragment.newInstance(bikeNumber,
					isPositive -> {
						if (isPositive) {
							if (getActivityCallbacks() != null)
								getActivityCallbacks().setLoading(true);

							// The listener stays detached during the rental until QrScanCallback
							// reports a failure.
							rentController.rentBike(bikeNumber, new QrScanCallback(this));
						} else {
							if (scanController != null)
								scanController.setListener(this);
						}
					}
			).showInActivity();
		} catch (Exception e) {
			// If building or showing the dialog throws, only an error toast is shown.
			ToastView.show(R.string.error_ocurred, 0, 5000);
		}
	}

	@Override
	public void onFlashlightChanged(boolean isOn) {

	}

}
