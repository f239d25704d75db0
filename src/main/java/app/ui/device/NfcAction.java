/*
 * The four NFC steps an NfcState can carry: read or write, each either requested or succeeded.
 */
package app.ui.device;

public enum NfcAction {
   READ_REQUEST,
   READ_SUCCESS,
   WRITE_REQUEST,
   WRITE_SUCCESS
}
