package com.melnetec.superclean.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the CPU temperature from the kernel's thermal zones.
 */
public class TemperatureUtils {
    private static final String THERMAL_DIR = "/sys/class/thermal";
    private static final TemperatureUtils INSTANCE = new TemperatureUtils();

    public static TemperatureUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Degrees Celsius from the first zone whose type names the CPU, else from thermal_zone0; 0
     * when no zone can be read. Zones report millidegrees, a few report whole degrees.
     */
    public int getTemperature() {
        File[] zones = new File(THERMAL_DIR).listFiles();
        String zone = "thermal_zone0";
        if (zones != null) {
            for (File dir : zones) {
                String type = readLine(new File(dir, "type"));
                if (dir.getName().startsWith("thermal_zone") && type != null
                        && type.toLowerCase().contains("cpu")) {
                    zone = dir.getName();
                    break;
                }
            }
        }
        String value = readLine(new File(THERMAL_DIR + "/" + zone, "temp"));
        if (value == null) {
            return 0;
        }
        try {
            int temp = Integer.parseInt(value.trim());
            return temp > 1000 ? temp / 1000 : temp;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
