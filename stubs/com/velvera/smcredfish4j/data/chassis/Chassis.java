// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a chassis.
package com.velvera.smcredfish4j.data.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.power.Power;
import com.velvera.smcredfish4j.data.sensors.Sensor;

import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Missing intrusion sensor gives "N/A", missing OEM board id "" (OEM layout: Oem.Velvera).
 */
public class Chassis extends RedfishResource {

    public Chassis(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getChassisType() {
        return getString("ChassisType");
    }

    public String getManufacturer() {
        return getString("Manufacturer");
    }

    public String getModel() {
        return getString("Model");
    }

    public String getSku() {
        return getString("SKU");
    }

    public String getSerialNumber() {
        return getString("SerialNumber");
    }

    public String getPartNumber() {
        return getString("PartNumber");
    }

    public String getAssetTag() {
        return getString("AssetTag");
    }

    public String getIndicatorLed() {
        return getString("IndicatorLED");
    }

    public String getInstrusionSensor() {
        return getStringNA("PhysicalSecurity", "IntrusionSensor");
    }

    public String getOemBoardSerialNumber() {
        return getString("Oem", "Velvera", "BoardSerialNumber");
    }

    public String getOemBoardID() {
        String boardId = getString("Oem", "Velvera", "BoardID");
        return boardId == null ? "" : boardId;
    }

    public Power getPower() {
        return new Power(client, getLink("Power"));
    }

    public Thermal getThermal() {
        return new Thermal(client, getLink("Thermal"));
    }

    /**
     * The chassis sensor named VBAT (the last segment of its odata id) from the chassis's Sensors
     * collection, or null when the chassis has no such sensor.
     */
    public Sensor getVBATsensor() throws IOException {
        String sensors = getLink("Sensors");
        if (sensors == null) {
            return null;
        }
        JSONArray members = (JSONArray) client.getJson(sensors).get("Members");
        if (members != null) {
            for (Object member : members) {
                Object id = member instanceof JSONObject ? ((JSONObject) member).get("@odata.id") : null;
                if (id != null && id.toString().endsWith("/VBAT")) {
                    return new Sensor(client, id.toString());
                }
            }
        }
        return null;
    }
}
