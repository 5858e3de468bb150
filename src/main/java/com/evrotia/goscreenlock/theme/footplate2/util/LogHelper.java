package com.evrotia.goscreenlock.theme.footplate2.util;

import android.util.Log;

public final class LogHelper
{
	public static void logError(Exception ex)
	{
		String output = ex.getMessage();
		if (output == null)
		{
			ex.printStackTrace();
		}
		else
		{
			Log.e("Go Locker Theme name", output);
		}
	}

	public static void logError(Error err)
	{
		String output = err.getMessage();
		if (output == null)
		{
			err.printStackTrace();
		}
		else
		{
			Log.e("Go Locker Theme name", output);
		}
	}

	public static void logError(String TAG, String message)
	{
		if (TAG == null)
		{
			TAG = "Go Locker Theme name";
		}
		Log.e(TAG, message);
	}
}
