package com.dravanex.scale

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.dravanex.scale.measure.ble.ScaleFoodietManager
import org.robolectric.Shadows.shadowOf

/** Robolectric's Bluetooth shadows standing in for the radio and the scales on air (layouts: README). */
object StandInRadio {
    /**
     * Each call asks the platform again, so it always gives Robolectric's current default adapter.
     */
    val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each Int keeps only its low 8 bits, so 0xFF becomes the byte -1 and 0x1FF becomes the same.
     */
    fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** A food scale's manufacturer data: company, model 0x0123, type, version 3, bound phone, unit, flags, weight. */
    fun advert(type: Int, appMac: Int, unit: Int, flags: Int, weight: Int) = bytes(0xAA, 0x55, 0x01, 0x23, type, 3,
        appMac shr 16 and 0xFF, appMac shr 8 and 0xFF, appMac and 0xFF, unit, flags, weight shr 8 and 0xFF, weight and 0xFF)

    /** One advertisement (complete local name, manufacturer data) reaches the running scan. */
    fun advertise(mac: String, name: String, data: ByteArray) {
        // Two AD structures. Each length byte counts its type byte plus the payload, hence the +1.
        // 0x09 is the complete local name and 0xFF manufacturer-specific data, where the advert
        // bytes go; weight 0x1234 arrives there as 0x12, 0x34.
        val record = byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray() +
            byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data
        // single() fails unless exactly one scan is running at this point.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            .onScanResult(1, ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(record), -50, 0))
        // Runs what the scan callback posted to the main looper before the test goes on.
        idle()
    }

    /** The scale's side of the GATT connection the SDK opened to it. */
    class Scale(val gatt: BluetoothGatt, private val notify: BluetoothGattCharacteristic) {
        fun send(vararg v: Int) {
            notify.value = bytes(*v)
            // The bytes are set on the characteristic too, for code that reads the value from
            // there.
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, notify, notify.value)
            idle()
        }

        /**
         * Only the most recent write; earlier ones are not kept.
         */
        val written: ByteArray get() = shadowOf(gatt).latestWrittenBytes

        fun disconnect() {
            shadowOf(gatt.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
            idle()
        }
    }

    /** The scale at mac takes the connection: its service is found and its notifications enabled. */
    fun acceptConnection(mac: String): Scale {
        val device = adapter.getRemoteDevice(mac)
        // The newest GATT opened to this device; throws if the SDK has not connected yet.
        val gatt = shadowOf(device).bluetoothGatts.last()
        val service = BluetoothGattService(ScaleFoodietManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(ScaleFoodietManager.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notify.addDescriptor(BluetoothGattDescriptor(ScaleFoodietManager.CLIENT_CONFIG_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(notify)
        service.addCharacteristic(BluetoothGattCharacteristic(ScaleFoodietManager.WRITE_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0))
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(notify)
        // The service and notification are in place before the connected state is reported, so
        // they are there when the SDK looks for them.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        idle()
        return Scale(gatt, notify)
    }
}
