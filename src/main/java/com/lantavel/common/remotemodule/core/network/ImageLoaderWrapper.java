package com.lantavel.common.remotemodule.core.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Universal Image Loader的封装
 */
public class ImageLoaderWrapper {

	private static final String TAG = ImageLoaderWrapper.class.getSimpleName();

	// 本地资源地址{drawable://包名+id}中包名与id的分隔符
	private static final String RES_SEPARATOR = "+";

	public static void init(Context context, int memoryCacheSize, int maxWidth, int maxHeight,
			int diskCacheSize, String cacheDir, Bitmap.Config config, BitmapDisplayer displayer,
			Drawable loadingImg, Drawable emptyUriImg, Drawable failImg) {
		ImageLoader loader = ImageLoader.getInstance();
		// A second init returns here, so the arguments of later calls are ignored until release is
		// called.
		if (loader.isInited()) {
			return;
		}
		// These become the default display options, which postDisplayTask uses because it passes
		// null options: images are cached in memory and on disk, and the given placeholders show
		// while loading, for an empty URI and on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImg)
				.showImageForEmptyUri(emptyUriImg)
				.showImageOnFail(failImg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(config)
				.displayer(displayer)
				.build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheSize(memoryCacheSize)
				.memoryCacheExtraOptions(maxWidth, maxHeight)
				.imageDownloader(new LocalResImageDownloader(context))
				.defaultDisplayImageOptions(options);
		// The disk cache lives in the folder cacheDir under the app's cache directory; if
		// LruDiskCache cannot be created, the exception is logged and the builder keeps the
		// library's default disk cache.
		try {
			builder.diskCache(new LruDiskCache(new File(context.getCacheDir(), cacheDir),
					new HashCodeFileNameGenerator(), diskCacheSize));
		} catch (Exception e) {
			Log.w(TAG, "create disk cache failed, use the default one: " + e);
		}
		loader.init(builder.build());
	}

	public static void postDisplayTask(String url, ImageView imageView,
			ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
		ImageLoader.getInstance().displayImage(url, imageView, null, listener, progressListener);
	}

	public static void cancelLoadTask(ImageView imageView) {
		ImageLoader.getInstance().cancelDisplayTask(imageView);
	}

	public static boolean isUrlFromDiskCache(String url) {
		// A URL counts as cached only when the disk cache maps it to a file that still exists.
		File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
		return file != null && file.exists();
	}

	/** 只有网络方面的原因才算是网络错误 */
	public static boolean isNetworkError(FailReason failReason) {
		// Any other failure type, such as a decoding error, returns false.
		if (failReason == null) {
			return false;
		}
		FailReason.FailType type = failReason.getType();
		return type == FailReason.FailType.IO_ERROR || type == FailReason.FailType.NETWORK_DENIED;
	}

	public static void pauseImageLoader() {
		ImageLoader.getInstance().pause();
	}

	public static void resumeImageLoader() {
		ImageLoader.getInstance().resume();
	}

	/** 释放后可以重新init */
	public static void release() {
		ImageLoader.getInstance().destroy();
	}

	/**
	 * 能够读取其它包资源的下载器：{drawable://包名+id}
	 */
	private static class LocalResImageDownloader extends BaseImageDownloader {

		public LocalResImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromDrawable(String imageUri, Object extra) {
			String res = Scheme.DRAWABLE.crop(imageUri);
			int index = res.lastIndexOf(RES_SEPARATOR);
			// Without a '+' the URI is a plain drawable id of this app and is left to the base
			// class.
			if (index < 0) {
				return super.getStreamFromDrawable(imageUri, extra);
			}
			try {
				Context pkgContext = context.createPackageContext(res.substring(0, index), 0);
				return pkgContext.getResources().openRawResource(
						Integer.parseInt(res.substring(index + 1)));
			} catch (Exception e) {
				Log.w(TAG, "open local res failed: " + imageUri + " " + e);
				// A missing package, a non-numeric id or an unknown resource is logged here and
				// gives a null stream.
				return null;
			}
		}
	}
}
