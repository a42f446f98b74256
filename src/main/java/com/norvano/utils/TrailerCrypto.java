package com.norvano.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Reads a block appended to the end of an APK, read backwards: "MCPT" (4 bytes), version length (2
 * bytes LE), version, then for "1.1" a flag byte, data length (2 bytes LE) and data. Example:
 * length 1000 puts the magic at 996, verlen at 994, "1.1" at 991, flag at 990, datalen at 988 and
 * 20 data bytes at 968.
 */
public class TrailerCrypto {
    /**
     * Returns null on any failure, including no trailer, since new String(null) throws and is
     * caught here. A wrong key or bad padding also returns null.
     */
    public static String decryptToString(File apkFilePath, String key) {
        try {
            return new String(readEncryptedData(apkFilePath, key), "UTF-8");
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Called reflectively so any object exposing getPackageCodePath can be passed. Returns null if
     * the call fails.
     */
    private static String getApkPath(Object context) {
        try {
            return (String) context.getClass().getMethod("getPackageCodePath").invoke(context);
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * defaultValue covers both a null result and empty data.
     */
    public static String getApkDataOrDefault(Object context, String key, String defaultValue) {
        String data = decryptToString(new File(getApkPath(context)), key);
        return (data != null && data.length() != 0) ? data : defaultValue;
    }

    // 读取短整型 (LE)
    private static short readShortLE(byte[] b, int start) {
        // The result is signed, so a stored length of 0x8000 or more reads as negative. The array
        // allocation then throws, and decryptToString turns that into null.
        ByteBuffer buff = ByteBuffer.allocate(2);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        buff.put(b[start]);
        buff.put(b[start + 1]);
        return buff.getShort(0);
    }

    private static void readAt(RandomAccessFile file, long offset, byte[] buf) throws IOException {
        file.seek(offset);
        file.readFully(buf);
    }

    private final static byte[] iv = new byte[]{0x01, 0x03, 0x01, 0x04, 0x05, 0x02, 0x00, 0x01};

    // des 加解密
    private static byte[] desCrypt(int mode, String key, byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // DESKeySpec uses the first 8 key bytes and throws InvalidKeyException if there are fewer.
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    // des 解密
    private static byte[] desDecrypt(String key, byte[] src) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return desCrypt(Cipher.DECRYPT_MODE, key, src);
    }

    /**
     * Returns {offset, version}, where offset is the start of the last field read. Without "MCPT"
     * the offset is length-4 and the version is null, so the caller reads nothing further.
     */
    private static Object[] readTrailer(RandomAccessFile file) throws IOException {
        byte[] targetbuf = "MCPT".getBytes("UTF-8");
        byte[] buf = new byte[targetbuf.length];
        long point = file.length() - buf.length;
        // 读取目标字串
        readAt(file, point, buf);

        // 文件末尾存在"MCPT"则表示包含附加信息
        String version = null;
        if (Arrays.equals(buf, targetbuf)) {
            buf = new byte[2];
            point = point - buf.length;
            // 读取版本号长度
            readAt(file, point, buf);
            short verlen = readShortLE(buf, 0);
            buf = new byte[verlen];
            point = point - buf.length;
            // 读取版本号
            readAt(file, point, buf);
            version = new String(buf, "UTF-8");
        }
        return new Object[]{point, version};
    }

    // 读取加密数据
    private static byte[] readEncryptedData(File apkFilePath, String key) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = null;

        // 文件末信息标识大小
        int metasize = ("MCPT".getBytes("UTF-8")).length;
        // 读取文件点
        long point = 0;

        byte[] buf = new byte[metasize];

        // RandomAccessFile 可以移动当前读写(access)的位置(point)
        RandomAccessFile file = new RandomAccessFile(apkFilePath, "r");

        try {
            Object[] trailer = readTrailer(file);
            point = (Long) trailer[0];
            String version = (String) trailer[1];
            // 版本号
            if ("1.1".equals(version)) {
                // 读取加密标志位
                buf = new byte[1];
                point = point - buf.length;

                readAt(file, point, buf);
                // 数据是否加密 为1时是
                boolean isEncrypted = buf[0] == 0x01;

                // 读取加密数据长度
                buf = new byte[2];
                point = point - buf.length;

                readAt(file, point, buf);
                short datalen = readShortLE(buf, 0);

                // 读取加密数据
                buf = new byte[datalen];
                point = point - buf.length;

                readAt(file, point, buf);
                data = buf;

                // 解密后才是需要的数据
                if (isEncrypted && key != null && key.length() > 0) {
                    data = desDecrypt(key, buf);
                }
            }

        } finally {
            // 关闭文件
            file.close();
        }
        return data;
    }

}
