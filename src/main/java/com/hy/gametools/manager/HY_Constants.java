/*
 * Holds integer action codes, plus the game id, channel code and channel type as writable static
 * strings that start empty.
 */
package com.hy.gametools.manager;

public class HY_Constants {
    public static final int DO_LOGIN = 0;
    public static final int SWITCH_ACCOUNT = 1;
    public static final int LEVEL_UP = 2;
    public static final int EXIT_QUIT = 3;
    /**
     * DO_PAY has the same value as LEVEL_UP, and CREATE_ROLE the same as SWITCH_ACCOUNT, so a bare
     * int cannot tell them apart.
     */
    public static final int DO_PAY = 2;
    public static final int CREATE_ROLE = 1;
    public static final int ENTER_SERVER = 0;
    public static String HY_gameId = "";
    public static String HY_channelCode = "";
    public static String HY_channelType = "";
}
