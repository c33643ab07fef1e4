/*
 * Loads the whole country_code.json asset into memory in 4 KB reads and decodes it as UTF-8;
 * try-with-resources closes the stream on both paths.
 */
package com.telmelor.lib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the country list (name, dialing code, country code) from assets/country_code.json.
 */
public class CountryCodeUtil {
    public static String getCountryJson(Context context) {
        try (InputStream in = context.getAssets().open("country_code.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields an empty JSON array rather than an exception.
            return "[]";
        }
    }
}
