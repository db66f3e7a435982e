// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the FRU read.
package com.velvera.smcredfish4j.data.actions.maintenance;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.actions.DoAction;
import com.velvera.smcredfish4j.data.chassis.Chassis;
import com.velvera.smcredfish4j.data.list.chassis.ChassisList;
import com.velvera.smcredfish4j.data.list.systems.SystemsList;
import com.velvera.smcredfish4j.data.systems.System;
import com.velvera.smcredfish4j.entry.ChassisEntry;
import com.velvera.smcredfish4j.entry.SystemsEntry;

public class GetFruInfo extends DoAction {

    /**
     * Reads the FRU fields from the first chassis and the first system and answers "0;" followed
     * by ten ';'-separated fields: chassis type, chassis part number, chassis serial number,
     * board manufacturer, board product, board serial number, product manufacturer, product
     * name, product part number, product serial number (a missing value is empty). On failure
     * it answers "code;message".
     */
    public static String runSUM(String address, String user, String password) {
        SessionAuthClient client = client(address, user, password);
        if (!client.createSession()) {
            return result(CODE_LOGIN, "Login to the BMC at " + address + " failed");
        }
        try {
            ChassisEntry chassisEntry = new ChassisEntry(client);
            chassisEntry.link();
            ChassisList chassisList = chassisEntry.getChassisesList();
            SystemsEntry systemsEntry = new SystemsEntry(client);
            systemsEntry.link();
            SystemsList systemsList = systemsEntry.getSystemsList();
            if (chassisList.isEmpty() || systemsList.isEmpty()) {
                return result(CODE_ERROR, "The BMC lists no chassis or no system");
            }
            Chassis chassis = chassisList.get(0);
            chassis.link();
            System system = systemsList.get(0);
            system.link();
            String[] fields = {
                chassis.getChassisType(), chassis.getPartNumber(), chassis.getSerialNumber(),
                chassis.getManufacturer(), chassis.getModel(), chassis.getOemBoardSerialNumber(),
                system.getManufacturer(), system.getModel(), system.getPartNumber(), system.getSerialNumber() };
            StringBuilder fru = new StringBuilder("0");
            for (String field : fields) {
                fru.append(';').append(field == null ? "" : field.replace(';', ','));
            }
            return fru.toString();
        } catch (Exception e) {
            return result(CODE_ERROR, e.getMessage());
        } finally {
            client.logoutSession();
        }
    }
}
