/*
 * Loads drawable resources as bitmaps of an exact target size in two stages. A bounds-only decode
 * picks an integer sample size so the first real decode comes out near the target.
 * createScaledBitmap then stretches that result to the exact size, and the intermediate bitmap is
 * recycled. getBackground asks for a fixed background drawable at an explicit size, while
 * getScaledBitmap derives the size from the resource's own dimensions times a scale factor. Each
 * sampled decode is also recorded in two maps, and one shared instance is handed out by
 * getInstance.
 */
package com.evrotia.goscreenlock.theme.footplate2.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.evrotia.goscreenlock.theme.footplate2.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/** 
 * Bitmap管理类
 * 
 */
public final class BitmapCache
{
	/**
	 * Lazily created single instance, guarded by the synchronized getInstance.
	 */
	private static BitmapCache instance = null;

	private static Canvas sharedCanvas = null;

	protected int maxWidth = 0;
	protected int maxHeight = 0;

	/**
	 * Maps the resource id (as a String) to a SoftReference to its sampled bitmap, so the garbage
	 * collector may reclaim the pixels; decoding the same id again replaces the entry.
	 */
	private HashMap softCache = new HashMap(50);
	/**
	 * Reverse index from the bitmap's toString() to the same resource-id key stored in softCache.
	 */
	private HashMap bitmapKeys = new HashMap(50);

	private BitmapCache()
	{
	}

	/**
	 * Synchronized, so two threads making the first call cannot create two instances.
	 */
	public static synchronized BitmapCache getInstance()
	{
		if (instance == null)
		{
			instance = new BitmapCache();
		}

		return instance;
	}

	/**
	 * 分步解码（根据需要，将大图片解码为目标规格）
	 * 
	 * @param res
	 * @param resId
	 */
	@SuppressWarnings("unchecked")
	private Bitmap decodeSampled(Resources res, int resId, int targetWidth,
			int targetHeight)
	{
		Bitmap bitmap = null;
		if (res == null)
		{
			return null;
		}
		try
		{
			// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without allocating pixel memory.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			// 计算inSampleSize
			options.inSampleSize = computeSampleSize(options, targetWidth,
					targetHeight);
			// 使用上面计算好的options.inSampleSize，再次对位图进行解析
			options.inJustDecodeBounds = false;
			// Real decode, shrunk by the computed inSampleSize; it returns null if the resource
			// cannot be decoded.
			bitmap = BitmapFactory.decodeResource(res, resId, options);
			if (bitmap != null)
			{
				String key = String.valueOf(resId);
				if (this.softCache != null)
				{
					softCache.put(key, new SoftReference(bitmap));
				}

				if (this.bitmapKeys != null)
					bitmapKeys.put(bitmap.toString(), key);
			}
		}
		catch (OutOfMemoryError e)
		{
			// An out-of-memory error is logged and swallowed, so the caller just receives null.
			Log.e("BitmapManager", "OutOfMemoryError, resId:" + resId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	public final Bitmap getBackground(Resources res, int targetWidth,
			int targetHeight)
	{
		return decodeScaled(res, R.drawable.bg, targetWidth, targetHeight);
	}

	/**
	 * Samples first and then scales to exactly targetWidth by targetHeight; it returns null if res
	 * is null, decoding fails or scaling throws.
	 */
	private Bitmap decodeScaled(Resources res, int resId, int targetWidth,
			int targetHeight)
	{
		Bitmap tempBitmap = null;
		Bitmap scaledBitmap = null;
		if (res == null)
		{
			return null;
		}

		tempBitmap = decodeSampled(res, resId, targetWidth, targetHeight);
		if (tempBitmap != null)
		{
			try
			{
				// filter=true gives smoothed rather than nearest-pixel scaling.
				scaledBitmap = Bitmap.createScaledBitmap(tempBitmap,
						targetWidth, targetHeight, true);
			}
			catch (OutOfMemoryError ex)
			{
				ex.printStackTrace();
				scaledBitmap = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				scaledBitmap = null;
			}

			// When the sampled size already equals the target, createScaledBitmap can return the
			// same object; this guard keeps the bitmap being returned from being recycled.
			if (tempBitmap != scaledBitmap)
			{
				recycleBitmap(tempBitmap);
			}
		}

		return scaledBitmap;
	}

	/**
	 * 获取指定资源图片
	 * 
	 * @param res
	 *            资源
	 * @param resID
	 *            资源ID
	 * @param scale
	 *            缩放因子
	 * @return 缩放后的图片
	 */
	public final Bitmap getScaledBitmap(Resources res, int resID, float scale)
	{
		return getScaledBitmap(res, resID, scale, scale);
	}

	/**
	 * Reads the natural size first, e.g. 400x200 with scaleX 0.5 and scaleY 0.25 gives a target of
	 * 200x50; the int cast truncates fractions.
	 */
	public final Bitmap getScaledBitmap(Resources res, int resID, float scaleX,
			float scaleY)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resID, options);
		int targetWidth = (int) (options.outWidth * scaleX);
		int targetHeight = (int) (options.outHeight * scaleY);
		return decodeScaled(res, resID, targetWidth, targetHeight);
	}

	/**
	 * Sample size for 2000x1000 into 480x240: both ratios round to 4, and 2,000,000/16 = 125,000
	 * is within the cap 480*240*2 = 230,400, so the result is 4.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight)
	{
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// A non-positive target width or height means no sampling: decode at full size.
		if ((reqHeight <= 0) || (reqWidth <= 0))
		{
			return inSampleSize;
		}
		// An image already within the target in both dimensions keeps 1, since sampling can only
		// shrink.
		if ((height > reqHeight) || (width > reqWidth))
		{
			int ratioHeight = Math.round((float) height / (float) reqHeight);
			int ratioWidth = Math.round((float) width / (float) reqWidth);
			// Takes the smaller ratio so neither dimension falls below the target, e.g. 1000x1000
			// into 300x700 gives ratios 1 and 3, so 1.
			inSampleSize = ratioHeight < ratioWidth ? ratioHeight : ratioWidth;
			float totalPixels = width * height;
			// 2倍于步骤1中的宽度和高度
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			// Raises the sample size until the sampled pixel count is at most twice the target
			// area; continuing that example, 1,000,000 exceeds 420,000, then 1,000,000/4 = 250,000
			// fits, so 2.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
			{
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * 释放图片资源
	 * 
	 * @param bitmap
	 *            等待释放的资源
	 */
	public static void recycleBitmap(Bitmap bitmap)
	{
		// Skips null bitmaps and bitmaps already recycled, so it is harmless to call twice.
		if ((bitmap != null) && (!bitmap.isRecycled()))
		{
			bitmap.recycle();
		}
	}
}
