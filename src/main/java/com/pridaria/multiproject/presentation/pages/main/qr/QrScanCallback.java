/*
 * Handles the result of a rental started from the scan dialog. It clears the loading indicator
 * when activity callbacks exist. On failure it re-attaches the fragment as scan listener, so
 * scanning resumes; on success scanning stays stopped.
 */
package com.pridaria.multiproject.presentation.pages.main.qr;

import com.pridaria.multiproject.tools.rental.RentBikeController;

class QrScanCallback implements RentBikeController.RentCallback {

	final QrScanFragment scanFragment;

	QrScanCallback(QrScanFragment qrScanFragment) {
		super();
		this.scanFragment = qrScanFragment;
	}

	@Override
	public void onRentResult(boolean success) {
		if (scanFragment.getActivityCallbacks() != null)
			scanFragment.getActivityCallbacks().setLoading(false);

		if (!success && scanFragment.scanController != null)
			scanFragment.scanController.setListener(scanFragment);

	}

}
