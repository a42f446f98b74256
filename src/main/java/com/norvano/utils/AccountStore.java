package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvano.config.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps up to three remembered accounts in the private prefs file "mxaccount_file_name", newest in
 * slot 1. Slot i uses keys mxaccount_i, mxpassword_i (StringCodec-encoded) and mxuid_i.
 */
public class AccountStore {
	public Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	/**
	 * Password keys are stored encoded, so they are read through here to be decoded.
	 */
	public String getSecretPref(String str) {

		return StringCodec.decode(getPref("mxaccount_file_name", str));
	}

	/**
	 * Returns "" for an absent key, never null, so callers test emptiness.
	 */
	public String getPref(String fileName, String str) {
		String result = "";
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		result = sp.getString(str, "");
		return result;
	}

	/**
	 * commit() writes synchronously, so a getPref right after sees the new value. Exceptions are
	 * dropped and the caller gets no signal.
	 */
	public void putPref(String fileName, String filed, String valueNew) {
		try {
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString(filed, valueNew);
			e.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Slot 1 is always filled first, so an empty mxaccount_1 means nothing is stored.
	 */
	public boolean hasAccount() {
		if ((TextUtils.isEmpty(getPref("mxaccount_file_name", "mxaccount_1")))) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Returns null, not an empty list, when slot 1 is empty. Otherwise it holds one map per filled
	 * slot in slot order, with keys account, password (decoded) and uid. Counting stops at the
	 * first empty slot.
	 */
	public List getAccountList() {
		List list = new ArrayList();

		if ((TextUtils.isEmpty(getPref("mxaccount_file_name", "mxaccount_1")))) {// 0个
			list = null;
		} else if ((TextUtils//1个
				.isEmpty(getPref("mxaccount_file_name", "mxaccount_2")))) {

			Map map = new HashMap();
			map.put("account", getPref("mxaccount_file_name", "mxaccount_1"));
			map.put("password", getSecretPref("mxpassword_1"));
			map.put("uid", getPref("mxaccount_file_name", "mxuid_1"));
			list.add(map);

		} else if ((TextUtils//2个
				.isEmpty(getPref("mxaccount_file_name", "mxaccount_3")))) {
			Map map = new HashMap();
			map.put("account", getPref("mxaccount_file_name", "mxaccount_1"));
			map.put("password", getSecretPref("mxpassword_1"));
			map.put("uid", getPref("mxaccount_file_name", "mxuid_1"));
			list.add(map);

			Map map2 = new HashMap();
			map2.put("account", getPref("mxaccount_file_name", "mxaccount_2"));
			map2.put("password", getSecretPref("mxpassword_2"));
			map2.put("uid", getPref("mxaccount_file_name", "mxuid_2"));
			list.add(map2);

		} else {
			Map map = new HashMap();
			map.put("account", getPref("mxaccount_file_name", "mxaccount_1"));
			map.put("password", getSecretPref("mxpassword_1"));
			map.put("uid", getPref("mxaccount_file_name", "mxuid_1"));
			list.add(map);

			Map map2 = new HashMap();
			map2.put("account", getPref("mxaccount_file_name", "mxaccount_2"));
			map2.put("password", getSecretPref("mxpassword_2"));
			map2.put("uid", getPref("mxaccount_file_name", "mxuid_2"));
			list.add(map2);

			Map map3 = new HashMap();
			map3.put("account", getPref("mxaccount_file_name", "mxaccount_3"));
			map3.put("password", getSecretPref("mxpassword_3"));
			map3.put("uid", getPref("mxaccount_file_name", "mxuid_3"));
			list.add(map3);

		}

		return list;

	}

	public void saveAccount(String account, String password, String uid) {

		// A known account is moved to slot 1. The slots above its old position shift down one,
		// overwriting its old entry, so no duplicate is kept.
		if (account
				.equals(getPref("mxaccount_file_name", "mxaccount_1"))) {

			saveAccountSlot1(account, password, uid);

		} else if (account.equals(getPref("mxaccount_file_name",
				"mxaccount_2"))) {

			saveAccountSlot2(account, password, uid);
		} else if (account.equals(getPref("mxaccount_file_name",
				"mxaccount_3"))) {

			saveAccountSlot3(account, password, uid);
		} else {
			// getBytes() uses the platform default charset. The encoded value is shared by every
			// branch that writes a new entry.
			byte[] pwd = password.getBytes();
			String sretPwd = StringCodec.encode(pwd);
			// 模式为1时只保留一个账号
			if (SdkConfig.accountMode == 1) {
				if ((TextUtils.isEmpty(getPref("mxaccount_file_name",
						"mxaccount_1"))))// 存储第一个
				{
					putPref("mxaccount_file_name", "mxaccount_1", account);
					putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
					putPref("mxaccount_file_name", "mxuid_1", uid);

				} else {
					saveAccountSlot1(account, password, uid);

				}

			} else {
				if ((TextUtils.isEmpty(getPref("mxaccount_file_name",
						"mxaccount_1"))))// 存储第一个
				{
					putPref("mxaccount_file_name", "mxaccount_1", account);
					putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
					putPref("mxaccount_file_name", "mxuid_1", uid);

				} else {
					if ((TextUtils.isEmpty(getPref("mxaccount_file_name",
							"mxaccount_2"))))// 存储第二个
					{
						// Slot 1 must be copied to slot 2 before it is overwritten. The password
						// is copied as stored, already encoded, and is not encoded again.
						putPref("mxaccount_file_name","mxaccount_2",getPref("mxaccount_file_name","mxaccount_1"));
						putPref("mxaccount_file_name","mxpassword_2",getPref("mxaccount_file_name","mxpassword_1"));
						putPref("mxaccount_file_name","mxuid_2",getPref("mxaccount_file_name","mxuid_1"));


						putPref("mxaccount_file_name", "mxaccount_1", account);
						putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
						putPref("mxaccount_file_name", "mxuid_1", uid);

					} else
					// 存储第三个
					{
						// With all slots full, the entry in slot 3 is dropped. The shift runs 2→3,
						// then 1→2, then writes slot 1, so each value is read before it is
						// replaced.
						putPref("mxaccount_file_name", "mxaccount_3",  getPref("mxaccount_file_name",
								"mxaccount_2"));

						putPref("mxaccount_file_name", "mxpassword_3",  getPref("mxaccount_file_name",
								"mxpassword_2"));

						putPref("mxaccount_file_name", "mxuid_3",  getPref("mxaccount_file_name",
								"mxuid_2"));

						

						putPref("mxaccount_file_name", "mxaccount_2",  getPref("mxaccount_file_name",
								"mxaccount_1"));

						putPref("mxaccount_file_name", "mxpassword_2",  getPref("mxaccount_file_name",
								"mxpassword_1"));

						putPref("mxaccount_file_name", "mxuid_2",  getPref("mxaccount_file_name",
								"mxuid_1"));
						
						
						putPref("mxaccount_file_name", "mxaccount_1", account);
						putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
						putPref("mxaccount_file_name", "mxuid_1", uid);

					}

				}

			}

		}
	}

	/**
	 * Rewrites slot 1 only; the other slots are untouched.
	 */
	public void saveAccountSlot1(String account, String password, String uid) {
		byte[] pwd = password.getBytes();
		String sretPwd = StringCodec.encode(pwd);
		putPref("mxaccount_file_name", "mxaccount_1", account);
		putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
		putPref("mxaccount_file_name", "mxuid_1", uid);

	}

	/**
	 * The account sits in slot 2. The old slot 1 moves to slot 2 and the account goes to slot 1,
	 * swapping the two.
	 */
	public void saveAccountSlot2(String account, String password, String uid) {

		putPref("mxaccount_file_name", "mxaccount_2",
				getPref("mxaccount_file_name", "mxaccount_1"));

		putPref("mxaccount_file_name", "mxpassword_2",
				getPref("mxaccount_file_name", "mxpassword_1"));

		putPref("mxaccount_file_name", "mxuid_2",
				getPref("mxaccount_file_name", "mxuid_1"));

		byte[] pwd = password.getBytes();
		String sretPwd = StringCodec.encode(pwd);
		putPref("mxaccount_file_name", "mxaccount_1", account);
		putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
		putPref("mxaccount_file_name", "mxuid_1", uid);

	}

	/**
	 * The account sits in slot 3, whose old entry is replaced by slot 2. Slot 1 moves to 2, then
	 * the account is written to slot 1. The bottom-up order keeps every value read before it is
	 * overwritten.
	 */
	public void saveAccountSlot3(String account, String password, String uid) {
		

		putPref("mxaccount_file_name", "mxaccount_3",
				getPref("mxaccount_file_name", "mxaccount_2"));

		putPref("mxaccount_file_name", "mxpassword_3",
				getPref("mxaccount_file_name", "mxpassword_2"));

		putPref("mxaccount_file_name", "mxuid_3",
				getPref("mxaccount_file_name", "mxuid_2"));

		putPref("mxaccount_file_name", "mxaccount_2",
				getPref("mxaccount_file_name", "mxaccount_1"));

		putPref("mxaccount_file_name", "mxpassword_2",
				getPref("mxaccount_file_name", "mxpassword_1"));

		putPref("mxaccount_file_name", "mxuid_2",
				getPref("mxaccount_file_name", "mxuid_1"));

		byte[] pwd = password.getBytes();
		String sretPwd = StringCodec.encode(pwd);
		putPref("mxaccount_file_name", "mxaccount_1", account);
		putPref("mxaccount_file_name", "mxpassword_1", sretPwd);
		putPref("mxaccount_file_name", "mxuid_1", uid);

	}

}
