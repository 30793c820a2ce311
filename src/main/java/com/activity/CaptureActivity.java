/*
 * Subclasses the barcode scanner library's capture activity without adding any behavior.
 */
package com.activity;

public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
