package com.pridaria.multiproject.presentation.pages.main.qr;

import com.google.zxing.Result;
import com.pridaria.multiproject.tools.ClipboardHelper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Drives the scanner view for QrScanFragment: starts and stops the camera, turns decoded QR texts
 * into bike numbers and hands them to the listener. The scanner stops the preview after each
 * decoded code; an invalid code resumes it after a pause, a valid one leaves it stopped until a
 * listener is set again.
 */
public class ScanController implements ZXingScannerView.ResultHandler {

    public interface ScanListener {
        /**
         * @param bikeNumber the bike number read from the code, or null when the code holds none
         */
        void onCodeScanned(Result rawResult, boolean hasBikeNumber, String bikeNumber);

        void onFlashlightChanged(boolean isOn);
    }

    private final MyBarcodeScanner scanner;
    private ScanListener listener;

    public ScanController(MyBarcodeScanner scanner) {
        this.scanner = scanner;
        scanner.setResultHandler(this);
    }

    /**
     * A bike QR code holds the bike number, alone or as the last path segment of a link.
     */
    static String parseBikeNumber(String text) {
        if (text == null)
            return null;
        String code = text.trim();
        int query = code.indexOf('?');
        if (query >= 0)
            code = code.substring(0, query);
        while (code.endsWith("/"))
            code = code.substring(0, code.length() - 1);
        code = code.substring(code.lastIndexOf('/') + 1);
        return ClipboardHelper.isValidBikeNumber(code) ? code : null;
    }

    @Override
    public void handleResult(Result rawResult) {
        if (listener == null)
            return;
        String bikeNumber = parseBikeNumber(rawResult.getText());
        if (bikeNumber == null) {
            scanner.ignoreNextFrames();
            scanner.resumeCameraPreview(this);
        }
        listener.onCodeScanned(rawResult, bikeNumber != null, bikeNumber);
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
        if (listener != null)
            scanner.resumeCameraPreview(this);
    }

    public void resume() {
        scanner.setResultHandler(this);
        scanner.startCamera();
    }

    public void pause() {
        scanner.stopCamera();
    }

    public void release() {
        listener = null;
        scanner.stopCamera();
        scanner.setResultHandler(null);
    }

    public void toggleFlashlight() {
        scanner.toggleFlash();
        if (listener != null)
            listener.onFlashlightChanged(scanner.getFlash());
    }
}
