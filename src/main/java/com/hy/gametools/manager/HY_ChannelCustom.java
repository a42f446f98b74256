/*
 * Tells whether a channel code is 111, 140 or 147.
 */
package com.hy.gametools.manager;

public class HY_ChannelCustom {
    private static boolean real = false;

    public static boolean ChannleApplication(String channelCode){
        // A null or non-numeric code throws NumberFormatException; "140" yields true, "12" false.
        switch (Integer.valueOf(channelCode)) {
            case 111:
            case 140:
            case 147:
                real = true;
                break;
            default:
                real = false;
        }
        return real;
    }
}
