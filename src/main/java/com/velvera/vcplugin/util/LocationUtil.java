/*
 * Resolves separate working folders for properties, profiles and data under one OS-dependent root,
 * and creates each folder on demand before returning its path.
 */
package com.velvera.vcplugin.util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocationUtil {

  private final static Log logger = LogFactory.getLog(LocationUtil.class);

  private final static String FOLDER_PROPERTIES = "properties";
  private final static String FOLDER_PROFILES   = "profiles";
  private final static String FOLDER_DATA       = "data";

  /**
   * On Windows the root sits under the TEMP environment variable, or C:\temp when TEMP is unset;
   * elsewhere a fixed absolute path is used. The path ends with a separator so callers can append
   * a file name directly. If creation fails it is logged and the path is still returned.
   */
  private final static String getBaseDirectory(String folderName) {
    String path = null;

    if (SystemUtils.IS_OS_WINDOWS) {
      String val = System.getenv("TEMP");
      if (val == null) {
        val = "C:\\temp";
      }
      path = val + "\\supermicro\\vcplugin\\" + folderName + "\\";

    } else {

      path = "/storage/vsphere-ui/velvera/vcplugin/" + folderName + "/";
    }

    try {
      // forceMkdir creates missing parent folders and succeeds when the folder already exists, so
      // repeated calls cause no error.
      FileUtils.forceMkdir(new File(path));
    } catch (IOException e) {
      logger.error(e);
      e.printStackTrace();
    }

    return path;
  }

  public static String getPropertyDirectory() {
    return getBaseDirectory(FOLDER_PROPERTIES);
  }

  public static String getProfileDirectory() {
    return getBaseDirectory(FOLDER_PROFILES);
  }

  public static String getDataDirectory() {
    return getBaseDirectory(FOLDER_DATA);
  }

}
