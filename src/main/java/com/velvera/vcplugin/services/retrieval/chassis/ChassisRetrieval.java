/*
 * Reads chassis and power data through a session-authenticated client and flattens it into one
 * key-to-value map for display. getData opens the chassis collection and records how many chassis
 * exist. Only when there is at least one does it read the first chassis: its identity fields, its
 * indicator and intrusion states, and a board model looked up from its board id. It then reads
 * every power control and power supply under that chassis's Power object. Repeated items are
 * stored under a fixed key prefix plus a zero-based index, with a matching size key that tells a
 * reader how many indexed keys to fetch. getBoardModel is a static lookup that turns a numeric
 * board id into a model name by scanning the idToBoard table.
 */
package com.velvera.vcplugin.services.retrieval.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.attr.ODataBasic;
import com.velvera.smcredfish4j.data.attr.PowerMetrics;
import com.velvera.smcredfish4j.data.attr.Status;
import com.velvera.smcredfish4j.data.chassis.Chassis;
import com.velvera.smcredfish4j.data.list.chassis.ChassisList;
import com.velvera.smcredfish4j.data.list.chassis.PowerControlList;
import com.velvera.smcredfish4j.data.list.chassis.PowerSuppliesList;
import com.velvera.smcredfish4j.data.power.Power;
import com.velvera.smcredfish4j.data.power.PowerControl;
import com.velvera.smcredfish4j.data.power.PowerSupplies;
import com.velvera.smcredfish4j.entry.ChassisEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The type ChassisRetrieval a class collect information for retrieval.
 */
public class ChassisRetrieval extends SMCRedfishDeal {
    
    /**
     * Holds the chassis count as an Integer. It is the only key getData writes whether or not a
     * chassis was found, and it is 0 when the collection is null or empty.
     */
    private static final String keyChassisSize = "keyChassisSize";
    /**
     * Holds the first chassis's details as the single value that PluginUtil.stringDetail builds
     * from an ordered label-to-value map.
     */
    private static final String keyChassisDetail = "keyChassisDetail";
    /**
     * Used as a prefix, not as a key by itself: power control i is stored under this text with i
     * appended, so two controls give keyPowerControls0 and keyPowerControls1.
     */
    private static final String keyPowerControls = "keyPowerControls";
    /**
     * Number of power controls, so a reader can loop over the keyPowerControls keys from 0 up to
     * this value minus one.
     */
    private static final String keyPowerControlsSize = "keyPowerControlsSize";
    /**
     * Prefix for each supply's detail text, so the third supply's details sit under
     * keyPowerSupplies2.
     */
    private static final String keyPowerSupplies = "keyPowerSupplies";
    /**
     * One count covers two key families: both keyPowerSupplies and keyPowerSuppliesNames are
     * indexed from 0 up to this value minus one.
     */
    private static final String keyPowerSuppliesSize = "keyPowerSuppliesSize";
    /**
     * Prefix for supply names. It shares index i with keyPowerSupplies, so keyPowerSuppliesNames1
     * and keyPowerSupplies1 describe the same supply.
     */
    private static final String keyPowerSuppliesNames = "keyPowerSuppliesNames";
    /**
     * The indicator LED value is also stored under this key, besides its copy inside the detail
     * text, so a reader can use it without parsing that text.
     */
    private static final String keyIndicatorLed = "keyIndicatorLed";
    /**
     * Same as the LED key: the intrusion sensor value sits under its own key as well as inside the
     * chassis detail text.
     */
    private static final String keyIntrusionSensor = "keyIntrusionSensor";
    
    // Board model, high byte and low byte of the board id (hex), optional product page
    public static String [][] idToBoard = new String [][]{
    {"B2SC1", "1B", "29"},
    {"X11SPA-TF", "1B", "28"},
    {"AOC-S100G-b1C", "1B", "27"},
    {"AOC-2UR68-b2TS", "1B", "26"},
    {"X11DPU-ZE+", "1B", "25"},
    {"BPN-6S3008S6", "1B", "24"},
    {"RSC-UM2R-8+-NI22", "1B", "23"},
    {"AOC-SMG2-2TM2", "1B", "22"},
    {"AOC-SLG2-4TM2", "1B", "21"},
    {"AOC-SLG2-2TM2", "1B", "20"},
    {"X11DPG-HGX2", "1B", "1F"},
    {"AOC-URN4-B2ts", "1B", "1E"},
    {"X11DPT-L", "1B", "1D"},
    {"X11SDD", "1B", "1C"},
    {"AOC-CTG-i2S", "1B", "1B"},
    {"C9Z390-CG(W)", "1B", "1A"},
    {"H11SSW-NT/iN", "1B", "19"},
    {"C7B360-CB-ML", "1B", "18"},
    {"X11DPFF-SN", "1B", "17"},
    {"AOM-PICO-3L", "1B", "16"},
    {"X11SCL-LN4F", "1B", "15"},
    {"C9X299-PG300F", "1B", "14"},
    {"AOC-4UR66-i4XTF", "1B", "13"},
    {"AOC-SGP-i4", "1B", "12"},
    {"X11SCH-LN4F", "1B", "11"},
    {"A2SDV-LN8F/LN10PF", "1B", "10"},
    {"X11SCM", "1B", "0F"},
    {"X11SCL-IF", "1B", "0E"},
    {"X11SCV-Q/L", "1B", "0D"},
    {"AOC-B25G-6X4D", "1B", "0C"},
    {"AOC-STG-b2T", "1B", "0B"},
    {"B10DRT-IBF2", "1B", "0A"},
    {"X11SCZ-F", "1B", "09"},
    {"C9X299-PG300", "1B", "08"},
    {"X11SCW-F", "1B", "07"},
    {"X11SCQ-L", "1B", "06"},
    {"X11SCQ", "1B", "05"},
    {"X11DPT-LC019", "1B", "04"},
    {"AOC-2UR688-i4XTF", "1B", "03"},
    {"X11DGO-T", "1B", "02"},
    {"X11DSN-TS", "1B", "01"},
    {"X11SCL-F", "1A", "1F"},
    {"X11DAC", "1A", "1E"},
    {"X11SCA-F/W", "1A", "1D"},
    {"X11DSF", "1A", "1C"},
    {"X11SCE-F", "1A", "1B"},
    {"A2SD1-3750F/3955F", "1A", "1A"},
    {"AOC-URN4-b2XT", "1A", "09"},
    {"AOC-STG-b2T", "1A", "08"},
    {"B11SPE-CPU-TF/25G", "1A", "07"},
    {"X11DPG-OT-CPU", "1A", "06"},
    {"AOM-M25G-i2S", "1A", "05"},
    {"B10KNM", "1A", "04"},
    {"H11SSL-i/c/nc", "1A", "03"},
    {"C7C242-CB-M", "1A", "02"},
    {"C7B360-CB-M", "1A", "01"},
    {"C7Z390-CG-IW", "09", "9F"},
    {"C7Z390-PGW", "09", "9E"},
    {"X11DSC+", "09", "9D"},
    {"SAS 3616", "09", "9C"},
    {"AOC-OPH-WFR", "09", "9B"},
    {"X11DPS-R", "09", "9A"},
    {"AOC-MHIBE-m1CG", "09", "99"},
    {"C7Z370-CG-iW", "09", "98"},
    {"B11DPE", "09", "97"},
    {"AOC-MTG-b2T", "09", "96"},
    {"X11DPG-SN", "09", "95"},
    {"AOC-B25G-M2S", "09", "94"},
    {"AOC-URN4-i2TS", "09", "93"},
    {"B11SPi-CPU-TF", "09", "92"},
    {"C7Z370-CG-L", "09", "91"},
    {"B11QPi", "09", "8F"},
    {"X11SRA-R/F", "09", "8E"},
    {"A2SAP-H/E/L", "09", "8D"},
    {"X11DPX-T", "09", "8C"},
    {"X11SSN", "09", "8B"},
    {"H11DST-B", "09", "8A"},
    {"B10DRE", "09", "89"},
    {"X11DGQ", "09", "88"},
    {"X11SDV-TLN2F", "09", "87"},
    {"X11SDV", "09", "86"},
    {"P9DSU-C", "09", "85"},
    {"X11SRM-(V)F", "09", "84"},
    {"AOC-M25G-m4S", "09", "83"},
    {"A2SDV-TLN5F", "09", "82"},
    {"X11DPH-i", "09", "81"},
    {"X11OPi", "09", "80"},
    {"X11QPH+", "09", "7F"},
    {"X11SPG-F", "09", "7E"},
    {"C7B250-CB-i", "09", "7D"},
    {"AOC-IBH-X4ES", "09", "7C"},
    {"C7X299", "09", "7B"},
    {"X11DAI-N", "09", "7A"},
    {"BMB-IBD-E3616", "09", "79"},
    {"AOC-S25G-i2S", "09", "78"},
    {"X11DPFR-SN", "09", "77"},
    {"SAS3324", "09", "76"},
    {"SAS3316", "09", "75"},
    {"SAS3516", "09", "74"},
    {"SAS3508", "09", "73"},
    {"SAS3216", "09", "72"},
    {"X11SRE-EXP-SI030", "09", "71"},
    {"C7Z270-CG-M", "09", "70"},
    {"AOC-IBH-X4ED", "09", "6F"},
    {"X11SPL-F", "09", "6E"},
    {"X11DPG-Qt", "09", "6D"},
    {"X11DPU-Z+", "09", "6C"},
    {"X11DPT-P-SG007", "09", "6B"},
    {"C7C232-CB-ML", "09", "6A"},
    {"A2SDi-HLN4F", "09", "69"},
    {"X11DPL-i", "09", "68"},
    {"X11DDW", "09", "67"},
    {"B11DPT", "09", "66"},
    {"C7B250-CB-ML", "09", "65"},
    {"H11DSi-NT", "09", "64"},
    {"H11DSU-i", "09", "63"},
    {"X11DPT-B+", "09", "62"},
    {"P9DSC", "09", "61"},
    {"X11SAN", "09", "60"},
    {"X11SAA", "09", "5F"},
    {"X11SPH-NCTPF", "09", "5E"},
    {"X11SPM-T(P)F", "09", "5D"},
    {"X11DPU-X", "09", "5C"},
    {"X11DPU-XLL", "09", "5B"},
    {"X10DGO", "09", "5A"},
    {"R10SR2", "09", "59"},
    {"X11SSH", "09", "58"},
    {"AOC-MHIBF-m2Q2G", "09", "57"},
    {"AOC-MHIBF-m1Q2G", "09", "56"},
    {"X11SSW", "09", "55"},
    {"AOC-C25G-m1S", "09", "54"},
    {"X11SPW-(c)TF", "09", "53"},
    {"X11SPX-TF", "09", "52"},
    {"B2SS1(2)-MTF", "09", "51"},
    {"X10DRW-SE", "09", "50"},
    {"P8DNU", "09", "4F"},
    {"AOC-MH25G-b2S2G", "09", "4E"},
    {"AOC-MHIBF", "09", "4D"},
    {"AOC-S25G-m2S", "09", "4C"},
    {"AOC-S100G-m2C", "09", "4B"},
    {"AOC-2UR68-m2TS", "09", "4A"},
    {"AOC-MH25G-m2S2T", "09", "49"},
    {"AOC-C25G-m2S", "09", "48"},
    {"A2SAN", "09", "47"},
    {"X10SDV", "09", "46"},
    {"C7Q270-CB-ML", "09", "45"},
    {"C7H270-CG-ML", "09", "44"},
    {"C7Z270-PG", "09", "43"},
    {"K1SPE", "09", "42"},
    {"X11SPi-TF", "09", "41"},
    {"C7Z270-CG", "09", "40"},
    {"C7Z270-CG-L", "09", "3F"},
    {"X10DRT-B+", "09", "3E"},
    {"AOC-S3216L-L16iT", "09", "3D"},
    {"A2SAV", "09", "3C"},
    {"AOC-STGF-i2S", "09", "3B"},
    {"X11SSV-M4F", "09", "3A"},
    {"X11SSV-M4", "09", "39"},
    {"X11DPT", "09", "38"},
    {"X11DPT", "09", "37"},
    {"AOC-UR-i4XTF", "09", "36"},
    {"AOC-STG-i4T", "09", "35"},
    {"AOC-MHFI-i1C", "09", "34"},
    {"P8DTU", "09", "33"},
    {"X10DRL-LN4", "09", "32"},
    {"B2SS1-CF", "09", "31"},
    {"X11SSQ-L", "09", "30"},
    {"AOC-S40G-i1Q", "09", "2F"},
    {"AOC-2UR68-B2TS", "09", "2E"},
    {"X10SDE-DF", "09", "2D"},
    {"AOC-S8069L-16xR", "09", "2C"},
    {"X10DSN-TS", "09", "2B"},
    {"AOC-M25G-b2S", "09", "2A"},
    {"AOC-2UR66-i4XTF", "09", "29"},
    {"AOC-S25G-b2S", "09", "28"},
    {"X11DPT-PS", "09", "27"},
    {"AOC-MHIBF-1QG", "09", "26"},
    {"AOC-MHIBF-2QG", "09", "25"},
    {"X10SRM-(T)F", "09", "24"},
    {"AOM-X10OBI-PCH", "09", "23"},
    {"X10SRW-LN4F", "09", "22"},
    {"X10SDV-7TP8F", "09", "21"},
    {"AOC-MTG-i2T", "09", "20"},
    {"AOC-MTG-i4T", "09", "1F"},
    {"X10SD7-AC107", "09", "1E"},
    {"X11SSW-LN4F", "09", "1D"},
    {"X11DPU", "09", "1C"},
    {"AOC-UR-i4XT+", "09", "1B"},
    {"AOC-2UR6-i4xT+", "09", "1A"},
    {"X10SDD-F", "09", "19"},
    {"AOC-UR-i4GXS", "09", "18"},
    {"X11DPi-N(T)", "09", "17"},
    {"X10DSC-TP4S", "09", "16"},
    {"AOC-STGS-i2T", "09", "15"},
    {"AOC-STGS-i1T", "09", "14"},
    {"AOC-MG-i4", "09", "13"},
    {"AOC-MG-i2", "09", "12"},
    {"X10DRT-PS", "09", "11"},
    {"A2SDi-H", "09", "10"},
    {"A2SDi", "09", "0F"},
    {"K1SPE(-T)", "09", "0E"},
    {"X11SRE-DS018", "09", "0D"},
    {"AOC-MTG-I2s", "09", "0C"},
    {"AOC-MTG-i4S", "09", "0B"},
    {"AOC-SLG3-4E4", "09", "0A"},
    {"X11SSD-F", "09", "09"},
    {"B2SS2", "09", "08"},
    {"X11SAT(-F)", "09", "07"},
    {"K1SPi-KB-SG007", "09", "06"},
    {"K1SPI-KA-SG007", "09", "05"},
    {"AOC-2UR6N4-i4XT", "09", "04"},
    {"AOC-CTGS-i2T", "09", "03"},
    {"C7Z170-OCE", "09", "02"},
    {"X11SSM", "09", "01"},
    {"X11SAE-M", "08", "9F"},
    {"AOC-URN2-i4GXS", "08", "9E"},
    {"X10DSC+", "08", "9D"},
    {"X11SSH-CTF", "08", "9C"},
    {"X11SSW-F", "08", "9B"},
    {"X11SLL", "08", "9A"},
    {"X10DRH", "08", "99"},
    {"X11SSE", "08", "98"},
    {"B1SD1-TF", "08", "97"},
    {"X11SSL/M-F", "08", "96"},
    {"X11SAE", "08", "95"},
    {"X11SSV-Q", "08", "94"},
    {"X10DGQ", "08", "93"},
    {"X10DRG-O+-CPU", "08", "92"},
    {"X11SBA", "08", "91"},
    {"X11SSQ", "08", "90"},
    {"AOM-PIO-i2XT", "08", "8F"},
    {"AOC-PIO-i2G", "08", "8E"},
    {"AOC-S100G-i2C", "08", "8D"},
    {"AOM-S3108-H8S-SB", "08", "8C"},
    {"C7Z170-SQ", "08", "8B"},
    {"AOC-URN6-i2XT", "08", "8A"},
    {"B10DRG", "08", "89"},
    {"X11SSZ", "08", "88"},
    {"AOC-S8076L-L16e", "08", "87"},
    {"X11SSA(-F)/X11SSi-LN4(F)", "08", "86"},
    {"X11SSL-CF/-NF", "08", "85"},
    {"X11SSH-F/-LN4F", "08", "84"},
    {"K1SPI", "08", "83"},
    {"X10DRX", "08", "82"},
    {"X10DRT-XB-SG007", "08", "81"},
    {"X10DRT-XA-SG007", "08", "80"},
    {"X10DRFF-iG", "08", "7F"},
    {"AOC-STG-i4S", "08", "7E"},
    {"X10SRD-F", "08", "7D"},
    {"AOC-XEH-i4M", "08", "7C"},
    {"AOC-XEH-i2M", "08", "7B"},
    {"B1SD2-TF", "08", "7A"},
    {"X10DRD-I/L/NT", "08", "79"},
    {"RSC-S2-88", "08", "78"},
    {"X10DRT-HB-SG007", "08", "77"},
    {"A2SCL-IN001", "08", "76"},
    {"AOC-2UR66-i4G", "08", "75"},
    {"AOC-2UR8N4-i2XT", "08", "74"},
    {"AOC-2URN4-i4XT", "08", "73"},
    {"X10QRH+", "08", "72"},
    {"AOC-2UR68-i2XS", "08", "71"},
    {"AOC-URN2-ii2SX", "08", "70"},
    {"X10DRT-L", "08", "6F"},
    {"X10DDW-iN", "08", "6E"},
    {"X10SDV-TLN4F", "08", "6D"},
    {"X10DAL-i", "08", "6C"},
    {"X10DRS", "08", "6B"},
    {"AOC-URN2-i2XT", "08", "6A"},
    {"AOC-2UR68-i2XT", "08", "5F"},
    {"AOC-2UR6-i4XT", "08", "5E"},
    {"AOC-UR-i2XT", "08", "5D"},
    {"X10DRU-XLL", "08", "5C"},
    {"X10DRT-HA/HB-SG007", "08", "5B"},
    {"A1SRM-LN7F", "08", "5A"},
    {"AOC-STGN-i2SF", "08", "4F"},
    {"AOC-STGN-i1SF", "08", "4D"},
    {"C7Z97-MF", "08", "4C"},
    {"X10SRG", "08", "4B"},
    {"AOC-S40G-i2Q", "08", "4A"},
    {"AOC-URN2-i4XT", "08", "69"},
    {"AOC-SLG3-2E4", "08", "68"},
    {"AOC-SLG3-4E4R", "08", "67"},
    {"AOC-SLG3-2E4R", "08", "66"},
    {"X10DRD-i/LTP", "08", "65"},
    {"X10DRW-E/NT", "08", "64"},
    {"RSC-W2-66", "08", "63"},
    {"B1SL1-F", "08", "62"},
    {"B10DRT", "08", "61"},
    {"X10DRL-C/CT", "08", "60"},
    {"X10DRH-C", "08", "59"},
    {"X10DRT-H", "08", "58"},
    {"X10SRA", "08", "57"},
    {"C7X99", "08", "56"},
    {"H9SKV-420", "08", "55"},
    {"X10DRU-X", "08", "54"},
    {"X10QBL", "08", "53"},
    {"X10DRG-Q", "08", "52"},
    {"PMC PM8076", "08", "51"},
    {"AOC-PG-i4M", "08", "50"},
    {"AOC-UR-i4G", "08", "49"},
    {"AOC-2UR68-i4G", "08", "48"},
    {"AOC-UR-i4XT", "08", "47"},
    {"B1DRi", "08", "46"},
    {"X10DDW-iN", "08", "45"},
    {"X10DRU-i+", "08", "44"},
    {"X10DRG-H(T)", "08", "43"},
    {"X10SLH-N6-ST031", "08", "42"},
    {"X9DRD-iT+", "08", "41"},
    {"B9DRG-3M", "08", "40"},
    {"B9QR7", "08", "3F"},
    {"B10DRi", "08", "3E"},
    {"LSI 2116", "08", "3D"},
    {"A1SA7-2750F", "08", "3C"},
    {"X10DDW-iT", "08", "3B"},
    {"X10DBT-T", "08", "3A"},
    {"AOC-SLG3-2E4", "08", "39"},
    {"X10SRH-F", "08", "38"},
    {"X10DRT-D-SG007", "08", "37"},
    {"X10DAi", "08", "36"},
    {"X10DRC/i-LN4+/T4+", "08", "35"},
    {"X10SRI", "08", "34"},
    {"X10SRW-F", "08", "33"},
    {"X10SRL", "08", "32"},
    {"X10DRL-i", "08", "31"},
    {"X10DRFR", "08", "30"},
    {"C7Z97-OCE", "08", "29"},
    {"A1SA2-2750F", "08", "28"},
    {"X9QRH-TF", "08", "27"},
    {"X10SRE-EXP-SI030", "08", "26"},
    {"X10SRE-DS018", "08", "25"},
    {"X10DRT-P", "08", "24"},
    {"AOC-CTG-I1S", "08", "23"},
    {"X10DRFF(-C)", "08", "22"},
    {"X10DRW-i(T)", "08", "21"},
    {"AOC-STG-I2T", "07", "34"},
    {"X9DB3-CPU-AI026", "07", "33"},
    {"X9DRG-OF", "07", "32"},
    {"X9DRT-P", "07", "31"},
    {"A1SAM", "08", "20"},
    {"X10SLV-Q", "08", "19"},
    {"B1SA4-F", "06", "61"},
    {"X9DAX-HFT", "07", "30"},
    {"X10SAT", "08", "18"},
    {"X9SKV", "08", "20"},
    {"X10SLE-DF", "08", "17"},
    {"X10SBA", "08", "16"},
    {"B9DRG-E", "07", "29"},
    {"X10SLV", "08", "15"},
    {"X10SLX-TF", "08", "14"},
    {"X10DRI/T", "07", "28"},
    {"X9DRW-CF31/CTF31", "07", "27"},
    {"X10SEAA-LN4F", "08", "13"},
    {"X10QBi", "07", "26"},
    {"X9DRG+HF+II", "07", "25"},
    {"AOC-STGN-I1S", "06", "59"},
    {"X10SLL+-F", "08", "12"},
    {"X10SLM-F", "08", "11"},
    {"X9DRH-if-NV", "07", "24"},
    {"AOC-STG-B4S", "06", "58"},
    {"C7Z87-OCE", "06", "57"},
    {"X10SLD", "08", "10"},
    {"AOC-SGP-i2", "06", "56"},
    {"LSI3108", "08", "09"},
    {"LSI3008", "08", "08"},
    {"X10SLE", "08", "07"},
    {"X10SLM-LN4F", "08", "06"},
    {"AOC-XEH-IN2", "06", "55"},
    {"C7Q87", "06", "54"},
    {"C7Z87", "06", "53"},
    {"X10SAE", "08", "05"},
    {"H8SME-F", "D1", "11"},
    {"X10SL7-f", "08", "04"},
    {"X9DRL-7F/EF", "07", "23"},
    {"AOC-CGP-i2", "06", "52"},
    {"H8QG7", "D0", "11"},
    {"X9DB3-TPF", "07", "22"},
    {"X9DBS-F", "07", "21"},
    {"X9SBAA", "06", "51"},
    {"X9SPV-M4", "06", "50"},
    {"X9DRW-7TPF+", "07", "20"},
    {"X10SLH", "08", "03"},
    {"X10SLA", "08", "02"},
    {"X10SLL", "08", "01"},
    {"X9SCE-F", "06", "47"},
    {"H8SML-7/i(F)", "CF", "11"},
    {"B9DRP", "07", "19"},
    {"X9DRFF-7G+", "07", "18"},
    {"X9DRFF-7+/i+", "07", "17"},
    {"C7B75", "06", "48"},
    {"X9SCAA", "06", "47"},
    {"X9DBU-3F-AI034", "07", "16"},
    {"X9SCFF", "06", "46"},
    {"X9DRW-7TPF", "07", "15"},
    {"X9SRH-7F", "07", "14"},
    {"X9DRFF-7", "07", "13"},
    {"B9DRG-X", "07", "12"},
    {"C7H61", "06", "45"},
    {"X9DRG-HTF+", "07", "11", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRG-HTF.cfm"},
    {"X9SRE", "07", "10", "http://www.vendor.example/products/motherboard/Xeon/C600/X9SRE-F.cfm"},
    {"X9QR7-TF", "07", "0F"},
    {"X9DAX-7", "07", "0E"},
    {"B9DR7", "07", "0D"},
    {"x9SAE", "06", "44"},
    {"X9SRD-CD", "07", "0C"},
    {"X9SRL-CF", "07", "0B"},
    {"X9DRF-F", "07", "0A"},
    {"X9DA7/E", "07", "09"},
    {"X9DRT-F", "07", "08"},
    {"X9QR7-TF+", "07", "07"},
    {"X9SPU", "07", "43"},
    {"X9DRT-HF+", "07", "06"},
    {"X9DR7/E-LN4F", "07", "05"},
    {"X9DR7/E-TF+", "07", "04"},
    {"X9DBL-6F", "07", "03"},
    {"X9DRD-7LN4F", "07", "02"},
    {"X9DRT-HIBQF-AI034", "07", "01", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRT-HIBQF.cfm"},
    {"X9DRT-HF-AI034", "07", "00"},
    {"X9DRW-LN4F+-AI034", "06", "6f"},
    {"X9DR6-LN4F+-AI034", "06", "6e"},
    {"X9DR6+-F-AI034", "06", "6d"},
    {"B9DRG", "06", "6C"},
    {"X9SRL-F", "06", "6b"},	
    {"C7Q67-H", "06", "42"},
    {"B9DRT", "06", "6A"},
    {"X9DRX+-F", "06", "69", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRX_-F.cfm"},
    {"X9SRD", "06", "68"},
    {"X9DRL-3/iF", "06", "67", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRL-3F.cfm"},
    {"X9DRT-D-SG007", "06", "66"},
    {"X9DRG-QF", "06", "65", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRG-QF.cfm"},
    {"X9SCV-LN4F+", "06", "41"},
    {"X9SCL/SCM-II", "06", "40", "http://www.vendor.example/products/motherboard/Xeon/C202_C204/X9SCL-F.cfm"},
    {"X9DRH-7F", "06", "64", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRH-7F.cfm"},
    {"X9SRW", "06", "63", "http://www.vendor.example/products/motherboard/Xeon/C600/X9SRW-F.cfm"},
    {"X9DRG-QF+", "06", "62"},
    {"X9SRG", "06", "61", "http://www.vendor.example/products/motherboard/Xeon/C600/X9SRG-F.cfm"},
    {"2308", "06", "91"},
    {"2208", "06", "90"},
    {"X9DRD-3/iF", "06", "60", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRD-iF.cfm"},
    {"X8QB6-LF", "06", "38", "http://www.vendor.example/products/motherboard/Xeon7000/7500/X8QB6-LF.cfm"},
    {"X9DBU-3F", "06", "37"},
    {"X9DRW-3F", "06", "36", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRW-3F.cfm"},
    {"X9DAL-6/i", "06", "35"},
    {"H8DCT-HLN4F", "CE", "11"},
    {"X9SCD", "06", "34", "http://www.vendor.example/products/motherboard/Xeon/C202_C204/X9SCD-F.cfm"},
    {"X9SCV-Q", "06", "33"},
    {"X8DTG-QF+", "06", "32", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTG-QF_.cfm"},
    {"X9SCA/X9SCI", "06", "31", "http://www.vendor.example/products/motherboard/Xeon/C202_C204/X9SCA-F.cfm"},
    {"X9DRW-3TF+", "06", "30", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRW-3TF_.cfm"},
    {"X9DRT-HF", "06", "2F", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DRT-HF.cfm"},
    {"H8DCL-6F", "CD", "11"},
    {"X8STE-DS018", "06", "2E"},
    {"X8SIL-SIOM-FI005", "06", "2D"},
    {"H8DGT-CM", "CB", "11"},
    {"X9DAi", "06", "2C", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DAi.cfm"},
    {"X9SRi", "06", "2B", "http://www.vendor.example/products/motherboard/Xeon/C600/X9SRi-F.cfm"},
    {"X9SRA", "06", "2A", "http://www.vendor.example/products/motherboard/Xeon/C600/X9SRA.cfm"},
    {"X9SRT-F", "06", "29"},
    {"X9DR3/i-F", "06", "28", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DR3-F.cfm"},
    {"H8QGL", "CA", "11"},
    {"X7SPT-DF-D525", "06", "27"},
    {"X9DR3-LN4F+", "06", "26", "http://www.vendor.example/products/motherboard/Xeon/C600/X9DR3-LN4F_.cfm"},
    {"B9DRi", "06", "25"},
    {"X9SCM", "06", "24", "http://www.vendor.example/products/motherboard/Xeon/C202_C204/X9SCM-F.cfm"},
    {"H8DME-EX-LS006", "BF", "11"},
    {"C7Q67", "06", "23"},
    {"C7P67", "06", "22"},
    {"X8OBN", "06", "21", "http://www.vendor.example/products/motherboard/Xeon7000/7500/X8OBN-F.cfm"},
    {"H8DCT", "BE", "11"},
    {"H8DGT-C", "BD", "11"},
    {"BHQG6/E", "BC", "11"},
    {"B8DTG", "06", "20"},
    {"B8DTP", "06", "1F"},
    {"X9SCL", "06", "1E"},
    {"H8DCT-IBQF", "BD", "11"},
    {"H8DG6/i-F", "BC", "11"},
    {"C7SIA", "06", "1D"},
    {"BHDGT", "BB", "11"},
    {"H8SCM-F", "BA", "11"},
    {"B8DTT-AI034", "06", "1E"},
    {"B8DT6-AI034", "06", "1C"},
    {"H8DGU-LN4F+-AI034", "AF", "11"},
    {"H8QGI-F-AI034", "AE", "11"},
    {"H8DGT-HIBQF-AI034", "AD", "11"},
    {"H8DGU-LN4", "AC", "11"},
    {"H8QG6", "AB", "11"},
    {"X8DTT-HA", "06", "1B"},
    {"X8SIU", "06", "1A", "http://www.vendor.example/products/motherboard/Xeon3000/3400/X8SIU.cfm?IPMI=Y"},
    {"X8DTU-6TF+", "06", "0D", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTU_.cfm?TYP=SAS&LAN=10"},
    {"X8DTU-LN4F+", "06", "0C", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTU_.cfm"},
    {"H8DGT", "AA", "11"},	
    {"H8DGG-QF", "A9", "11"},
    {"H8DGU", "A8", "11"},
    {"X8DTU-F-AI034", "06", "14", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTU-F.cfm"},
    {"X8DTT-C-SG007", "06", "13"},
    {"B8DTT", "06", "12"},
    {"AOC-STGN-I2S", "06", "11"},
    {"X8QB6/E", "06", "10", "http://www.vendor.example/products/motherboard/Xeon7000/7500/X8QB6.cfm?SAS=Y"},
    {"X8DTN+-F", "06", "0F"},
    {"X8SIT", "06", "0E", "http://www.vendor.example/products/motherboard/Xeon3000/3400/X8SIT.cfm?IPMI=Y"},
    {"X8DTU+", "06", "0C"},
    {"X8SIA", "06", "0B", "http://www.vendor.example/products/motherboard/Xeon3000/3400/X8SIA.cfm?IPMI=Y"},
    {"H8DGU", "A8", "11"},
    {"X7SPA", "06", "0A"},
    {"H8SGL", "A7", "11"},
    {"BHQIE", "A6", "11"},
    {"X8SII/X8SI6", "04", "0D", "http://www.vendor.example/products/motherboard/Xeon3000/3400/X8SIE.cfm?IPMI=Y&TYP=SAS"},
    {"X8DT6/E", "04", "04", "http://www.vendor.example/products/motherboard/QPI/5500/X8DT6-F.cfm?IPMI=N&SAS=Y"},
    {"B8DTL", "01", "01"},
    {"X8DTS", "06", "09"},
    {"X8DTG-DF", "06", "08", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTG-DF.cfm"},
    {"X8DTW-6+/i+", "04", "0B"},
    {"X8DTL-6/L", "04", "10", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTL-6.cfm"},	
    {"X8DA6/i-X", "04", "03"},
    {"H8QI6/E(+)(-F)", "04", "09"},
    {"C2G41", "06", "07"},
    {"X8DTG-4", "06", "06"},
    {"X8SIL", "06", "05", "http://www.vendor.example/products/motherboard/Xeon3000/3400/X8SIL.cfm?IPMI=Y"},
    {"winbond IPMI (Aten)", "06", "04"},
    {"C2SEM-Q", "06", "03"},
    {"X7SLA", "06", "02"},
    {"X8DTH-6/i", "04", "00", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTH-6F.cfm"},
    {"x8DAL-3/i", "06", "01"},
    {"X8DTU", "06", "00", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTU.cfm"},
    {"B8DT3", "00", "0A"},
    {"X8DTH-RC014", "04", "01"},
    {"X8STi-3/-LN4", "00", "09", "http://www.vendor.example/products/motherboard/Xeon3000/X58/X8STi-3F.cfm"},
    {"H8DI3+", "A5", "11"},
    {"X7SLM-L", "ba", "80"},
    {"X8DAH+", "01", "00", "http://www.vendor.example/products/motherboard/QPI/5500/X8DAH_.cfm"},
    {"H8DME-2-LS006", "25", "11"},
    {"X8DTT-B-SG", "00", "08"},
    {"X8DTT-IBX", "00", "07", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTT-IBXF.cfm"},
    {"X8DTL-3/i", "00", "06", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTL-3F.cfm"},
    {"X8DTW-3/i/-LN4", "00", "03"},
    {"C2SLM-OC012", "00", "02"},
    {"X8ST3", "F5", "80", "http://www.vendor.example/products/motherboard/Xeon3000/X58/X8ST3-F.cfm"},
    {"X8SAX", "F3", "80"},
    {"X8DT3/i/-LN4", "00", "01", "http://www.vendor.example/products/motherboard/QPI/5500/X8DT3-F.cfm"},
    {"Winbond IPMI (AMI)", "B9", "80"},
    {"H8QM3-EX", "A3", "11"},
    {"H8DMT-IBX", "24", "11"},
    {"X7DCX", "F4", "80"},
    {"X7SB3", "A9", "80"},
    {"BHDME", "23", "11"},
    {"X8DA3/i", "A8", "80"},
    {"X8DTN+", "F2", "80", "http://www.vendor.example/products/motherboard/QPI/5500/X8DTN_.cfm?IPMI=O"},
    {"X7DWT-CD-SG007", "B7", "80"},
    {"AOC-USASLP-H8iR", "C3", "80"},
    {"C2SEA", "B8", "80"},
    {"X7SBU", "F1", "80"},
    {"X7SBT", "F0", "80"},
    {"B7DC3", "A7", "80"},
    {"H8DMT", "22", "11"},
    {"B7DCE", "BB", "80"},
    {"X7DWE", "DF", "80"},
    {"X7DWT-C-SG007", "AA", "80"},
    {"X7DCT-10G", "DE", "80"},
    {"X7DCA-3/i", "A6", "80"},
    {"X7SBX", "DD", "80"},
    {"X7DCA-L", "DC", "80"},
    {"X7DCU", "DB", "80"},
    {"C2SBM-Q", "DA", "80"},
    {"X7DWP", "D0", "80"},
    {"X7DWU", "AC", "80"},
    {"B7DW3", "C2", "80"},
    {"PDSMP-JN001", "AE", "80"},
    {"AOC-UTG-I2", "AF", "80"},
    {"X7SBF", "D5", "80"},
    {"BHQME", "AD", "11"},
    {"X7SBi-LN4", "D4", "80"},
    {"C2SBM-Q", "AB", "80"},
    {"C2SBi", "BF", "80"},
    {"C2SBC", "BE", "80"},
    {"X7SBL-LN1/LN2", "AA", "80"},
    {"AOC-USAS-H8i", "C1", "80"},
    {"AOC-USAS-H4i", "C0", "80"},
    {"C2SBC", "BE", "80"},
    {"C2SBM", "BD", "80"},
    {"X7DWT/-INF", "BC", "80"},
    {"X7SBA", "D3", "80"},
    {"M8QME", "21", "11"},
    {"X7SB4/E", "D2", "80"},
    {"C2SBX", "BA", "80"},
    {"X7DCA-3/i", "D6", "80"},
    {"X7DCL-3", "A4", "80"},
    {"H8QM3-2", "A2", "11"},
    {"X7QC3", "A3", "80"},
    {"X7SBi", "D1", "80"},
    {"C2SBA", "B7", "80"},
    {"AOC-USAS-L8I", "A5", "80"},
    {"X7DGT-ATOKAP", "B6", "80"},
    {"PDSBM-LN2", "B5", "80"},
    {"X7DW3+", "A2", "80"},
    {"AOC-UG-i4", "B4", "80"},
    {"X7DWN", "B3", "80"},
    {"X7DVL-L", "B2", "80"},
    {"H8SMU", "20", "11"},
    {"H8DA3-2", "A1", "11"},
    {"H8DMU", "19", "11"},
    {"X7DBI+", "B1", "80"},
    {"H8DM3-2", "A0", "11"},
    {"H8SSL-I2", "18", "11"},
    {"B7DBE", "B0", "80"},
    {"X7DBT", "99", "80"},
    {"PDSMU+", "98", "80"},
    {"X7DVL-3", "A0", "80"},
    {"X7DBU", "97", "80"},
    {"X7DBN", "96", "80"},
    {"X6QT8", "95", "80"},
    {"H8SMI-2", "17", "11"},
    {"H8DM8-2", "16", "11"},
    {"H8DMR-82", "15", "11"},
    {"H8DA8-2", "14", "11"},
    {"H8QM8-2", "13", "11"},
    {"X7DAL-E", "94", "80"},
    {"PDSLM", "93", "80"},
    {"X7DBR-3", "92", "80"},
    {"PDSME+", "91", "80"},
    {"X7DB8-X", "90", "80"},
    {"X7DBP-8", "89", "80"},
    {"X7DBX", "88", "80"},
    {"PDSBA", "87", "80"},
    {"X7DVL", "86", "80"},
    {"H8DC8", "12", "11"},
    {"PDSML", "85", "80"},
    {"H8DCR-3", "11", "11"},
    {"X7DBR-8+", "84", "80"},
    {"X7DBP-X", "83", "80"},
    {"PDSMI-LN4", "82", "80"},
    {"X7DA8", "81", "80"},
    {"X7DB8", "80", "80"},
    {"X12DPFR", "1B", "6F"},
    {"X12DPU", "1B", "4B"}
    };

    /**
     * Constructor.
     * @param retrievalParams retrieval parameters
     */
    public ChassisRetrieval(RetrievalParams retrievalParams) {
        // Passes the parameters to SMCRedfishDeal unchanged. The class adds no instance fields, so
        // getData and the static table are all it contributes.
        super(retrievalParams);
    }
    
    /**
     * Builds the whole result from the session client; the uri argument is not read here. Any
     * exception from the client or data calls leaves the method through the declared throws
     * Exception, and no partial map is returned in that case.
     */
    @Override
    protected Map<String, Object> getData(SessionAuthClient sessionAuthClient, String uri) throws Exception {
        // Key order in the outer map does not matter because readers look values up by name. Order
        // matters only inside the detail strings, which use LinkedHashMap below.
        Map<String, Object> property = new HashMap<>();
        // The entry is created around the given client, and link() is called before the chassis
        // list is requested. The chassis and its Power object follow the same link-then-read order
        // further down.
        ChassisEntry chassisEntry = new ChassisEntry(sessionAuthClient);
        chassisEntry.link();
        // The list may be null, and this method treats that the same as an empty collection.
        ChassisList chassisList = chassisEntry.getChassisesList();
        // With a null or empty list the count is 0, the branch below is skipped and the map holds
        // only keyChassisSize.
        int listSize = chassisList == null ? 0 : chassisList.size();
        property.put(keyChassisSize, listSize);
        // Only the first chassis is read, even when the count is larger. With three chassis,
        // keyChassisSize is 3 but every other key describes index 0 alone.
        if(listSize > 0) {
            Chassis chassis = chassisList.get(0);
            // The chassis object is linked before any of its getters are read, as is done for the
            // entry above.
            chassis.link();
            ODataBasic odataBasic = chassis.getODataBasic();
            Status status = chassis.getStatus();
            // LinkedHashMap keeps insertion order, so the labels appear in the detail text in
            // exactly the order they are put here, from State down to Health.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // State and Health come from the same Status object; Health is added last so it closes
            // the detail text.
            map.put("State", status.getState());
            // Name and Description come from the chassis's OData block, not from the chassis
            // getters.
            map.put("Name", odataBasic.getName());
            map.put("Description", odataBasic.getDescription());
            map.put("Chassis Type", chassis.getChassisType());
            map.put("Manufacturer", chassis.getManufacturer());
            map.put("Model", chassis.getModel());
            map.put("SKU", chassis.getSku());
            map.put("Serial Number", chassis.getSerialNumber());
            map.put("Part Number", chassis.getPartNumber());
            map.put("Asset Tag", chassis.getAssetTag());
            map.put("Indicator LED", chassis.getIndicatorLed());
            // The label is spelled Intrusion Sensor while the getter is getInstrusionSensor; the
            // label text is what readers see.
            map.put("Intrusion Sensor", chassis.getInstrusionSensor());
            // Board serial number and board id come from OEM getters and are added under labels
            // without spaces, unlike the standard fields above.
            map.put("BoardSerialNumber", chassis.getOemBoardSerialNumber());
            // Stores the board id text as reported, next to the model resolved from it below, so
            // both can be seen side by side.
            map.put("BoardId", chassis.getOemBoardID());
            //show the board model
            String boardID=chassis.getOemBoardID();
            // Never null: the result is either a name from the table or the default, so the
            // BoardModel label always carries text, even for an unknown board.
            String boardModel=getBoardModel(boardID);
            map.put("BoardModel", boardModel);
            // Health is put after BoardModel, so it comes last in the ordered detail text.
            map.put("Health", status.getHealth());
            // The whole ordered map becomes one value under keyChassisDetail. The keys written
            // next repeat two of its fields for direct lookup.
            property.put(keyChassisDetail, PluginUtil.stringDetail(map));

            // Indicator LED and intrusion sensor are read again from the chassis rather than from
            // the detail map, so these keys hold the raw getter values and not formatted text.
            property.put(keyIndicatorLed, chassis.getIndicatorLed());
            property.put(keyIntrusionSensor, chassis.getInstrusionSensor());
            // The Power object is taken from the chassis and linked before either of its lists is
            // read.
            Power power = chassis.getPower();
            power.link();
            // Power controls are handled first and power supplies second. Each list follows the
            // same steps: initialize, store the size, then write one indexed key per item.
            PowerControlList powerControlList = power.getPowerControlList();
            // initialize() is called before size() and get() are used, and the loop bound and the
            // stored size both come from size() after this call.
            powerControlList.initialize();
            // The stored count equals the number of indexed keys the loop writes. A size of 2
            // writes keyPowerControls0 and keyPowerControls1, and a size of 0 writes none.
            property.put(keyPowerControlsSize, powerControlList.size());
            // The index i is both the list position and the key suffix, so key numbering always
            // starts at 0 with no gaps.
            for (int i = 0; i < powerControlList.size(); i++) {
                PowerControl powerControl = powerControlList.get(i);
                ODataBasic pcOdataBasic = powerControl.getODataBasic();
                Status pcStatus = powerControl.getStatus();
                // Min, max and average come from the control's PowerMetrics, while current
                // consumption comes from the control itself.
                PowerMetrics powerMetrics = powerControl.getPowerMetrics();
                // Six values go to stringMaster in a fixed order: state, name, consumed watts,
                // then the minimum, maximum and average from the metrics. String.valueOf turns
                // each numeric reading into text first.
                property.put(keyPowerControls + i, PluginUtil.stringMaster(pcStatus.getState(),
                        pcOdataBasic.getName(),
                        String.valueOf(powerControl.getPowerConsumedWatts()),
                        String.valueOf(powerMetrics.getMinConsumedWatts()),
                        String.valueOf(powerMetrics.getMaxConsumedWatts()),
                        String.valueOf(powerMetrics.getAverageConsumedWatts())));
            }
            // The supply list comes from the same Power object that was linked above; no second
            // link call is made for it.
            PowerSuppliesList powerSuppliesList = power.getPowerSuppliesList();
            // As with the controls, initialize() runs before size() and get() are used on the
            // list.
            powerSuppliesList.initialize();
            // A single count for the supplies; it governs both the name keys and the detail keys
            // written in the loop.
            property.put(keyPowerSuppliesSize, powerSuppliesList.size());
            // Each supply writes two keys with the same index: its name and its detail text. With
            // one supply, that gives keyPowerSuppliesNames0 and keyPowerSupplies0.
            for (int i = 0; i < powerSuppliesList.size(); i++) {
                PowerSupplies powerSupplies = powerSuppliesList.get(i);
                // The name comes from the supply's OData block and is kept apart from the details,
                // so a list of names can be shown without parsing each supply's details.
                property.put(keyPowerSuppliesNames + i, powerSupplies.getODataBasic().getName());
                // A fresh ordered map is made for each supply, so labels from one supply never
                // carry over into the next, and each detail text lists its labels from Model down
                // to Firmware Version.
                LinkedHashMap<String, String> supplyDetails = new LinkedHashMap<>();
                supplyDetails.put("Model", powerSupplies.getModel());
                supplyDetails.put("Power Supply Type", powerSupplies.getPowerSupplyType());
                supplyDetails.put("Serial Number", powerSupplies.getSerialNumber());
                // Voltage and the two wattage readings are numeric, so String.valueOf turns them
                // into text before they go into the string map.
                supplyDetails.put("Line Input Voltage", String.valueOf(powerSupplies.getLineInputVoltage()));
                supplyDetails.put("Last Power Output Watts", String.valueOf(powerSupplies.getLastPowerOutputWatts()));
                supplyDetails.put("Power Capacity Watts", String.valueOf(powerSupplies.getPowerCapacityWatts()));
                supplyDetails.put("Firmware Version", powerSupplies.getFirmwareVersion());
                // Each supply's detail map becomes one value, indexed like the names above.
                property.put(keyPowerSupplies + i, PluginUtil.stringDetail(supplyDetails));
            }
        }
        // The map always holds keyChassisSize. The detail, LED, intrusion and power keys are
        // present only when a chassis was found.
        return property;
    }
    
    /**
     * Resolves a board id string to a model name from idToBoard. The id is parsed with
     * Integer.decode, so "0x1B29", "#1B29" and plain decimal "6953" all give the same value. A
     * leading zero, as in "01B", is read as octal and fails on digits that are not octal. Example:
     * "0x1B29" is 6953, whose high byte is 0x1B (27) and low byte is 0x29 (41), which matches the
     * row for B2SC1. Returns "N/A" for a null, empty or non-numeric id or when no row matches.
     */
    public static String getBoardModel(String BoardID){
    // This default is returned for a null or empty id, from inside the catch below, and when the
    // scan finds no row.
    String BoardModel = "N/A";
    // A null or empty id is skipped, and text that is not a number gives "N/A" too, so the rest
    // of the chassis data is still shown.
    if (BoardID != null && !"".equals(BoardID)) {
        // Declared outside the try, so the value parsed inside it can be used by the byte split
        // after the catch.
        int intBoardID;
        try {
            // Integer.decode accepts an optional sign, then a 0x, 0X or # prefix for hex. A value
            // outside the int range also throws NumberFormatException and so ends in the default.
            intBoardID=Integer.decode(BoardID);
        } catch (NumberFormatException e) {
            // Returning here skips the table scan entirely, because no byte pair can be formed
            // from text that does not parse.
            return BoardModel;
        }
        // Only bits 8 to 15 and 0 to 7 are used, and anything higher is dropped. So "0x11B29"
        // gives a high byte of 0x1B and a low byte of 0x29, the same as "0x1B29".
        int highByte = (intBoardID & 0xFF00) >> 8;
        // The low byte is the bottom 8 bits, always in the range 0 to 255, so it can be compared
        // directly with a two-digit hex table entry.
        int lowByte = (intBoardID & 0xFF);
        // Linear scan in table order over every row. Only the first three columns are read, so
        // rows that have a fourth column behave exactly like rows without one.
        for(int i=0; i<idToBoard.length; i=i+1){
            // Each table byte is parsed from hex on every comparison by prefixing 0x. Hex digits
            // are case-insensitive, so a lower-case entry matches the same id as its upper-case
            // form.
            if(highByte==Integer.decode("0x"+idToBoard[i][1]) &&lowByte==Integer.decode("0x"+idToBoard[i][2])){
                // Column 0 is the name returned. Columns 1 and 2 are used only for matching.
                BoardModel = idToBoard[i][0];
                // break stops at the first matching row, so when two rows share the same byte
                // pair, the one earlier in the table decides the result.
                break; 
            }
         }
    }
    // Returns either the first matching name or the default, never null.
    return BoardModel;
    }
}
