/*
 * Loads bitmaps from the app's assets under the res/ folder and caches them in a static map keyed
 * by image name. getBmpRes serves cached entries directly and otherwise calls loadRes, then reads
 * the result back from the cache.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

class UIResource {

	// bitmap map,<String imageName,Bitmap bitmap>
	private static java.util.Map<String, Bitmap> mBmpRes = new HashMap<String, Bitmap>();
	private static String mPathHead = "res/";

	private static boolean loadRes(Context context, String imageName) {

		boolean ret = false;
		AssetManager assetManager = context.getAssets();

		try {
			InputStream inputStream;
			inputStream = assetManager.open(mPathHead + imageName);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			// A null result from decodeStream is still stored, so a name that opens but fails to
			// decode keeps returning null without a retry.
			mBmpRes.put(imageName, bitmap);
			ret = true;
		} catch (IOException e1) {

		}

		return ret;
	}

	public static Bitmap getBmpRes(Context context, String imageName) {

		Bitmap bmpRet = null;
		if (mBmpRes.containsKey(imageName)) {
			bmpRet = mBmpRes.get(imageName);
		} else {
			if (loadRes(context, imageName)) {
				// After a successful load the key is present, so this recursive call takes the
				// cache branch and recurses only once.
				bmpRet = getBmpRes(context, imageName);
			} else {
				bmpRet = null;
			}
		}
		return bmpRet;
	}

}
