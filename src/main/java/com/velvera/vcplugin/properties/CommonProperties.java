/*
 * Shared file storage for subclasses: JSON documents under the profile directory and Java
 * properties files under the property directory, each path formed by appending the name directly
 * to the directory string. Every public and protected static method is static synchronized, so
 * they all lock on CommonProperties.class and never run at the same time, across subclasses as
 * well. Failures are logged rather than thrown, leaving callers to handle null or empty results.
 */
package com.velvera.vcplugin.properties;

import com.velvera.vcplugin.util.LocationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class CommonProperties {
    protected CommonProperties() {}

    private final static Log logger = LogFactory.getLog(CommonProperties.class);

    public synchronized static String getKey() {
        return "SuperPlug-in";
    }

    /**
     * Returns the existing file or creates an empty one; gives null when creation fails or throws,
     * which both callers treat as nothing to do.
     */
    private final static File createFile(String filepath) {
        try {
            File file = new File(filepath);
            if (file.exists() || file.createNewFile())
                return file;
            else {
                logger.error("Cannot create file " + file);
                return null;
            }
        } catch (IOException e) {
            logger.error(e);
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static JSONObject loadJSON(String name) {
        String filename = LocationUtil.getProfileDirectory() + name;
        File file = new File(filename);
        // A missing file is first written as an empty object, so the first load both creates the
        // file and returns an empty object.
        if (!file.exists()) {
            JSONObject object = new JSONObject();
            saveJSON(name, object);
            return object;
        }

        // Stays null when reading or parsing fails, and that null is what the caller gets back; a
        // file whose top-level JSON value is not an object throws ClassCastException instead.
        JSONObject object = null;
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8)) {
            JSONParser parser = new JSONParser();
            object = (JSONObject) parser.parse(isr);
        } catch (FileNotFoundException e) {
            logger.error(filename + " not found. " + e);
        } catch (IOException e) {
            logger.error("Cannot access " + filename + ". " + e);
        } catch (ParseException e) {
            logger.error("Fail to parse " + filename + ". " + e);
        }

        return object;
    }

    public synchronized static void saveJSON(String name, JSONObject object) {
        String filename = LocationUtil.getProfileDirectory() + name;
        // FileOutputStream truncates an existing file, so the given object fully replaces the
        // stored document.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8)) {
            object.writeJSONString(writer);
            writer.flush();
        } catch (FileNotFoundException e) {
            logger.error(filename + " not found. " + e);
        } catch (IOException e) {
            logger.error(e);
        }
    }

    protected synchronized static Properties loadProperty(String fileName) {
        Properties props = new Properties();

        InputStream in = null;
        try {
            // createFile makes an empty file when none exists, so reading a missing properties
            // file leaves an empty file behind and returns empty properties.
            File file = createFile(LocationUtil.getPropertyDirectory() + fileName);
            if (file == null) {
                return props;
            }
      
            in = FileUtils.openInputStream(file);
            // Properties.load on a byte stream decodes ISO 8859-1 text with unicode escapes,
            // unlike the UTF-8 JSON files.
            props.load(in);
        } catch (IOException e) {
            logger.error(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        }

        return props;
    }

    protected synchronized static void saveProperty(String fileName, Properties props, String props_comments) {
        // A null props still writes a file, holding only the comment and timestamp header.
        if (props == null) {
            props = new Properties();
        }

        FileOutputStream output = null;
        try {
            File file = createFile(LocationUtil.getPropertyDirectory() + fileName);
            if (file == null) {
                return;
            }

            // The stream truncates the file, so the stored properties replace everything it held
            // before.
            output = FileUtils.openOutputStream(file);
            props.store(output, props_comments);
        } catch (IOException e) {
            logger.error(e);
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    logger.error(e);
                    e.printStackTrace();
                }
            }
        }
    }
}
