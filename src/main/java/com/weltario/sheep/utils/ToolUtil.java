/*
 * Static helpers for an Android app: dp and pixel conversion, screen size, millisecond durations
 * shown as clock text or Chinese 时分秒 text, money formatting, an emptiness test for strings, and
 * placing the current time relative to a time range. Display density and screen size are cached in
 * static fields on first use and shared by every later call. The duration formatters split time
 * with the same millisecond constants.
 */
package com.weltario.sheep.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具类
 */
public class ToolUtil {
	/**
	 * Zero means not yet read; dp2px and px2dp both fill it once from the first Context they get,
	 * and ignore later contexts.
	 */
	private static float sDensity;
	private static int sScreenWidth;
	private static int sScreenHeight;
	private static final int ONE_SECOND = 1000;
	private static final int ONE_MIN = 60 * ONE_SECOND;
	private static final int ONE_HOUR = 60 * ONE_MIN;
	private static final int ONE_DAY = 24 * ONE_HOUR;

	/**
	 * Adding 0.5 before truncation rounds to nearest, e.g. density 2.75 and 10 dp give 27.5 + 0.5
	 * = 28 px.
	 */
	public static int dp2px(Context pContext, int dp) {
		if (sDensity == 0) {
			sDensity = pContext.getResources().getDisplayMetrics().density;
		}
		return (int) (dp * sDensity + 0.5f);
	}

	/**
	 * Hours appear only when non-zero, while minutes and seconds are always two digits: 3,725,000
	 * ms gives 01:02:05 and 65,000 ms gives 01:05.
	 */
	public static String formatTime(long time) {
		StringBuilder sb = new StringBuilder();
		int hour = (int) (time / ONE_HOUR);
		int min = (int) ((time % ONE_HOUR) / ONE_MIN);
		int sec = (int) (time % ONE_MIN) / ONE_SECOND;
		if (hour != 0) {
			if (hour < 10) {
				sb.append("0").append(hour).append(":");
			} else {
				sb.append(hour).append(":");
			}
		}

		if (min == 0) {
			sb.append("00:");
		} else if (min < 10) {
			sb.append("0").append(min).append(":");
		} else {
			sb.append(min).append(":");
		}

		if (sec == 0) {
			sb.append("00");
		} else if (sec < 10) {
			sb.append("0").append(sec);
		} else {
			sb.append(sec);
		}
		return sb.toString();
	}

	/**
	 * Unlike formatTime, hours are always shown, so 65,000 ms gives 00时01分05秒.
	 */
	public static String formatTimeChinese(long time) {
		StringBuilder sb = new StringBuilder();
		int hour = (int) (time / ONE_HOUR);
		int min = (int) ((time % ONE_HOUR) / ONE_MIN);
		int sec = (int) (time % ONE_MIN) / ONE_SECOND;

		if (hour == 0) {
			sb.append("00时");
		} else if (hour < 10) {
			sb.append("0").append(hour).append("时");
		} else {
			sb.append(hour).append("时");
		}

		if (min == 0) {
			sb.append("00分");
		} else if (min < 10) {
			sb.append("0").append(min).append("分");
		} else {
			sb.append(min).append("分");
		}

		if (sec == 0) {
			sb.append("00秒");
		} else if (sec < 10) {
			sb.append("0").append(sec).append("秒");
		} else {
			sb.append(sec).append("秒");
		}

		return sb.toString();
	}

	/**
	 * Whole days by truncating division, unpadded: 90,000,000 ms gives 1.
	 */
	public static String getDay(long time) {
		StringBuilder sb = new StringBuilder();
		int d = (int) (time / ONE_DAY);
		if (d == 0) {
			sb.append("0");
		} else if (d < 10) {
			sb.append(d);
		} else {
			sb.append(d);
		}
		return sb.toString();
	}

	/**
	 * Total hours rather than hours within a day, padded to two digits: 90,000,000 ms gives 25.
	 */
	public static String getHours(long time) {
		StringBuilder sb = new StringBuilder();
		int hour = (int) (time / ONE_HOUR);
		if (hour == 0) {
			sb.append("00");
		} else if (hour < 10) {
			sb.append("0").append(hour);
		} else {
			sb.append(hour);
		}
		return sb.toString();
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Context pContext) {
		// Cached after the first non-zero read, so later calls return that value whatever Context
		// is passed.
		if (sScreenHeight == 0) {
			sScreenHeight = pContext.getResources().getDisplayMetrics().heightPixels;
		}
		return sScreenHeight;
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context pContext) {
		if (sScreenWidth == 0) {
			sScreenWidth = pContext.getResources().getDisplayMetrics().widthPixels;
		}
		return sScreenWidth;
	}

	/**
	 * Truncates toward zero at two decimals before formatting, so 3.999 gives 3.99 instead of
	 * 4.00.
	 */
	public static String getTwoPointText(Double dmoney) {
		BigDecimal bigdmoney = BigDecimal.valueOf(dmoney);

		DecimalFormat df = new DecimalFormat("0.00");
		String result = df.format(bigdmoney.setScale(2, BigDecimal.ROUND_DOWN));
		return result;

	}

	public static boolean isEmpty(String str) {
		// After trimming, blank text and the literal word null also count as empty, so " null "
		// returns true.
		if (str == null || str.trim().equals("") || str.trim().equals("null")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据指定的时间区间，判断当前时间处于上述时间区间的哪个时间段
	 *
	 * @param timeRange :符合以下格式：
	 *                  I: 14:00-15:00 即小时区间
	 *                  II:12:14:00-12:15:00 即表示为 日 时 分 的时间段
	 *                  III:16:17:14:00-16:17:15:00 即表示为 年 月 日 时 分 的时间段
	 * @return -2 非法参数（时间段格式不符合要求）
	 * -1 已过了该时间段
	 * 0 正处于该时间段
	 * 1 未到该时间段
	 * @throws IllegalArgumentException
	 */
	public static int isInTime(String timeRange) throws IllegalArgumentException {
		if (!TextUtils.isEmpty(timeRange) && timeRange.contains("-") && timeRange.contains(":")) {
			String[] times = timeRange.split("-");
			// The number of colon fields in the start picks the pattern: 2 gives HH:mm, 3 gives
			// dd:HH:mm, and 5 gives yy:MM:dd:HH:mm. Any other count leaves sdf null, giving -2.
			// The current time is formatted and reparsed through the same pattern, so only those
			// fields are compared.
			boolean onlyHM_Type = times[0].split(":").length == 2;
			boolean containD_Type = times[0].split(":").length == 3;
			boolean containY_Type = times[0].split(":").length == 5;

			SimpleDateFormat sdf = null;
			if (containD_Type) {
				sdf = new SimpleDateFormat("dd:HH:mm", Locale.getDefault());
			} else if (containY_Type) {
				sdf = new SimpleDateFormat("yy:MM:dd:HH:mm", Locale.getDefault());
			} else if (onlyHM_Type) {
				sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			}

			if (sdf != null) {
				String curTimeStr = sdf.format(new Date(System.currentTimeMillis()));//获取当前时间字符串
				long curTimestamp; //当前时间戳
				long beginTimestamp;//起始时间戳
				long endTimestamp;//	结束时间戳
				try {
					curTimestamp = sdf.parse(curTimeStr).getTime();
					beginTimestamp = sdf.parse(times[0]).getTime();
					// An end containing 00:00 becomes 23:59 of the same day, so 22:00-00:00 stays
					// open until the day ends instead of ending before it starts.
					if(times[1].contains("00:00") && containD_Type){
						times[1] = times[1].split(":")[0]+":23:59";
					} else if(times[1].contains("00:00") && containY_Type){
						times[1] = times[1].split(":")[0]+":"+ times[1].split(":")[1]+":"+times[1].split(":")[2]+":23:59";
					} else if(times[1].contains("00:00") && onlyHM_Type){
						times[1] = "23:59";
					}
					endTimestamp = sdf.parse(times[1]).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
					return -2;
				}
				// If the end precedes the start, only -1 or 1 can result.
				if (curTimestamp >= endTimestamp) {
					return -1;
				} else if (curTimestamp < endTimestamp && curTimestamp >= beginTimestamp) {
					return 0;
				} else if (curTimestamp < beginTimestamp) {
					return 1;
				}
			}
		}
		return -2;
	}

	/**
	 * Same cached density and rounding as dp2px: 28 px at density 2.75 gives 10.18 + 0.5,
	 * truncated to 10.
	 */
	public static int px2dp(Context pContext, int px) {
		if (sDensity == 0) {
			sDensity = pContext.getResources().getDisplayMetrics().density;
		}
		return (int) (px / sDensity + 0.5f);
	}
	/**
	 * Pattern # drops decimals using DecimalFormat's default half-even rounding, so 2.5 gives 2
	 * and 3.5 gives 4.
	 */
	public static String getZeroPointText(Double dmoney) {
		DecimalFormat   df  =new   DecimalFormat("#");
		String result =df.format(dmoney);
		return result;
	}

	public static String getZeroPointMoney(float money) {

		DecimalFormat   df  =new   DecimalFormat("#");
		String result =df.format(money);
		return result;

	}
}
