package com.pelmevan.msdk.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import com.pelmevan.msdk.BaseYXMCore;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 读取 assets/yx_config.xml 中的 gid、ptid、refid
 */
public class YXAppConfig {

    public static final String CONFIG_FILE = "yx_config.xml";

    public YXAppConfig(Context context, YXMResultListener listener) {
        Bundle b = new Bundle();
        b.putString("gid", "");
        b.putString("ptid", "");
        b.putString("refid", "");
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && b.containsKey(parser.getName())) {
                    b.putString(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            BaseYXMCore.sendLogNoDebug("读取配置文件失败，使用默认值：" + e);
        }
        listener.onSuccess(b);
    }
}
