package bluetooth

/** The activity's NFC reader, under the name MainActivity gives it. */
typealias BluetoothHelper = app.nfc.NfcController
