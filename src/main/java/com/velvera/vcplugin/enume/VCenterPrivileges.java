/*
 * Defines the privilege set: each constant holds a dotted id built from a category prefix and a
 * label, from which it derives a group-qualified key and a lowercase dashed name. A static block
 * sorts the constants into one list per category, which the category getters return, and
 * getPrivilegeByName maps a name back to its constant. Enum constants are created before any other
 * static field is initialized, so the lists are filled only after all constants exist.
 */
package com.velvera.vcplugin.enume;

import java.util.ArrayList;
import java.util.List;

public enum VCenterPrivileges {
    /**
     * The prefix getters return compile-time String constants, which the compiler inlines, so they
     * yield their text even though these constants are built before the static fields below are
     * assigned; a non-constant initializer there would give null here.
     */
    PRIV_LOGIN(getLogin()),
    PRIV_SENSOR(getSensor()),
    PRIV_CHASSIS_INFO(getChassis() + getDot() + "Info"),
    PRIV_CHASSIS_POWER(getChassis() + getDot() + "Power"),
    PRIV_MANAGER_INFO(getManager() + getDot() + "Info"),
    PRIV_MANAGER_CONSOLE(getManager() + getDot() + "Console"),
    PRIV_MANAGER_SERIAL(getManager() + getDot() + "Serial"),
    PRIV_MANAGER_PROTOCOLS(getManager() + getDot() + "Protocols"),
    PRIV_MANAGER_ETHERNET(getManager() + getDot() + "Ethernet"),
    PRIV_MANAGER_REBOOTBMC(getManager() + getDot() + "Reboot BMC"),
    PRIV_LOG_ATTRS(getLog() + getDot() + "Attributes"),
    PRIV_LOG_LOGS(getLog() + getDot() + "Logs"),
    PRIV_LOG_REFRESHLOG(getLog() + getDot() + "Refresh Logs"),
    PRIV_LOG_CLEARLOG(getLog() + getDot() + "Clear Logs"),
    PRIV_CONFIG_AD(getConfig() + getDot() + "Active Directory"),
    PRIV_CONFIG_FANMODE(getConfig() + getDot() + "Fan Mode"),
    PRIV_CONFIG_IPAC(getConfig() + getDot() + "IP Access Control"),
    PRIV_CONFIG_LDAP(getConfig() + getDot() + "LDAP"),
    PRIV_CONFIG_MOUSEMODE(getConfig() + getDot() + "Mouse Mode"),
    PRIV_CONFIG_NTP(getConfig() + getDot() + "NTP"),
    PRIV_CONFIG_RADIUS(getConfig() + getDot() + "RADIUS"),
    PRIV_CONFIG_SMCRAKP(getConfig() + getDot() + "SMCRAKP"),
    PRIV_CONFIG_SMTP(getConfig() + getDot() + "SMTP"),
    PRIV_CONFIG_SNMP(getConfig() + getDot() + "SNMP"),
    PRIV_CONFIG_SNOOPING(getConfig() + getDot() + "Snooping"),
    PRIV_CONFIG_SYSTEMLOG(getConfig() + getDot() + "System Log"),
    PRIV_SYSTEMS_DETAIL(getSystems() + getDot() + "Detail"),
    PRIV_SYSTEMS_MEMORY(getSystems() + getDot() + "Memory"),
    PRIV_SYSTEMS_PROCESSOR(getSystems() + getDot() + "Processor"),
    PRIV_USER(getUser())
	;

    /**
     * Each list is created here and filled by the static block below; the getters hand out these
     * same mutable lists, so a change made by one caller is seen by every later caller.
     */
    private static List<VCenterPrivileges> loginPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> sensorPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> chassisPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> managerPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> logPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> configPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> systemsPrivList = new ArrayList<VCenterPrivileges>();
    private static List<VCenterPrivileges> userPrivList = new ArrayList<VCenterPrivileges>();

    private static final String GROUP = "SMCRedfish3";
    private static final String DOT = ".";
    private static final String DASH = "-";
    private static final String LOGIN = "LOGIN";
    private static final String SENSOR = "SENSOR";
    private static final String CHASSIS = "CHASSIS";
    /**
     * This exact text is the prefix of every manager id, so manager names come out as, for
     * example, manger-console.
     */
    private static final String MANAGER = "MANGER";
    private static final String LOG = "LOG";
    private static final String CONFIG = "CONFIGURATION";
    private static final String SYSTEMS = "SYSTEMS";
    private static final String USER = "USER";

    static {
    	// Runs after all the list fields are assigned; each of the 30 constants goes into exactly
    	// one list, and the order of adds is the order callers see.
    	loginPrivList.add(PRIV_LOGIN);
    	sensorPrivList.add(PRIV_SENSOR);
    	chassisPrivList.add(PRIV_CHASSIS_INFO);
    	chassisPrivList.add(PRIV_CHASSIS_POWER);
    	managerPrivList.add(PRIV_MANAGER_INFO);
    	managerPrivList.add(PRIV_MANAGER_CONSOLE);
    	managerPrivList.add(PRIV_MANAGER_SERIAL);
    	managerPrivList.add(PRIV_MANAGER_PROTOCOLS);
    	managerPrivList.add(PRIV_MANAGER_ETHERNET);
    	managerPrivList.add(PRIV_MANAGER_REBOOTBMC);
        logPrivList.add(PRIV_LOG_ATTRS);
        logPrivList.add(PRIV_LOG_LOGS);
        logPrivList.add(PRIV_LOG_REFRESHLOG);
        logPrivList.add(PRIV_LOG_CLEARLOG);
        configPrivList.add(PRIV_CONFIG_AD);
        configPrivList.add(PRIV_CONFIG_FANMODE);
        configPrivList.add(PRIV_CONFIG_IPAC);
        configPrivList.add(PRIV_CONFIG_LDAP);
        configPrivList.add(PRIV_CONFIG_MOUSEMODE);
        configPrivList.add(PRIV_CONFIG_NTP);
        configPrivList.add(PRIV_CONFIG_RADIUS);
        configPrivList.add(PRIV_CONFIG_SMCRAKP);
        configPrivList.add(PRIV_CONFIG_SMTP);
        configPrivList.add(PRIV_CONFIG_SNMP);
        configPrivList.add(PRIV_CONFIG_SNOOPING);
        configPrivList.add(PRIV_CONFIG_SYSTEMLOG);
        systemsPrivList.add(PRIV_SYSTEMS_DETAIL);
        systemsPrivList.add(PRIV_SYSTEMS_MEMORY);
        systemsPrivList.add(PRIV_SYSTEMS_PROCESSOR);
        userPrivList.add(PRIV_USER);
    }

    public static final String PARAM_SEPERATOR_MOUSE = "@";
    /**
     * Holds a newline character, not a semicolon.
     */
    public static final String PARAM_SEPERATOR_SEMICOLON = "\n";

    private String id;

    private VCenterPrivileges(String id) {
        this.id = id;
    }

    /**
     * Prefixes the group and a dot, so PRIV_CHASSIS_INFO gives SMCRedfish3.CHASSIS.Info.
     */
    public String getKey() {
        return GROUP + DOT + id;
    }

    /**
     * The dot is escaped because replaceAll takes a regex; every dot then becomes a dash and the
     * text is lowercased, so PRIV_CONFIG_FANMODE gives configuration-fan mode with its space kept.
     */
    public String getName() {
        return id.replaceAll("\\" + DOT, DASH).toLowerCase();
    }

    public static String getGroup() {
        return GROUP;
    }
    
    final static String getDot() {
    	return DOT;
	}
    
    final static String getLogin() {
		  return LOGIN;
	}
    
    final static String getSensor() {
		  return SENSOR;
	}
    
    final static String getChassis() {
		  return CHASSIS;
	}
    
    final static String getManager() {
		  return MANAGER;
	}
    
    final static String getLog() {
		  return LOG;
	}
    
    final static String getConfig() {
		  return CONFIG;
	}
    
    final static String getSystems() {
		  return SYSTEMS;
	}
    
    final static String getUser() {
		  return USER;
	}
        
    public static List<VCenterPrivileges> getLoginPrivileges() {
    	return loginPrivList;
    }
    
    public static List<VCenterPrivileges> getSensorPrivileges() {
    	return sensorPrivList;
    }
    
    public static List<VCenterPrivileges> getChassisPrivileges() {
    	return chassisPrivList;
    }
    
    public static List<VCenterPrivileges> getManagerPrivileges() {
    	return managerPrivList;
    }
    
    public static List<VCenterPrivileges> getLogPrivileges() {
    	return logPrivList;
    }

    public static List<VCenterPrivileges> getConfigPrivileges() {
        return configPrivList;
    }

    public static List<VCenterPrivileges> getSystemsPrivileges() {
        return systemsPrivList;
    }
    
    public static List<VCenterPrivileges> getUserPrivileges() {
    	return userPrivList;
    }

    /**
     * Compares against getName, not the id or key, so it expects the lowercase dashed form such as
     * sensor; returns the first match in declaration order, or null when nothing matches.
     */
    public static VCenterPrivileges getPrivilegeByName(String name) {
        VCenterPrivileges p = null;
        // Recomputes every constant's name on each call, in a linear scan over all constants.
        for (VCenterPrivileges priv : VCenterPrivileges.values()) {
            if (priv.getName().equals(name)) {
                p = priv;
                break;
            }
        }
        
        return p;
    }
}
