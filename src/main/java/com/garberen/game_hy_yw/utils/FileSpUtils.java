/*
 * Provides typed accessors over a single private SharedPreferences file, "game_configs". Each
 * set/get pair binds one fixed key to the generic putInt/getInt, putLong/getLong or get100Int
 * helpers. Writes go through commit, which writes synchronously and blocks the calling thread
 * until the disk write finishes. An absent key reads as 0 for most values, 0L for fuli, and 100
 * for zd1 to zd5. A key must always be written with the same type, because reading it with another
 * type makes SharedPreferences throw ClassCastException.
 */
package com.garberen.game_hy_yw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FileSpUtils {
    private static final String spName = "game_configs";

    /**
     * commit returns whether the write succeeded, but that boolean is dropped here, so callers
     * cannot detect a failed save.
     */
    public static void putInt(Context activity, String key, int value) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }
    /**
     * Returns a boxed Integer that the int getters unbox; a stored 0 and a missing key read the
     * same.
     */
    public static Integer getInt(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }
    /**
     * Same as getInt but a missing key yields 100; only the zd getters use it.
     */
    public static Integer get100Int(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 100);
    }

    public static void putLong(Context activity, String key, long value) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }
    /**
     * Missing key reads as 0L.
     */
    public static long getLong(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0L);
    }

    /**
     * SplashActivity treats the 0 returned for a missing key as "no role chosen yet".
     */
    private static final String ROLE_TYPE = "role_type";

    /**
     *  角色
     * @param activity
     * @param value
     */
    public static void setRoleType(Context activity, int value) {
        putInt(activity, ROLE_TYPE, value);
    }

    /**
     *  角色
     */
    public static int getRoleType(Context activity) {
        // E.g. after RoleActivity saves 3 this returns 3; on a fresh install it returns 0.
        return getInt(activity, ROLE_TYPE);
    }

    private static final String JINBI = "jinbi";

    /**
     * 金币
     * @param activity
     * @param value
     */
    public static void setJinbi(Context activity, int value) {
        // Overwrites the stored total; any adding or subtracting has to be done by the caller
        // before calling this.
        putInt(activity, JINBI, value);
    }

    /**
     * 金币
     */
    public static int getJinbi(Context activity) {
        return getInt(activity, JINBI);
    }

    private static final String ZUANSHI = "zuanshi";

    /**
     * 钻石
     * @param activity
     * @param value
     */
    public static void setZuanshi(Context activity, int value) {
        putInt(activity, ZUANSHI, value);
    }

    /**
     * 钻石
     */
    public static int getZuanshi(Context activity) {
        return getInt(activity, ZUANSHI);
    }


    private static final String XUELIANG = "xueliang";

    /**
     * 血量
     * @param activity
     * @param value
     */
    public static void setXueliang(Context activity, int value) {
        putInt(activity, XUELIANG, value);
    }

    /**
     * 血量
     */
    public static int getXueliang(Context activity) {
        return getInt(activity, XUELIANG);
    }

    /**
     * Kept apart from the "fuli" key below, which holds a long; the two must not share a key name.
     */
    private static final String FULIDAY = "fuliday";

    /**
     * 福利day
     * @param activity
     * @param value
     */
    public static void setFuliday(Context activity, int value) {
        putInt(activity, FULIDAY, value);
    }

    /**
     * 福利day
     */
    public static int getFuliDay(Context activity) {
        return getInt(activity, FULIDAY);
    }


    private static final String GUANQIA = "guanqia";

    /**
     * 关卡
     * @param activity
     * @param value
     */
    public static void setGuanqia(Context activity, int value) {
        putInt(activity, GUANQIA, value);
    }

    /**
     * 关卡
     */
    public static int getGuanqia(Context activity) {
        return getInt(activity, GUANQIA);
    }


    private static final String WUQI = "wuqi";

    /**
     * 武器
     * @param activity
     * @param value
     */
    public static void setWuqi(Context activity, int value) {
        putInt(activity, WUQI, value);
    }

    /**
     * 武器
     */
    public static int getWuqi(Context activity) {
        return getInt(activity, WUQI);
    }


    /**
     * Stored as a long, unlike the other values, so it must be read only through getFuli/getLong.
     */
    private static final String Fuli = "fuli";

    /**
     * 福利
     * @param activity
     * @param value
     */
    public static void setFuli(Context activity, long value) {
        putLong(activity, Fuli, value);
    }

    /**
     * 福利
     */
    public static long getFuli(Context activity) {
        return getLong(activity, Fuli);
    }

    /**
     * The zd1 to zd5 values write with putInt but read through get100Int.
     */
    private static final String ZD1 = "zd1";

    /**
     * 质点1
     * @param activity
     * @param value
     */
    public static void setZd1(Context activity, int value) {
        putInt(activity, ZD1, value);
    }

    /**
     * 质点1
     */
    public static int getZd1(Context activity) {
        // Unset reads as 100; once set, even to 0, the stored value is returned instead.
        return get100Int(activity, ZD1);
    }


    private static final String ZD2 = "zd2";

    /**
     * 质点2
     * @param activity
     * @param value
     */
    public static void setZd2(Context activity, int value) {
        putInt(activity, ZD2, value);
    }

    /**
     * 质点2
     */
    public static int getZd2(Context activity) {
        return get100Int(activity, ZD2);
    }


    private static final String ZD3 = "zd3";

    /**
     * 质点3
     * @param activity
     * @param value
     */
    public static void setZd3(Context activity, int value) {
        putInt(activity, ZD3, value);
    }

    /**
     * 质点3
     */
    public static int getZd3(Context activity) {
        return get100Int(activity, ZD3);
    }


    private static final String ZD4 = "zd4";

    /**
     * 质点4
     * @param activity
     * @param value
     */
    public static void setZd4(Context activity, int value) {
        putInt(activity, ZD4, value);
    }

    /**
     * 质点4
     */
    public static int getZd4(Context activity) {
        return get100Int(activity, ZD4);
    }


    private static final String ZD5 = "zd5";

    /**
     * 质点5
     * @param activity
     * @param value
     */
    public static void setZd5(Context activity, int value) {
        putInt(activity, ZD5, value);
    }

    /**
     * 质点5
     */
    public static int getZd5(Context activity) {
        return get100Int(activity, ZD5);
    }

    /**
     * Same plain int pattern as the other values, defaulting to 0 when unset.
     */
    private static final String JIESUAN = "jiesuan";

    /**
     * 结算
     * @param activity
     * @param value
     */
    public static void setJiesuan(Context activity, int value) {
        putInt(activity, JIESUAN, value);
    }

    /**
     * 结算
     */
    public static int getJiesuan(Context activity) {
        // Unset reads as 0, the same as an explicitly stored 0.
        return getInt(activity, JIESUAN);
    }
}
