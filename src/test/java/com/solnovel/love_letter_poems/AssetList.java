package com.solnovel.love_letter_poems;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Mends the host: Robolectric's AssetManager.list on an apk also names the files of sub-folders
 * ("hearts/red_circle.png" under "image"), where a device names only the folder ("hearts").
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetList extends ShadowArscAssetManager14 {
	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		Set<String> names = new TreeSet<>();
		for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
			names.add(name.split("/")[0]);
		}
		return names.toArray(new String[0]);
	}
}
