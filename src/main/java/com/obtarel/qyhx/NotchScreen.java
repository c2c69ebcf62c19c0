/*
 * Detects screen notches for an Activity and reports a safe-area rectangle as a string. On Android
 * 9 (API 28) and above it uses the platform's DisplayCutout from the decor view's root insets.
 * Below that, IsNotch asks each vendor check in turn: an OPPO system feature, Huawei's
 * HwNotchSizeUtil, Vivo's FtFeature and Xiaomi's ro.miui.notch property. Reflection failures in
 * the vendor checks make them return false. The insets are only available once the decor view is
 * attached, so calls made earlier report no notch.
 */
package com.obtarel.qyhx;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchScreen {

	/**
	 * Feature id passed to FtFeature.isFeatureSupport in hasNotchAtVivo.
	 */
	public int VIVO_NOTCH = 0x00000020;//是否有刘海
	public int VIVO_FILLET = 0x00000008;//是否有圆角

	private Activity activity;

	public NotchScreen(Activity activity) {
		this.activity = activity;
	}

	public void SetFullScreen() {
	}

	// 获取安全区域
	public String GetSafeArea(int height) {
		// 	高于刘海高度的分屏区域
		int heightLine = height / 2;


		// An empty Rect, so when nothing is found the result is "0_0_0_0".
		Rect rect = new Rect();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			SetFullScreen();
			WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null) {
					// Only considered when the left safe inset is positive. The first bounding
					// rect that straddles the vertical midpoint is taken. For example, with height
					// 1080 the midpoint is 540, so a rect spanning top 400 to bottom 680 is
					// chosen.
					if (displayCutout.getSafeInsetLeft() > 0) {
						List<Rect> rects = displayCutout.getBoundingRects();
						if (rects != null && rects.size() > 0) {
							for (int m = 0; m < rects.size(); m++) {
								if (rects.get(m).top < heightLine && rects.get(m).bottom > heightLine) {
									rect = rects.get(m);
									break;
								}
							}
						}
					}

				}
			}

		}
		else
		if (IsNotch()) {// 安卓获取刘海大小在9.0下无法获取，需要使用厂商方法
			// Below API 28 the size can't be read, so a notched device reports a fixed 80 in the
			// right slot, giving "0_80_0_0".
			rect.left = 0;
			rect.right = 80;
			rect.top = 0;
			rect.bottom = 0;
		}
		
		// Format is left_right_top_bottom joined by underscores.
		return rect.left+"_"+rect.right+"_"+rect.top+"_"+rect.bottom;
	}


	// Android官方判断方法
	public boolean IsNotch() {
		// On API 28 and above, returns true only when the cutout has at least one bounding rect.
		// Missing insets or a missing cutout give false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			SetFullScreen();
			WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
			if (windowInsets != null) {
				DisplayCutout displayCutout = windowInsets.getDisplayCutout();
				if (displayCutout != null) {
					List<Rect> rects = displayCutout.getBoundingRects();
					if (rects != null && rects.size() > 0) {
						return true;
					} else {
						return false;
					}
				}
			}
			return false;
		}
		else {
			// Short-circuits in this order, so later vendor checks are skipped once one returns
			// true.
			return (IsNotchAtOppo() || IsNotchAtHuawei(activity) || hasNotchAtVivo(activity) || IsNotchAtXiaomi());
		}
		
	}

	// 小米判断方法
	public boolean IsNotchAtXiaomi() {
		boolean ret = false;
		String manufacturer = android.os.Build.MANUFACTURER; // 获取厂商
		Class cls = null;
		int result = 0;
		// Only on devices reporting manufacturer "Xiaomi". It calls the hidden
		// SystemProperties.getInt through reflection, where 1 means notched. Any reflection error
		// leaves the result at 0.
		if ("Xiaomi".equals(manufacturer)) {
			try {
				ClassLoader cl = activity.getClassLoader();
				cls = cl.loadClass("android.os.SystemProperties"); // 动态加载类
				Method get = cls.getMethod("getInt", String.class, int.class); // 获取方法
				result = (Integer) get.invoke(cls, "ro.miui.notch", 0);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		}

		if (result == 1) {
			ret = true;
		}

		return ret;
	}

	// OPPO判断方法
	public boolean IsNotchAtOppo() {
		PackageManager pm = activity.getPackageManager();
		// Notch support is signalled by this system feature name on OPPO devices.
		return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	// Vivo判断方法
	public boolean hasNotchAtVivo(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> ftFeature = cl.loadClass("android.util.FtFeature");
			Method get = ftFeature.getMethod("isFeatureSupport", int.class);
			// Static method, so the receiver passed to invoke is ignored. Any exception, such as
			// the class being absent on non-Vivo devices, leaves false.
			ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
		} catch (Exception e) {

		}
		return ret;
	}

	// 华为判断方法
	public boolean IsNotchAtHuawei(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class<?> hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
			// As in the Vivo check, a missing class or method on other devices yields false.
			ret = (boolean) get.invoke(hwNotchSizeUtil);
		} catch (Exception e) {

		}
		return ret;
	}

	public int getNotchHeightAtXiaomi(Context context) {
		int result = 0;
		// Looks up the framework dimen "notch_height". Zero means it is undefined, and then 0
		// pixels is returned.
		int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
}
