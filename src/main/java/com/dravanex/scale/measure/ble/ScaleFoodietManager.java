package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Connects one Bluetooth food scale (type 101) over GATT, passes its readings on and sends it the
 * app's commands. The scale notifies on NOTIFY_UUID and takes commands on WRITE_UUID, both in
 * SERVICE_UUID.
 * <p>
 * Reading (scale to app), 12 bytes:
 * <pre>
 *  0     0x10
 *  1     scale version
 *  2     BLE version
 *  3     unit: 1 g, 2 ml, 3 oz, 4 lb:oz, 5 milk ml
 *  4     flags: bit0 steady, bit1 negative, bit2 overload, bit3 peel, bit4 standby,
 *        bit5 weight in tenths (ratio 0.1; else 1), bit6 micro-measure mode supported,
 *        bit7 measuring overtime can be set
 *  5-6   weight, big-endian, in units of the ratio
 *  7-8   largest weight, big-endian
 *  9-10  measuring overtime in seconds, big-endian (0 when it cannot be set)
 *  11    supported units as bits: 1 g, 2 ml, 4 oz, 8 lb:oz, 16 milk ml
 * </pre>
 * Tare done (scale to app): 0xA3. Commands (app to scale): 0x20 unit, 0x21 off, 0x22 standby
 * (1 = 120 s, 2 = 210 s, 3 = 300 s), 0x23 tare (1), 0x24 micro-measure mode (1 on, 0 off),
 * 0x25 overtime (seconds, two bytes big-endian), each followed by its value bytes.
 */
public class ScaleFoodietManager {
    public static final String TAG = "ScaleFoodietManager";
    public static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final byte CMD_WEIGHT = 0x10;
    public static final byte CMD_UNIT = 0x20;
    public static final byte CMD_OFF = 0x21;
    public static final byte CMD_STANDBY = 0x22;
    public static final byte CMD_PEEL = 0x23;
    public static final byte CMD_MICRO_MEASURE = 0x24;
    public static final byte CMD_OVERTIME = 0x25;
    public static final byte ACK_PEEL = (byte) 0xA3;

    /**
     * One manager per process. It holds the application context, so no page is kept alive by it.
     */
    private static ScaleFoodietManager instance;
    private final Context mCtx;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private MeasurePresenter mPresenter;
    private ScanResult mScanResult;
    private ScaleInfo mScaleInfo;
    /** State 1 goes out once per connection, after the scale's first reading: the page learns the scale from it. */
    private boolean mReportedConnected;

    private ScaleFoodietManager(Context context) {
        mCtx = context.getApplicationContext();
    }

    public static synchronized ScaleFoodietManager getInstance(Context context) {
        if (instance == null) instance = new ScaleFoodietManager(context);
        return instance;
    }

    /**
     * One scale at a time: a call while a connection is open does nothing.
     */
    public synchronized void startConnect(BleScale scale, ScanResult scanResult) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // mGatt stays set from connectGatt until release, so a second scale waits for stopConnect
        // or a disconnect.
        if (mGatt != null || adapter == null) return;
        mScanResult = scanResult;
        mPresenter = new MeasurePresenter(scale.getMac(), mCtx);
        // A fresh ScaleInfo per connection, so the last scale's unit is not carried over.
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        mReportedConnected = false;
        // Connecting goes out before connectGatt, so it always comes before the disconnected state
        // that release sends.
        mPresenter.onConnectionState(MeasurePresenter.STATE_CONNECTING);
        BluetoothDevice device = adapter.getRemoteDevice(scale.getMac());
        // autoConnect false tries once right away. TRANSPORT_LE keeps a dual-mode device from
        // being reached over classic Bluetooth.
        mGatt = device.connectGatt(mCtx, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public synchronized void stopConnect() {
        BluetoothGatt gatt = mGatt;
        if (gatt == null) return;
        // release follows at once. The later disconnected callback then finds mGatt already
        // cleared and sends no second state 0.
        gatt.disconnect();
        release(gatt);
    }

    public void setUnit() {
        // The unit is read from the shared config when sent, and the cast keeps its low 8 bits.
        write(CMD_UNIT, (byte) ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    public void turnOff() {
        write(CMD_OFF);
    }

    public void setStandby(int standby) {
        // Per the header, 1 is 120 s, 2 is 210 s and 3 is 300 s.
        write(CMD_STANDBY, (byte) standby);
    }

    public void setPeel(boolean peel) {
        write(CMD_PEEL, (byte) (peel ? 1 : 0));
    }

    public void switchMicroMeasureMode(boolean on) {
        write(CMD_MICRO_MEASURE, (byte) (on ? 1 : 0));
    }

    public void setScaleOvertime(double seconds) {
        // Rounded to whole seconds and sent big-endian, so 300 s goes as 0x01 0x2C. Values outside
        // 0..65535 lose their high bits.
        int value = (int) Math.round(seconds);
        write(CMD_OVERTIME, (byte) (value >> 8), (byte) value);
    }

    private synchronized void write(byte... bytes) {
        // Commands are dropped until service discovery has found the write characteristic, and
        // again after release.
        if (mGatt == null || mWriteCharacteristic == null) return;
        mWriteCharacteristic.setValue(bytes);
        // Android runs one GATT operation at a time. False means this write was not started, and
        // it is only logged.
        boolean result = mGatt.writeCharacteristic(mWriteCharacteristic);
        // The command byte is logged in signed decimal, so 0x20 shows as 32.
        QNLogUtils.log(TAG, "write:" + bytes[0] + "," + result);
    }

    private synchronized void release(BluetoothGatt gatt) {
        // Only the current connection is released, so a late callback from an earlier gatt changes
        // nothing.
        if (gatt != mGatt) return;
        mGatt = null;
        mWriteCharacteristic = null;
        // close frees the GATT client; without it the stack keeps the client registered.
        gatt.close();
        mPresenter.onConnectionState(MeasurePresenter.STATE_DISCONNECTED);
    }

    private void decode(byte[] value) {
        if (value == null || value.length == 0) return;
        // The tare reply is checked before the length test, so a short reply is not dropped.
        if (value[0] == ACK_PEEL) {
            mPresenter.onPeel();
            return;
        }
        if (value[0] != CMD_WEIGHT || value.length < 12) return;
        // & 0xFF reads each byte as 0..255; without it bytes above 0x7F turn negative.
        int unit = value[3] & 0xFF;
        int flags = value[4] & 0xFF;
        boolean tenths = (flags & 0x20) != 0;
        // Bytes 0x04 0xD2 give 1234, which is 123.4 when bit5 is set.
        int raw = ((value[5] & 0xFF) << 8) | (value[6] & 0xFF);
        int maxWeight = ((value[7] & 0xFF) << 8) | (value[8] & 0xFF);
        int overtime = ((value[9] & 0xFF) << 8) | (value[10] & 0xFF);
        ArrayList<Integer> units = new ArrayList<>();
        // Bits 1 to 16, so a byte of 0x07 gives [1, 2, 4].
        for (int bit = 1; bit <= 16; bit <<= 1) {
            if ((value[11] & bit) != 0) units.add(bit);
        }
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        // The stored unit changes only when a listener is told. A change seen with no listener is
        // reported at the next reading after one is set.
        if (listener != null && mScaleInfo.getScaleUnit() != unit) {
            mScaleInfo.setScaleUnit(unit);
            listener.onScaleInfo(mScaleInfo);
        }
        // App tare and unit switching are always reported as supported here. curUnitRatio is 1 for
        // oz (3) and lb:oz (4), else 0.
        mPresenter.getFoodScaleData((flags & 0x08) != 0, (flags & 0x02) != 0, (flags & 0x04) != 0,
                tenths ? raw / 10d : raw, value[1] & 0xFF, (flags & 0x01) != 0, mScanResult,
                tenths ? 0.1 : 1.0, (flags & 0x10) != 0, true, true, units, overtime,
                unit == 3 || unit == 4 ? 1 : 0, (flags & 0x40) != 0, (flags & 0x80) != 0,
                value[2] & 0xFF, maxWeight);
        // State 1 follows the first reading's data broadcast, once until the next startConnect.
        if (!mReportedConnected) {
            mReportedConnected = true;
            mPresenter.onConnectionState(MeasurePresenter.STATE_CONNECTED);
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            QNLogUtils.logAndWrite(TAG, "onConnectionStateChange:" + status + "," + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Commands and readings need the services found first; the result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Covers both a requested and an unexpected disconnect; the status is only logged.
                release(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) {
                QNLogUtils.logAndWrite(TAG, "no scale service");
                // The disconnected callback then releases the connection.
                gatt.disconnect();
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            mWriteCharacteristic = service.getCharacteristic(WRITE_UUID);
            // This only turns on delivery on the phone. The scale starts sending once the client
            // config descriptor (0x2902) is written.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Runs on a Binder thread, outside this object's lock.
            decode(characteristic.getValue());
        }
    };
}
