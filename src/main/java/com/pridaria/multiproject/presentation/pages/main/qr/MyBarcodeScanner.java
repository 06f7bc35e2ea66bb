/*
 * A ZXing scanner view whose viewfinder overlay draws nothing. It can also hold back decoding:
 * after ignoreNextFrames, a preview frame is not decoded at once but replayed 3000 ms later, and
 * the flag is cleared before the replay. Frames that arrive while the flag is not set go straight
 * to the base decoder.
 */
package com.pridaria.multiproject.presentation.pages.main.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class MyBarcodeScanner extends ZXingScannerView {
	private boolean ignoringFrames = false;

	public MyBarcodeScanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected IViewFinder createViewFinderView(Context context) {
		return new ScannerOverlay(context);
	}

	public void ignoreNextFrames() {
		ignoringFrames = true;
	}

	@Override
	public void onPreviewFrame(final byte[] data, final Camera camera) {
		// Each frame that arrives while the flag is set schedules its own replay. The Handler is
		// bound to the looper of the calling thread.
		if (ignoringFrames == true) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ignoringFrames = false;
					onPreviewFrame(data, camera);
				}
			}, 3000);
		} else
			try {
				super.onPreviewFrame(data, camera);
			} catch (Exception ex) {
			}
	}

	private class ScannerOverlay extends ViewFinderView {
		public ScannerOverlay(Context context) {
			super(context);
		}

		/**
		 * Empty overrides mean no mask or border is drawn over the camera preview.
		 */
		@Override
		public void onDraw(Canvas canvas) {
		}

		@Override
		public void drawViewFinderBorder(Canvas canvas) {
		}
	}
}
