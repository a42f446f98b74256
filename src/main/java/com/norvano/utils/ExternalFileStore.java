package com.norvano.utils;

import android.content.Context;
import android.os.Environment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;

/**
 * Plain files under the external storage root.
 */
public class ExternalFileStore
{
	private boolean initialized = false;
	private Context context = null;
	/**
	 * Static, so each constructor or readFile call resets it for all instances.
	 */
	private static String baseDir;

	public ExternalFileStore(Context context)
	{
		this.context = context;
        baseDir=Environment.getExternalStorageDirectory()
                .getAbsolutePath();
	}
	/**
	 * Reads <external root>/mxtx/<filename> one byte at a time and widens each byte to a char, so
	 * only single-byte text survives intact. On error it returns "" or whatever was read so far.
	 */
	public static String readFile(String filename){
        StringBuffer stringBuffer = new StringBuffer();
        baseDir=Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        File commonPath = null;
        commonPath = new File(baseDir + "/mxtx/" + filename);

            try {
                InputStream ins0 = new FileInputStream(commonPath);
                int c;
                while ((c = ins0.read()) != -1) {
                    stringBuffer.append((char) c);
                }
                ins0.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            return stringBuffer.toString();

    
	}
	/**
	 * The first call stores the device token in _ATOKEN_mxCHECK_. Later calls return that file's
	 * content and do not query DeviceInfo.
	 */
	public String getToken()
	{
		StringBuffer stringBuffer = new StringBuffer();
        File commonPath = null;
        commonPath = new File(baseDir + "/_ATOKEN_mxCHECK_");
        if (commonPath.exists()) {
            try {
                InputStream ins0 = new FileInputStream(commonPath);
                int c;
                while ((c = ins0.read()) != -1) {
                    stringBuffer.append((char) c);
                }
                ins0.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stringBuffer.toString();
        } else {
            DeviceInfo deviceInfo = new DeviceInfo(context);
            writeFile(deviceInfo.getDeviceToken(), "_ATOKEN_mxCHECK_");
            return deviceInfo.getDeviceToken();
        }
	
	}


	/**
	 * Writes directly under baseDir, not under the mxtx folder readFile uses. Exceptions are
	 * dropped.
	 */
	public void writeFile(String content, String fileName){
        FileWriter fw;
        try {
            fw = new FileWriter(baseDir + "/" + fileName);

            File f = new File(baseDir + "/" + fileName);

            fw.write(content);

            FileOutputStream fileOutputStream = new FileOutputStream(f);
            DataOutputStream dataOutputStream = new DataOutputStream(
                    fileOutputStream);
            dataOutputStream.writeShort(2);
            dataOutputStream.writeUTF("");
            dataOutputStream.close();

            fw.flush();
            fw.close();
        } catch (Exception ex) {
        }
    }

}
