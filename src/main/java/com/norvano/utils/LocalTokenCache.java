package com.norvano.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.norvano.config.SdkConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches one StringCodec-encoded string in <external root>/mx/<filePrefix>qiyutx. It counts as
 * stale seven days after its last write.
 */
public class LocalTokenCache {
	// 文件路径
	private static String cacheDir = "";
	// 文件名称
	private static String cacheName = "";

	private File cacheDirFile;
	private File cacheFile;

	/**
	 * 构造函数
	 */
	public LocalTokenCache() {

		cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/mx/";
		cacheName = SdkConfig.filePrefix + "qiyutx";
		cacheDirFile = new File(cacheDir);
		cacheFile = new File(cacheDir + cacheName);
	}

	/***
	 * 判断文件是否过期
	 * 
	 * @return 超过七天为true
	 */
	public static boolean isExpired() {

		boolean result = false;
		// 令牌文件
		File file = new File(cacheDir + cacheName);
		// A missing file counts as not expired. An unreadable one throws on open and also stays
		// not expired.
		if (file.exists()) {

			try {
				FileInputStream is = new FileInputStream(file);
				is.close();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateStr = formatter.format(new Date(file.lastModified()));
				long timeC = System.currentTimeMillis() - file.lastModified();
				// 60*60*24*7*1000 = 604,800,000 ms, which is seven days. Age comes from
				// lastModified, so every save restarts the window.
				if (timeC > 60 * 60 * 24 * 7 * 1000L)
					result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return result;

	}

	/**
	 * When contentStr is "", the entry is built as "account:password:uid#", and nothing is written
	 * if any part is empty. Any other contentStr is stored as given, replacing the previous file.
	 */
	public void save(String account, String password, String uid,
			String contentStr) {
		String content = contentStr;
		if ("".equals(contentStr)) {
			if ("".equals(account) || "".equals(password) || "".equals(uid))
				return;
			content = account + ":" + password + ":" + uid + "#";
		}
		byte[] bytes = content.getBytes();
		String cyContent = StringCodec.encode(bytes);

		if (!this.cacheDirFile.exists()) {
			this.cacheDirFile.mkdirs();
		}
		String fileName = cacheDir + cacheName;
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			out.write(cyContent.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断缓存是否存在
	 * 
	 * @return true: 存在，false: 不存在
	 */
	public boolean isValid() {
		// An expired file returns false but is kept. An existing file whose decoded content is
		// empty is deleted.
		boolean result = false;
		String content = null;
		if (isExpired()) {
			result = false;
			Log.i("kk", "文件超时了");
		} else {
			if (cacheFile.exists())
				content = read();

			if (cacheFile.exists() && !TextUtils.isEmpty(content)) {
				result = true;
			} else if (cacheFile.exists() && TextUtils.isEmpty(content)) {
				cacheFile.delete();
			}
		}

		return result;
	}

	/**
	 * 读取缓存数据
	 */
	public String read() {
		// Lines are joined without their line breaks before decoding. Returns "" on any error.
		String result = "";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(cacheFile);

			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();

			result = StringCodec.decode(result);

			br.close();
			isr.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Splits on "#" into keys user0, user1, and so on. String.split drops trailing empty pieces,
	 * so "a:b:c#" gives only user0.
	 */
	public Map readAsMap() {
		Map map = new HashMap();
		try {

			String str = read();
			String[] objTemp = str.split("#");
			for (int i = 0; i < objTemp.length; i++) {
				map.put("user" + i, objTemp[i]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
