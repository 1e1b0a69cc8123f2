/*
 * Caches decoded resource bitmaps in a static map keyed by resource ID. Repeated requests for an
 * ID return the same Bitmap object, and entries are never removed.
 */
package com.galnotor.mynamelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class ImageFactory {

	static private HashMap<Integer, Bitmap> hashMap = new HashMap<>();

	public static Bitmap getBitmap(int id, Context context) {

		if (hashMap.containsKey(id)) {

			return hashMap.get(id);

		} else {

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					id);

			hashMap.put(id, bitmap);

			return hashMap.get(id);

		}
	}
}
