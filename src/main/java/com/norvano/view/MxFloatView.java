package com.norvano.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvano.activity.MxUserinfoActivity;
import com.norvano.config.SdkConfig;

/**
 * 悬浮按钮：点图标展开菜单，菜单项打开用户中心各页，可拖动
 */
public class MxFloatView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

	private View menu;
	private View icon;
	private float lastX, lastY;
	private boolean moved;

	public MxFloatView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(id("mx_float_view", "layout"), this, true);
		menu = findViewById(id("ll_menu", "id"));
		icon = findViewById(id("float_view_icon_imageView", "id"));
		icon.setOnClickListener(this);
		icon.setOnTouchListener(this);
		for (String name : new String[] { "tv_account", "tv_kefu", "tv_libao", "tv_tuijian" }) {
			findViewById(id(name, "id")).setOnClickListener(this);
		}
		((Activity) context).addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	private int id(String name, String type) {
		return SdkConfig.getResourceId(getContext(), name, type);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		menu.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}

	public void destroy() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void onClick(View v) {
		if (v == icon) {
			menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		}
		String url = SdkConfig.userUrl;
		if (v.getId() == id("tv_kefu", "id")) {
			url = SdkConfig.serviceUrl;
		} else if (v.getId() == id("tv_libao", "id")) {
			url = SdkConfig.libaoUrl;
		} else if (v.getId() == id("tv_tuijian", "id")) {
			url = SdkConfig.tuijianUrl;
		}
		menu.setVisibility(View.GONE);
		Intent intent = new Intent(getContext(), MxUserinfoActivity.class);
		intent.putExtra("url", url);
		getContext().startActivity(intent);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			moved = false;
			lastX = event.getRawX();
			lastY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
			if (moved || Math.abs(dx) + Math.abs(dy) > 10) {
				moved = true;
				setX(getX() + dx);
				setY(getY() + dy);
				lastX = event.getRawX();
				lastY = event.getRawY();
			}
		}
		return moved;
	}
}
