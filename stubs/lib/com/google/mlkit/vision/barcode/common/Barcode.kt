// Stand-in for ML Kit (it needs Google Play services, which cannot run here): a scanned code.
package com.google.mlkit.vision.barcode.common

/** A code read by the scanner, with the text it holds. */
class Barcode(val rawValue: String?)
