package com.mironia.manager;

/**
 * 角色信息
 * 
 */
public class ZalleRen_RoleInfo {

	/** 区ID */
	public static String zoneId;
	/** 区NAME */
	public static String zoneName;
	/** 角色ID */
	public static String roleId;
	/** 角色NAME */
	public static String roleName;
	/** 账号类型 */
	public static int typeId;
	/** 等级 */
	public static String roleLevel;
	/** VIP信息 */
	public static String vip;
	/** 用户余额 */
	public static int balance;
	/** 帮派名称 */
	public static String partyName;
}
