/*
 * Builds statistics records and sends them through StatisticsManager. uploadBoxStartStat and
 * uploadGameStats are throttled: they need a connected network and skip when the last send, stored
 * in Preferences, was less than 8 hours ago. The game path drains counters kept in Preferences,
 * uploads one record for each nonzero count and resets that count to "0". The event methods (exit,
 * cut in, cut out, finish, share, tools) send one record at once, with no network or time check.
 * Each record is a "||"-joined line from buildStatMessage, built from static device fields that
 * initDeviceInfo reloads whenever isDeviceInfoReady finds any field missing.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.Log;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.evrotia.goscreenlock.theme.footplate2.R;
import com.evrotia.goscreenlock.theme.footplate2.game.GameInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public final class StatUploader
{
	/**
	 * Cached device fields; an empty string (or versionCode 0) means not loaded yet.
	 */
	private static String androidId = "";
	private static int versionCode = 0;
	private static String versionName = "";
	private static String countryCode = "";
	private static String uid = "";
	private static String deviceChannel = ""; // 渠道

	// 上传启动盒子统计数据
	public static void uploadBoxStartStat(Context context)
	{
		Log.i("Go Locker Theme name", "UPLOAD19");
		if (context == null)
		{
			return;
		}
		// 断网的话直接不上传盒子统计
		if (!isNetworkAvailable(context))
		{
			return;
		}
		// 盒子启动有间隔时间需要。
		long now = System.currentTimeMillis();
		long lastTime = getStoredTime(context, 35);
		// 28,800,000 ms is 8 hours. A lastTime of 0 (never stored or unparsable) or a time
		// difference of zero or less (clock moved back) does not block, so the upload proceeds.
		if (lastTime != 0 && now - lastTime < 28800000L && now - lastTime > 0)
		{
			return;
		}

		StatisticsManager.getInstance(context).uploadStartInfo(
				"63",
				readUid(context),
				"-1");
		// The time is stored only after the upload call is issued, so an early return leaves the
		// next attempt unthrottled.
		saveTime(context, 35, now);
	}

	/**
	 * 按间隔上传各入口的游戏统计
	 * 
	 * @param context
	 */
	public static void uploadGameStats(Context context)
	{
		if (context == null)
		{
			return;
		}
		// 断网的话直接不上传41统计
		if (!isNetworkAvailable(context))
		{
			return;
		}
		// 上传有间隔时间需要。
		long now = System.currentTimeMillis();
		long lastTime = getStoredTime(context, 36);
		if (lastTime != 0 && now - lastTime < 28800000L && now - lastTime > 0)
		{
			return;
		}
		// Device fields must be loaded before any record is built, or the messages would carry
		// empty fields.
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}
		uploadEntryStats(context, 1);
		uploadEntryStats(context, 2);
		// One timestamp covers both entries, so they are always uploaded together.
		saveTime(context, 36, now);
	}

	/**
	 * 上传指定入口累计的计数并清零
	 * 
	 * @param context
	 * @param entryId
	 */
	private static void uploadEntryStats(Context context, int entryId)
	{
		Log.i("Go Locker Theme name", "upload41Info: entryId" + entryId);
		// 入口1的计数项偏移4位
		int idOffset = 0;
		// Entry 1 reads slots 43 to 46; every other entry, such as 2, reads slots 39 to 42.
		if (entryId == 1)
		{
			idOffset = 4;
		}
		String tmp = Preferences.getValue(context, 39 + idOffset);
		// A non-numeric stored value makes parseInt throw, which aborts the remaining counters for
		// this entry.
		if (Integer.parseInt(tmp) > 0)
		{
			String message = buildStatMessage("run_game",
					Integer.parseInt(tmp), entryId, 0, 0, "", "");
			StatisticsManager.getInstance(context.getApplicationContext())
					.uploadStaticData(message);
			// The counter is reset only after its record has been handed to StatisticsManager.
			Preferences.setValue(context, 39 + idOffset, "0");
		}

		tmp = Preferences.getValue(context, 40 + idOffset);
		if (Integer.parseInt(tmp) > 0)
		{
			sendPlayStat(context, Integer.parseInt(tmp), entryId, 1);
			Preferences.setValue(context, 40 + idOffset, "0");
		}

		// Slot 42+offset is sent as mode 2 and slot 41+offset as mode 3, so slot order and mode
		// order differ here.
		tmp = Preferences.getValue(context, 42 + idOffset);
		if (Integer.parseInt(tmp) > 0)
		{
			sendPlayStat(context, Integer.parseInt(tmp), entryId, 2);
			Preferences.setValue(context, 42 + idOffset, "0");
		}

		tmp = Preferences.getValue(context, 41 + idOffset);
		if (Integer.parseInt(tmp) > 0)
		{
			sendPlayStat(context, Integer.parseInt(tmp), entryId, 3);
			Preferences.setValue(context, 41 + idOffset, "0");
		}
	}

	/**
	 * @param context
	 * @param entryId
	 */
	private static void sendPlayStat(Context context, int num, int entryId,
			int gameMode)
	{
		// The count travels in the successGames field and the game mode in the itemType field.
		String message = buildStatMessage("play", num, entryId, gameMode, 0,
				"", "");
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);
	}

	/**
	 * 上传退出统计
	 * 
	 * @param context
	 */
	public static void uploadExitStat(Context context, int entryId, String extra)
	{
		Log.i("Go Locker Theme name", "upload41Exit");
		if (context == null)
		{
			return;
		}
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}

		// Sends immediately, with no network check and no throttle; extra goes into the homeType
		// field.
		String message = buildStatMessage("end", 1, entryId, 0, 0, extra, "");
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);
	}

	/**
	 * 上传切入统计
	 * 
	 * @param context
	 */
	public static void uploadCutInStat(Context context, int entryId, int difficulty) {
		Log.i("Go Locker Theme name", "upload41CutIn");
		if (context == null)
		{
			return;
		}
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}

		// The difficulty is carried in the count field, not the itemType field.
		String message = buildStatMessage("cut_in", difficulty, entryId, 0, 0,
				"", "");
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);
	}

	/**
	 * 上传游戏完成状态
	 */
	public static void uploadFinishStat(Context context, int entryId, int difficulty, String usedHint, String obtainedScore)
	{
		Log.i("Go Locker Theme name", "upload41Finish");
		if (context == null)
		{
			return;
		}
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}

		// Difficulty goes in itemType and goToWhere is 1; usedHint and obtainedScore fill the last
		// two fields.
		String message = buildStatMessage("finish", 1, entryId, difficulty, 1,
				usedHint, obtainedScore);
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);
	}

	/**
	 * 上传分享成功统计
	 * 
	 * @param context
	 */
	public static void uploadShareStat(Context context, int entryId,
			int difficulty)
	{
		Log.i("Go Locker Theme name", "upload41Share");
		if (context == null)
		{
			return;
		}
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}
		// goToWhere 2 with the difficulty in itemType.
		String message = buildStatMessage("share_success", 1, entryId,
				difficulty, 2, "", "");
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);

	}

	/**
	 * 上传道具统计
	 * 
	 * @param context
	 * @param entryId
	 * @param remainNum 当前剩余的提示数目
	 */
	public static void uploadToolsStat(Context context, int entryId, int remainNum, String score,
			String extra)
	{
		Log.i("Go Locker Theme name", "upload41Tools");
		if (context == null)
		{
			return;
		}
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}
		// The remaining hint count goes in itemType, and score and extra fill the last two fields.
		String message = buildStatMessage("tool", 1, entryId, remainNum, 2,
				score, extra);
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);

	}

	/**
	 * 上传切出统计
	 * 
	 * @param context
	 * @param entryId
	 */
	public static void uploadCutOutStat(Context context, int entryId, String backHome)
	{
		Log.i("Go Locker Theme name", "upload41CutOut");
		if (context == null)
		{
			return;
		}
		if (!isDeviceInfoReady())
		{
			initDeviceInfo(context.getApplicationContext());
		}

		String message = buildStatMessage("cut_out", 1, entryId, 0, 0,
				backHome, "");
		StatisticsManager.getInstance(context.getApplicationContext())
				.uploadStaticData(message);

	}

	/**
	 * 初始化设备与用户信息
	 */
	private static void initDeviceInfo(Context context)
	{
		if (context == null)
		{
			return;
		}
		// 版本号信息
		try
		{
			// If the package lookup fails, the version fields keep their old values;
			// isDeviceInfoReady then stays false, so this method runs again on every event.
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = pi.versionCode;
			versionName = pi.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		// AnroidId信息
		androidId = context != null ? Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID)
				: null;
		// 用户国家代码信息
		countryCode = getCountryCode(context);
		// 渠道uid
		uid = readUid(context);
		deviceChannel = StatisticsManager.getChannel(context);
	}

	/**
	 * 判断标识是否已经初始化
	 */
	private static boolean isDeviceInfoReady()
	{
		// True only when all five string fields are non-empty and versionCode is non-zero; a
		// device whose country or Android id comes back empty triggers a reload on every call.
		return (androidId != null && !androidId.equals(""))
				&& (versionName != null && !versionName.equals(""))
				&& (countryCode != null && !countryCode.equals("")
				&& (uid != null && !uid.equals(""))
				&& (deviceChannel != null && !deviceChannel.equals(""))
				&& (versionCode != 0));
	}

	/**
	 * 拼装统计数据字符串
	 * 
	 * @return String
	 */
	private static String buildStatMessage(String action, int successGames,
			int itemId, int itemType, int goToWhere, String homeType,
			String snsClicked)
	{
		// kk is the 1 to 24 hour-of-day field.
		String formatTime = (String) DateFormat.format(
				"yyyy-MM-dd kk:mm:ss", Calendar.getInstance());
		StringBuffer builder = new StringBuffer();
		// Gives 18 fields: a leading 41 followed by fields 1 to 17. Example: action "play", count
		// 3, entry 2, mode 1 gives "41||id||time||163||
		// ||play||3||CC||uid||code||name||2||1||0||0||channel||||".
		builder.append(41).append("||")
				.append(androidId).append("||") // 1
				.append(formatTime).append("||") // 2
				.append(163).append("||") // 3
				.append(" ").append("||") // 4
				.append(action).append("||") // 5
				.append(successGames).append("||") // 6
				.append(countryCode).append("||") // 7
				.append(uid).append("||") // 8
				.append(versionCode).append("||") // 9
				.append(versionName).append("||") // 10
				.append(itemId).append("||") // 11
				.append(itemType).append("||") // 12
				.append(goToWhere).append("||") // 13
				.append("0").append("||") // 14
				.append(deviceChannel).append("||") // 15
				.append(homeType).append("||") // 16
				.append(snsClicked); // 17
		return builder.toString();
	}

	/**
	 * 获取国家代码信息
	 */
	private static String getCountryCode(Context context)
	{
		String value = null;
		try
		{
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
			{
				// Uses the SIM country, upper-cased; any failure or an empty value falls back to
				// the default locale's country.
				value = tm.getSimCountryIso().toUpperCase();
			}
		}
		catch (Throwable e)
		{
		}
		if (value == null || value.equals(""))
		{
			value = Locale.getDefault().getCountry();
		}
		return value;
	}

	/**
	 * 读渠道Uid
	 */
	private static String readUid(Context context)
	{
		// "200" is kept only if reading the raw resource throws an IOException.
		String result = "200";
		InputStream inputStream = context.getResources()
				.openRawResource(R.raw.uid);
		try
		{
			String tempString = "";
			byte[] readBuffer = new byte[1024];
			// A single read of at most 1024 bytes; only the bytes actually read are copied and
			// converted with the default charset.
			int len = inputStream.read(readBuffer);
			byte[] valueBytes = new byte[len];
			for (int j = 0; j < len; j++)
			{
				valueBytes[j] = readBuffer[j];
			}
			tempString = new String(valueBytes);
			tempString.trim();
			// Strips every whitespace character, including inner spaces and newlines, not just the
			// ends.
			result = tempString.replaceAll("[\\s]*", "");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 判断network是否可用
	 */
	private static boolean isNetworkAvailable(Context context)
	{
		boolean result = false;
		if (context != null)
		{
			// 确认当前是否有网络
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null)
			{
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// Requires an active network that reports itself connected; a null context or a
				// null service yields false.
				if (info != null && info.isConnected())
				{
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 获取间隔时间
	 */
	private static long getStoredTime(Context context, int index)
	{
		long value = 0;
		if (context != null)
		{
			String valueString = Preferences.getValue(context, index);
			try {
				// A missing or non-numeric value leaves 0, which the throttle checks treat as
				// never sent.
				value = Long.parseLong(valueString);
			} catch (Exception ex) {

			}
		}
		return value;
	}

	/**
	 * 存储间隔时间
	 */
	private static void saveTime(Context context, int index, long time)
	{
		if (context != null)
		{
			Preferences.setValue(context,
					index, String.valueOf(time));
			Log.i("Go Locker Theme name", "index=" + index + " ;time = " + time);
		}
	}

	/**
	 * 尝试提高道具数目
	 * 
	 * @param context
	 * @return
	 */
	public static boolean tryIncrementPropNum(Context context,int timeSlot)
	{
		boolean favor = false;
		long now = System.currentTimeMillis();
		long lastTime = getStoredTime(context, timeSlot);
		// 86,400,000 ms is 24 hours; a difference of zero or less, or a missing time (0), also
		// grants the prop.
		if (now - lastTime >= 86400000L || now - lastTime <= 0)
		{
			// 时间超过24小时，把道具数目+1
			favor = true;
			String value = Preferences.getValue(context, 33);
			Log.i("Go Locker Theme name", "propNum =" + value);
			// Reloads the shared GameInfo.propCount from slot 33 before adding one, so the static
			// copy matches the stored value.
			GameInfo.propCount = Integer.parseInt(value);
			GameInfo.propCount++;
			Preferences.setValue(context, 33, String.valueOf(GameInfo.propCount));
			// Saving the time restarts the 24-hour window for this slot.
			StatUploader.saveTime(context, timeSlot, now);
		}
		return favor;
	}

	/**
	 * 提高计数器
	 * 
	 * @param context
	 */
	public static void incrementCounter(Context context, int index)
	{
		String result = Preferences.getValue(context, index);
		int value = 0;
		try
		{
			// A missing or non-numeric value counts as 0, so the first increment stores "1".
			value = Integer.parseInt(result);
		} catch (Exception e) {
		}
		value++;
		Preferences.setValue(context, index, String.valueOf(value));
	}

}
