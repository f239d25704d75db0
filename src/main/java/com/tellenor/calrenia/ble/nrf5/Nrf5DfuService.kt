/*
 * Nordic DFU service that reports debug mode and throws if the library asks for a notification
 * target activity.
 */
package com.tellenor.calrenia.ble.nrf5

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

class Nrf5DfuService : DfuBaseService() {

    override fun getNotificationTarget(): Class<out Activity> {
        throw IllegalStateException("getNotificationTarget() called; make sure to disable notifications")
    }

    override fun isDebug() = true
}
