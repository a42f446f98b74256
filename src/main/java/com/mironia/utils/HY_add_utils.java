/*
 * Opens a QQ chat through an Intent with a fixed chat URL, showing a toast when no app can handle
 * it or the launch fails.
 */
package com.mironia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class HY_add_utils {
	public static void startQQ(Context context,String qq) {
		try
		{
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";//uin是发送过去的qq号码
            Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse(url));
            // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if(!(context instanceof Activity))
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
			context.startActivity(intent);
		}
		catch(ActivityNotFoundException ex)
		{
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG).show();
			
		}
		catch(Exception ex)
		{
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG).show();
		}
		
	}

}
