// Stand-in for ML Kit's code scanner (it needs Google Play services and a camera, which cannot run
// here), with the members the app calls. The camera's part is an image file given to the run: the
// system property stubs.scanner.image, or stubs/data/scanner/qr.png. ZXing decodes the QR code in it.
package com.google.mlkit.vision.codescanner

import android.content.Context
import android.graphics.BitmapFactory
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.runTask
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File

interface GmsBarcodeScanner {
    /** Scans one code; the task fails when the image holds none. */
    fun startScan(): Task<Barcode>
}

class GmsBarcodeScannerOptions private constructor() {
    class Builder {
        /** A camera's option; an image file needs no zoom. */
        fun enableAutoZoom() = this

        fun build() = GmsBarcodeScannerOptions()
    }
}

object GmsBarcodeScanning {
    fun getClient(context: Context, options: GmsBarcodeScannerOptions): GmsBarcodeScanner = ImageFileScanner()
}

private class ImageFileScanner : GmsBarcodeScanner {
    private val image: File
        get() = File(System.getProperty("stubs.scanner.image") ?: File(System.getProperty("stubs.data") ?: File(System.getProperty("stubs.dir", "stubs"), "data").path, "scanner/qr.png").path)

    override fun startScan(): Task<Barcode> = runTask {
        val file = image
        val bitmap = BitmapFactory.decodeFile(file.path) ?: throw MlKitException("Cannot read $file", MlKitException.NOT_FOUND)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        try {
            Barcode(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        } catch (e: NotFoundException) {
            throw MlKitException("No code in $file", MlKitException.NOT_FOUND)
        }
    }
}
