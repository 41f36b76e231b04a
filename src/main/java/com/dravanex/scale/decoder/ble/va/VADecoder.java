/*
 * Declares what a VA decoder adds on top of QNDecoder: removing users from the scale, managing
 * visitors and user data, syncing time and user info, weight identification, resistance overwrite
 * and a fat-measurement switch. The interface fixes only the signatures; implementations decide
 * how each call reaches the scale.
 */
package com.dravanex.scale.decoder.ble.va;

import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.List;

public interface VADecoder extends QNDecoder {
    /**
     * The two deleteUser overloads and deleteUserByIndexes give three ways to name users to
     * remove: one index with a visitor id, a list of VisitUser entries, or a plain list of
     * indexes.
     */
    void deleteUser(int userIndex, int userVisitorId);

    void deleteUser(ArrayList<VisitUser> infoList);

    void deleteUserByIndexes(List<Integer> list);

    boolean identifyWeight(Double weight);

    void overwriteResistance(int index, OverwriteResistanceData data);

    void syncTime();

    void syncUserInfo();

    void sendAdjustVisitorData(ScaleMeasuredBean bean);

    boolean setFatMeasurementSwitch(boolean on, boolean reply);

    void switchUser(BleUser user);

    boolean updateUserInfoWithoutVisit(BleUser user);
}
