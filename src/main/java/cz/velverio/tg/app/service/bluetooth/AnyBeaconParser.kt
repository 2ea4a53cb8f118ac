package cz.velverio.tg.app.service.bluetooth

import android.bluetooth.BluetoothDevice
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconParser

/**
 * Accepts every Bluetooth LE advertisement as a beacon identified by the device's MAC address, so
 * any beacon (iBeacon, Eddystone, a plain tag) can be bound to a patrol tag by its address.
 */
class AnyBeaconParser : BeaconParser() {

    companion object {
        /** measured power at 1 m assumed for the distance estimate (the iBeacon default) */
        private const val DEFAULT_TX_POWER = -59
    }

    init {
        mIdentifier = "any"
    }

    override fun fromScanData(scanData: ByteArray?, rssi: Int, device: BluetoothDevice?, timestampMs: Long): Beacon? {
        val address = device?.address ?: return null
        return Beacon.Builder()
            // the identifier is the address, so two devices are never taken for one beacon
            .setId1("0x" + address.replace(":", ""))
            .setBluetoothAddress(address)
            .setRssi(rssi)
            .setTxPower(DEFAULT_TX_POWER)
            .setParserIdentifier(mIdentifier)
            .build()
    }
}
