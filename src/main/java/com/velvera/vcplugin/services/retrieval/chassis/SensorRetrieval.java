/*
 * Builds a flat map of display rows describing a single chassis's sensors, read through the
 * authenticated session client: the first chassis, its power and thermal resources, a battery
 * (VBAT) sensor, the voltage, temperature and fan lists, and an intrusion value. getData adds rows
 * in a fixed order (battery, voltages, temperatures, fans, intrusion) under keySensor plus a
 * running index. Each row is formatted by PluginUtil.stringMaster from a state icon, name, reading
 * and four thresholds. The final row count goes under keySensorSize, so a reader can fetch
 * keySensor0 up to that count minus one.
 */
package com.velvera.vcplugin.services.retrieval.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.attr.ODataBasic;
import com.velvera.smcredfish4j.data.attr.Status;
import com.velvera.smcredfish4j.data.chassis.Chassis;
import com.velvera.smcredfish4j.data.chassis.Fan;
import com.velvera.smcredfish4j.data.chassis.Temperature;
import com.velvera.smcredfish4j.data.chassis.Thermal;
import com.velvera.smcredfish4j.data.chassis.Voltage;
import com.velvera.smcredfish4j.data.list.chassis.ChassisList;
import com.velvera.smcredfish4j.data.list.chassis.FansList;
import com.velvera.smcredfish4j.data.list.chassis.TemperaturesList;
import com.velvera.smcredfish4j.data.list.chassis.VoltagesList;
import com.velvera.smcredfish4j.data.power.Power;
import com.velvera.smcredfish4j.data.sensors.Sensor;
import com.velvera.smcredfish4j.entry.ChassisEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the sensor data by overriding getData from SMCRedfishDeal.
 */
public class SensorRetrieval extends SMCRedfishDeal {
	
    /**
     * Unit suffixes that the getWith helpers append to numeric readings and thresholds.
     */
    private static final String VOLTAGE = " V";

    private static final String CELSIUS = " C";

    private static final String REVOLUTION = " RPM";


    /**
     * Prefix for row keys; the running index is appended, giving keySensor0, keySensor1 and so on.
     */
    private static final String keySensor = "keySensor";

    /**
     * Holds the number of rows stored under keySensor keys.
     */
    private static final String keySensorSize = "keySensorSize";

    private static final String keyIntrusionSensor = "keyIntrusionSensor";


	/**
	 * Status state and health strings are compared with equalsIgnoreCase, so letter case from the
	 * service does not matter.
	 */
	private static final String STATE_ABSENT = "Absent";
	
	private static final String STATE_ENABLED = "Enabled";
	
	private static final String HEALTH_OK = "OK";
	
	private static final String HEALTH_WARNING = "WARNING";
	
	private static final String HEALTH_CRITICAL = "CRITICAL";
	
	/**
	 * Text shown as the battery reading, chosen by health, since battery rows carry no numeric
	 * value.
	 */
	private static final String HEALTH_OK_VALUE = "Battery Presence Detected";
	
	private static final String HEALTH_WARNING_VALUE = "Battery Low (Predictive Failure)";
	
	private static final String HEALTH_CRITICAL_VALUE = "Battery Failed";

    public SensorRetrieval(RetrievalParams params) {
        super(params);
    }

    /**
     * The result holds only String keys for rows and a count; the odataID argument plays no part
     * in what is read.
     */
    @Override
    protected Map<String, Object> getData(SessionAuthClient sessionAuthClient, String odataID) throws Exception {
        Map<String, Object> propsMap = new HashMap<>();

        // Each resource must be link()ed before its members are read; here the entry is linked
        // before its chassis list is taken.
        ChassisEntry chassisEntry = new ChassisEntry(sessionAuthClient);
        chassisEntry.link();

        ChassisList chassisList = chassisEntry.getChassisesList();
        // With no chassis the map holds only keySensorSize, stored as the Integer 0, whereas the
        // normal path stores the count as a String.
        if (chassisList.size() == 0) {
            propsMap.put(keySensorSize, 0);
            return  propsMap;
        }

        // Only the first chassis is reported; any others are ignored.
        Chassis chassis = chassisList.get(0);
        chassis.link();
        // Single index shared by every section, so keys stay contiguous across battery, voltage,
        // temperature, fan and intrusion rows.
        int i = 0;
        
        // Power is linked up front because both the VBAT fallback and the voltages list read from
        // it.
        Power power = chassis.getPower();
        power.link();
        
        // These holders are reused for every row, so each branch must reassign every field it
        // emits, or the previous row's values carry over.
        String sensorState = "";
        String sensorHealth = "";
        String sensorStateIcon = "";
        String sensorName = "";
        String sensorReading = "";
        String sensorLowerThresholdFatal = "";
        String sensorLowerThresholdCritical = "";
        String sensorUpperThresholdCritical = "";
        String sensorUpperThresholdFatal = "";
        Sensor VBATsensor = chassis.getVBATsensor();
        
        // A dedicated VBAT sensor takes precedence; without one, the OEM battery fields on the
        // power resource are used instead.
        if(VBATsensor != null) {
        	// Behavior of this sensor is same as Battery.
        	VBATsensor.link();
        	
        	Status status = VBATsensor.getStatus();
        	// A null status adds no battery row at all.
        	if(status != null) {
        		sensorState = status.getState();
            	sensorHealth = status.getHealth();
            	
            	// When Enabled, the health becomes the icon and picks the reading: health
            	// "Warning" gives "Battery Low (Predictive Failure)". A health matching none of
            	// the three leaves sensorReading at its prior value, which is empty here.
            	if(sensorState.equalsIgnoreCase(STATE_ENABLED)) {
        			sensorStateIcon = sensorHealth;
        			
        			if(sensorHealth.equalsIgnoreCase(HEALTH_OK)) {
        				sensorReading = HEALTH_OK_VALUE;
        			}else if(sensorHealth.equalsIgnoreCase(HEALTH_CRITICAL)) {
        				sensorReading = HEALTH_CRITICAL_VALUE;
        			}else if(sensorHealth.equalsIgnoreCase(HEALTH_WARNING)) {
        				sensorReading = HEALTH_WARNING_VALUE;
        			}
        			
        		}else if(sensorState.equalsIgnoreCase(STATE_ABSENT)) {
        			sensorStateIcon = sensorState;
        			sensorReading = "N/A";
        		}
            	
            	sensorName = "VBAT";
            	// Thresholds are blank rather than "N/A" because a battery has none.
            	sensorLowerThresholdFatal = "";
            	sensorLowerThresholdCritical = "";
            	sensorUpperThresholdCritical = "";
            	sensorUpperThresholdFatal = "";
            	
            	propsMap.put(keySensor + i, PluginUtil.stringMaster(sensorStateIcon, sensorName, sensorReading, sensorLowerThresholdFatal, sensorLowerThresholdCritical, sensorUpperThresholdCritical, sensorUpperThresholdFatal));
            	i++;
        	}
        	
        }else {
        	// The OEM state "N/A" marks no battery, and then no row is added.
        	sensorState = power.getOemVBATState();
        	sensorHealth = power.getOemVBATHealth();
        	if(sensorState.equals("N/A")) {
        		// do nothing
        	}else {
        		if(sensorState.equalsIgnoreCase(STATE_ENABLED)) {
        			sensorStateIcon = sensorHealth;
        			
        			if(sensorHealth.equalsIgnoreCase(HEALTH_OK)) {
        				sensorReading = HEALTH_OK_VALUE;
        			}else if(sensorHealth.equalsIgnoreCase(HEALTH_CRITICAL)) {
        				sensorReading = HEALTH_CRITICAL_VALUE;
        			}else if(sensorHealth.equalsIgnoreCase(HEALTH_WARNING)) {
        				sensorReading = HEALTH_WARNING_VALUE;
        			}
        			
        		}else if(sensorState.equalsIgnoreCase(STATE_ABSENT)) {
        			sensorStateIcon = sensorState;
        			sensorReading = "N/A";
        		}
        		sensorName = "VBAT";
            	sensorLowerThresholdFatal = "";
            	sensorLowerThresholdCritical = "";
            	sensorUpperThresholdCritical = "";
            	sensorUpperThresholdFatal = "";
            	
            	propsMap.put(keySensor + i, PluginUtil.stringMaster(sensorStateIcon, sensorName, sensorReading, sensorLowerThresholdFatal, sensorLowerThresholdCritical, sensorUpperThresholdCritical, sensorUpperThresholdFatal));
            	i++;
        	}
        }
        
        
        
        // Lists must be initialize()d before size() and get() are used; thermal is linked before
        // its two lists are taken.
        VoltagesList voltagesList = power.getVoltagesList();
        voltagesList.initialize();
        
        Thermal thermal = chassis.getThermal();
        thermal.link();

        TemperaturesList temperaturesList = thermal.getTemperaturesList();
        temperaturesList.initialize();

        FansList fansList = thermal.getFansList();
        fansList.initialize();

        for (int j = 0; j < voltagesList.size(); j++) {
            Voltage voltage = voltagesList.get(j);
            ODataBasic oDataBasic = voltage.getODataBasic();

            Status status = voltage.getStatus();
            
            // Adjust for Battery state logic
            if(oDataBasic.getName().equals("VBAT")) {
            	sensorState = status.getState();
            	sensorHealth = status.getHealth();
            	sensorName = oDataBasic.getName();
            	
            	if(sensorState.equalsIgnoreCase(STATE_ENABLED)) {
        			sensorStateIcon = sensorHealth;
        			
        			if(sensorHealth.equalsIgnoreCase(HEALTH_OK)) {
        				sensorReading = HEALTH_OK_VALUE;
        			}else if(sensorHealth.equalsIgnoreCase(HEALTH_CRITICAL)) {
        				sensorReading = HEALTH_CRITICAL_VALUE;
        			}else if(sensorHealth.equalsIgnoreCase(HEALTH_WARNING)) {
        				sensorReading = HEALTH_WARNING_VALUE;
        			}
        			
        		}else {
        			sensorStateIcon = sensorState;
        			sensorReading = "N/A";
        		}
            	// Thresholds are cleared so values from the preceding voltage row are not shown on
            	// the battery row.
            	sensorLowerThresholdFatal = "";
            	sensorLowerThresholdCritical = "";
            	sensorUpperThresholdCritical = "";
            	sensorUpperThresholdFatal = "";
            	
            }else {
            	sensorState = status.getState();
            	sensorHealth = status.getHealth();
            	sensorName = oDataBasic.getName();
            	

                // For an Enabled voltage, health drives the icon, and each value is suffixed: a
                // reading of 12.1 becomes "12.1 V", and a null threshold becomes "N/A".
                if(sensorState.equalsIgnoreCase(STATE_ENABLED)) {
                	sensorStateIcon = sensorHealth;
                	sensorReading = getWithVoltage(voltage.getReadingVolts());
                	sensorLowerThresholdFatal = getWithVoltage(voltage.getLowerThresholdFatal());
                	sensorLowerThresholdCritical = getWithVoltage(voltage.getLowerThresholdCritical());
                	sensorUpperThresholdCritical = getWithVoltage(voltage.getUpperThresholdCritical());
                	sensorUpperThresholdFatal = getWithVoltage(voltage.getUpperThresholdFatal());	
                	
                }else {
                	// When a sensor is not Enabled, its state (for example "Absent") is the icon
                	// and every value is "N/A".
                	sensorStateIcon = sensorState;
                	sensorReading = "N/A";
                	sensorLowerThresholdFatal = "N/A";
                	sensorLowerThresholdCritical = "N/A";
                	sensorUpperThresholdCritical = "N/A";
                	sensorUpperThresholdFatal = "N/A";
                }	
            }
            
            

            propsMap.put(keySensor + i, PluginUtil.stringMaster(sensorStateIcon, sensorName, sensorReading, sensorLowerThresholdFatal, sensorLowerThresholdCritical, sensorUpperThresholdCritical, sensorUpperThresholdFatal));
            i++;
        }

        // Temperature rows follow the voltage rule with a Celsius suffix: an integer reading of 45
        // becomes "45 C".
        for (int j = 0; j < temperaturesList.size(); j++) {
            Temperature temperature = temperaturesList.get(j);
            ODataBasic oDataBasic = temperature.getODataBasic();
            Status status = temperature.getStatus();


            sensorState = status.getState();
            sensorHealth = status.getHealth();
            sensorName = oDataBasic.getName();            

            if(sensorState.equalsIgnoreCase(STATE_ENABLED)) {
            	sensorStateIcon = sensorHealth;
                sensorReading = getWithCelsius(temperature.getReadingCelsius());
                sensorLowerThresholdFatal = getWithCelsius(temperature.getLowerThresholdFatal());
                sensorLowerThresholdCritical = getWithCelsius(temperature.getLowerThresholdCritical());
                sensorUpperThresholdCritical = getWithCelsius(temperature.getUpperThresholdCritical());
                sensorUpperThresholdFatal = getWithCelsius(temperature.getUpperThresholdFatal());	
                
            }else {
            	sensorStateIcon = sensorState;
            	sensorReading = "N/A";
            	sensorLowerThresholdFatal = "N/A";
            	sensorLowerThresholdCritical = "N/A";
            	sensorUpperThresholdCritical = "N/A";
            	sensorUpperThresholdFatal = "N/A";
            }
            

            propsMap.put(keySensor + i, PluginUtil.stringMaster(sensorStateIcon, sensorName, sensorReading, sensorLowerThresholdFatal, sensorLowerThresholdCritical, sensorUpperThresholdCritical, sensorUpperThresholdFatal));
            i++;
        }

        // Fan rows follow the same rule with an RPM suffix: a reading of 3200 becomes "3200 RPM".
        for (int j = 0; j < fansList.size(); j++) {
            Fan fan = fansList.get(j);
            ODataBasic oDataBasic = fan.getODataBasic();
            Status status = fan.getStatus();


            sensorState = status.getState();
            sensorHealth = status.getHealth();
            sensorName = oDataBasic.getName();
            if(sensorState.equalsIgnoreCase(STATE_ENABLED)) {
            	sensorStateIcon = sensorHealth;
                sensorReading = getWithRevolution(fan.getReading());
                sensorLowerThresholdFatal = getWithRevolution(fan.getLowerThresholdFatal());
                sensorLowerThresholdCritical = getWithRevolution(fan.getLowerThresholdCritical());
                sensorUpperThresholdCritical = getWithRevolution(fan.getUpperThresholdCritical());
                sensorUpperThresholdFatal = getWithRevolution(fan.getUpperThresholdFatal());	
                
            }else {
            	sensorStateIcon = sensorState;
            	sensorReading = "N/A";
            	sensorLowerThresholdFatal = "N/A";
            	sensorLowerThresholdCritical = "N/A";
            	sensorUpperThresholdCritical = "N/A";
            	sensorUpperThresholdFatal = "N/A";
            }

            propsMap.put(keySensor + i, PluginUtil.stringMaster(sensorStateIcon, sensorName, sensorReading, sensorLowerThresholdFatal, sensorLowerThresholdCritical, sensorUpperThresholdCritical, sensorUpperThresholdFatal));
            i++;
        }
        // Add the intrusion sensor data to the bottom of sensor lists.
        String intrusionSensorValue = chassis.getInstrusionSensor();
        // An intrusion value of "N/A" adds no row. "Normal" is shown with the Enabled icon, and
        // any other value serves as its own icon. The raw value is the reading, and thresholds
        // stay blank.
        if(!intrusionSensorValue.equals("N/A")) {
        	propsMap.put(keySensor + i, 
        			PluginUtil.stringMaster(
        					intrusionSensorValue.equals("Normal")?STATE_ENABLED:intrusionSensorValue, 
        					"Chassis Intru", 
        					intrusionSensorValue, 
        					"", "", "", ""));
        	i++;
        }
        
        // For example, one battery row, 2 voltages, 3 temperatures, 4 fans and an intrusion row
        // give i = 11, stored as "11", with keys keySensor0 through keySensor10.
        propsMap.put(keySensorSize, String.valueOf(i));

        return propsMap;
    }


    /**
     * A null value yields "N/A"; otherwise the number's string form plus the suffix, so 12.0 gives
     * "12.0 V".
     */
    private String getWithVoltage(Double val) {
        if (null == val)
            return "N/A";
        return val + VOLTAGE;
    }

    /**
     * Null gives "N/A"; otherwise the long value with " RPM" appended.
     */
    private String getWithRevolution(Long val) {
        if (null == val)
            return "N/A";
        return val + REVOLUTION;
    }

    /**
     * Null gives "N/A"; otherwise the integer with " C" appended.
     */
    private String getWithCelsius(Integer val) {
        if (null == val)
            return "N/A";
        return val + CELSIUS;
    }

}
