package com.td.c8hd.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scan screen started by helpers/Exchanger and helpers/SMJDExchanger. The library's capture
 * screen returns the scanned text in the result's "SCAN_RESULT" extra, which both read with
 * IntentIntegrator.parseActivityResult.
 */
public class ScanActivity extends CaptureActivity {
}
