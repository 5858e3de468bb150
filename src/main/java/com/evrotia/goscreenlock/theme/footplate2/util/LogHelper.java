/*
 * Error-logging helpers with a shared default tag: messages go to Log.e, a null message falls back
 * to printing the stack trace, and a null tag is replaced by the default.
 */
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

	public static void logError(String tag, String message)
	{
		if (tag == null)
		{
			tag = "Go Locker Theme name";
		}
		Log.e(tag, message);
	}
}
