/*
 * Reduces device identifiers to one IMEI string, choosing the source by API level: below 23 the
 * single device id, 23 to 25 system properties read by reflection with per-slot fallback, 26 and
 * up per-slot IMEI with MEID fallback. The map builders share the keys imei1, imei2 and meid,
 * which pickImei reads, and getImei turns any exception into an empty string.
 */
package com.norvano.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ImeiHelper {
	 /**
     * 获取手机Imei使用系统接口
     *
     * @param context
     * @return imei,可能返回空值
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // May still be null or empty, and getImei passes it on unchanged.
            return tm.getDeviceId();
        }
        return null;
    }

    /**
     * 筛选IMEI结果算法
     * @param imeiMap [imei1:xxxxx,imei2=xxxxx,meid:xxxx]
     * @return
     */
    private static String pickImei(Map imeiMap) {

        String imei1 = "";
        String imei2 = "";
        String resultImei = "";


        if (null != imeiMap) {
            //取出各类map依次判断
            imei1 = (String) imeiMap.get("imei1");

            // With no first-slot value the result is empty whatever imei2 holds; the meid key is
            // never read here.
            if (TextUtils.isEmpty(imei1)) {
                return resultImei;
            }

            imei2 = (String) imeiMap.get("imei2");
            //如果imei2获取不到那么直接返回imei1
            if (imei2 != null) {
                // Example: a 14-digit imei1 with a 15-digit imei2 switches to imei2; if both are
                // 15 long, imei1 is kept, and a non-numeric one throws NumberFormatException,
                // which getImei turns into an empty string.
                if (imei1.trim().length() == 15 && imei2.trim().length() == 15) {
                    //都符合标准,保留imei1
                    Long IMEI1 = Long.parseLong(imei1.trim());
                    Long IMEI2 = Long.parseLong(imei2.trim());
                } else if (imei1.trim().length() != 15 && imei2.trim().length() == 15) {//一个不符合,取那个长度为15的
                    imei1 = imei2;
                }
            }
        }
        // When imeiMap is null, imei1 is still empty here, so the result is empty.
        resultImei = imei1;
        return resultImei;

    }


    @SuppressLint("NewApi")
    @TargetApi(23)
    public static Map getImeiMapByReflection(Context context){
        Map resultMap = new HashMap();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod =  clazz.getMethod("get", new Class<?>[] { String.class, String.class } );
            // Both reads fall back to an empty string when the property is unset.
            String imeiStr = (String) getMethod.invoke(null, new Object[] { "ril.gsm.imei" , ""});
            String meidStr = (String) getMethod.invoke(null, new Object[] { "ril.cdma.meid" , ""});
            resultMap.put("meid",meidStr);
            // Without the property, both slots come from TelephonyManager while the meid entry
            // stays.
            if (TextUtils.isEmpty(imeiStr)){
                resultMap.put("imei1", tm.getDeviceId(0));
                resultMap.put("imei2", tm.getDeviceId(1));
                return resultMap;
            }

            // A comma-separated value gives its first entry to imei1 and its second, if any, to
            // imei2; otherwise slot 1 from TelephonyManager fills imei2.
            String[] imeis = imeiStr.split(",");

            if (null != imeis && imeis.length > 0){

                resultMap.put("imei1",imeis[0]);

                if (imeis.length > 1){

                    resultMap.put("imei2",imeis[1]);

                } else {
                    resultMap.put("imei2", tm.getDeviceId(1));
                }

            } else {

                resultMap.put("imei1", tm.getDeviceId(0));
                resultMap.put("imei2", tm.getDeviceId(1));

            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Only reflection exceptions are caught here, leaving a partial map; any other exception
        // reaches getImei's catch.
        return resultMap;

    }

    @SuppressLint("NewApi")
    public static Map getImeiMap(Context context){
        Map resultMap = new HashMap();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei1 = tm.getImei(0);
        String imei2 = tm.getImei(1);
        // MEID is stored as imei1 only when both slot IMEIs are empty, so pickImei returns it as
        // is.
        if (TextUtils.isEmpty(imei1) && TextUtils.isEmpty(imei2)) {
            resultMap.put("imei1",tm.getMeid());
        } else {
            resultMap.put("imei1",imei1);
            resultMap.put("imei2", imei2);
        }
        return resultMap;

    }

    /**
     * IMEI解决方案
     * @param context
     * @return
     */
    public static String getImei(Context context) {

        final String reallyIMEI;

        Map resultMap = new HashMap();

        try {
            if (Build.VERSION.SDK_INT < 23) {

                reallyIMEI = getDeviceId(context);

            } else {

                if (Build.VERSION.SDK_INT <26){

                    resultMap = getImeiMapByReflection(context);

                } else {

                    resultMap = getImeiMap(context);
                }

                reallyIMEI = pickImei(resultMap);

            }
        } catch (Exception e) {

            // Any failure, such as a missing permission, yields an empty string, though the path
            // below API 23 can still return null.
            return "";

        }


        return reallyIMEI;

    }
}
