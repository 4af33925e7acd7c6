/*
 * Wraps a Volley request queue and a small file cache of JSON objects behind one process-wide
 * instance, and passes every result to the registered RemoteResponseListener objects. Each network
 * GET carries its own callback objects that remember the URL and call the synchronized dispatch
 * methods. Cache writes and reads are posted as messages to a background HandlerThread; a read
 * result is then posted to a main-looper handler, so onCacheResponse runs on the UI thread. Each
 * cached object lives in a file named by the URL's hashCode inside the "remote" folder of the app
 * cache directory. After release() the queue and handlers are null, so the guarded post methods do
 * nothing and getInstance builds a fresh instance.
 */
package com.lantavel.common.remotemodule.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lantavel.common.remotemodule.core.utils.Utils;
import com.lantavel.common.utilsmodule.StoreUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RemoteInteractor {
	
	/**
	 * Also used, with the instance hashCode, to name the background work thread.
	 */
	private static final String TAG = RemoteInteractor.class.getSimpleName();
	
	/**
	 * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
	 * built instance.
	 */
	private static volatile RemoteInteractor sInstance = null;
	
	public static final String CACHE_PATH = "remote";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes, passed as the limit when the cache folder is checked at
	 * construction.
	 */
	public static final long CACHE_SIZE = 5*1024*1024; //5MB
	
	private RequestQueue mRequestQueue = null;
	private Context mContext = null;
	
	/**
	 * Work codes are 10000 and 10001 and the UI code is 20000; each handler only accepts its own
	 * codes and returns false for any other.
	 */
	private static final int MSG_WORK_BASE = 9999;
	private static final int MSG_WORK_CACHE_JSON = MSG_WORK_BASE + 1;
	private static final int MSG_WORK_GET_CACHE_JSON = MSG_WORK_BASE + 2;
	
	private static final int MSG_UI_BASE = 19999;
	private static final int MSG_UI_DISPATCH_CACHE_EVENT = MSG_UI_BASE + 1;
	
	
	/**
	 * Guarded by the instance lock: add, remove, release and all three dispatch methods are
	 * synchronized on this object.
	 */
	private ArrayList<RemoteResponseListener> mListeners = null;
	
	private Handler mUIHandler = null;
	private Handler mWorkHandler = null;
	private HandlerThread mWorkThread = null;
	
	
	/**
	 * Double-checked locking: the lock is taken only while no instance exists, and the context
	 * argument is used only by the call that creates the instance.
	 */
	public static RemoteInteractor getInstance(Context context) {
		if (sInstance == null) {
			synchronized (RemoteInteractor.class) {
				if (sInstance == null) {
					sInstance = new RemoteInteractor(context);
				}
			}
		}
		return sInstance;
	}
	
	private RemoteInteractor(Context context) {
		// The application context is kept so the long-lived singleton holds no Activity.
		mContext = context.getApplicationContext();
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(mContext);
		}
		mListeners = new ArrayList<RemoteInteractor.RemoteResponseListener>();
		
		// Runs once per instance, so the cache folder is checked against CACHE_SIZE before any new
		// file is written.
		StoreUtils.checkDirSizeLimit(resovleCachePath(), 
				CACHE_SIZE, true);
		initHandler();
	}
	
	/**
	 * Resolves to "<cacheDir>/remote"; getCacheJson builds the same path inline, so both must
	 * change together.
	 */
	private String resovleCachePath() {
		return mContext.getCacheDir().toString() + File.separator + CACHE_PATH;
	}
	
	private void initHandler() {
		if (mWorkThread == null) {
			// The hashCode suffix gives an instance created after release() a thread name distinct
			// from the old one.
			mWorkThread = new HandlerThread(TAG + "-" + hashCode());
			mWorkThread.start();
			
			mWorkHandler = new Handler(mWorkThread.getLooper(), new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					// Returning false for an unknown code leaves the message to the Handler's own
					// handleMessage.
					boolean ret = true;
					switch (msg.what) {
					case MSG_WORK_CACHE_JSON:
						CacheParams params = (CacheParams)msg.obj;
						onWorkCacheJson(params.url, params.json);
						break;
					case MSG_WORK_GET_CACHE_JSON:
						onWorkGetCacheJson((String)msg.obj);
						break;
					default:
						ret = false;
						break;
					}
					return ret;
				}
			});
		}
		
		if (mUIHandler == null) {
			mUIHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					boolean ret = true;
					switch (msg.what) {
					case MSG_UI_DISPATCH_CACHE_EVENT:
						CacheParams params = (CacheParams)msg.obj;
						dispatchCacheResponseEvent(params.url, params.json);
						break;

					default:
						ret = false;
						break;
					}
					return ret;
				}
			});
		}
	}
	
	private void onWorkCacheJson(String url, JSONObject json) {
		cacheJson(url, json);
	}
	
	/**
	 * Runs on the work thread, so the file read stays off the UI thread; json is null on a miss
	 * and is still dispatched.
	 */
	private void onWorkGetCacheJson(String url) {
		JSONObject json = getCacheJson(url);
		// release() can null the handler from another thread, in which case the result is dropped.
		if (mUIHandler != null) {
			Message msg = mUIHandler.obtainMessage(
					MSG_UI_DISPATCH_CACHE_EVENT, 
					new CacheParams(url, json));
			mUIHandler.sendMessage(msg);
		}
	}
	
	/** Cache a json object in file **/
	public boolean cacheJson(String url, JSONObject raw) {
		if (url != null && raw != null) {
			String file = resovleCachePath() + File.separator 
					+ url.hashCode();
			File f = new File(file);
			
			//check file and dir
			if (!StoreUtils.checkFileDirExisted(file)) {
				Log.w(TAG, "create cache file for: " 
						+ file + " failed !");
			} else {
				//write json to file
				OutputStream os = null;
				OutputStreamWriter osw = null;
				try {
					os = new FileOutputStream(f, false);
					osw = new OutputStreamWriter(os);
					
					// The whole object is serialized to one string and written with the platform
					// default charset, matching how getCacheJson decodes it.
					final String strBuffer = raw.toString();
					osw.write(strBuffer, 0, strBuffer.length());
					
					osw.flush();
					os.flush();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				} finally {
					if (osw != null) {
						try {
							osw.close();
						} catch (Exception e) {}
					}
					if (os != null) {
						try {
							os.close();
						} catch (Exception e) {}
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/** Get a json object by a given url **/
	public JSONObject getCacheJson(String url) {
		JSONObject ret = null;
		if (url != null) {
			String file = mContext.getCacheDir().toString() + File.separator 
					+ CACHE_PATH + File.separator + url.hashCode();
			File f = new File(file);
			
			InputStream is = null;
			try {
				is = new FileInputStream(f);
				// For a local file available() reports the remaining byte count, so one read is
				// meant to fill the buffer with the whole file.
				final int len = is.available();
				
				if (len > 0) {
					byte[] buffer = new byte[is.available()];
					is.read(buffer, 0, len);
					String strBuffer = new String(buffer);
					
					// parse json
					JSONTokener tokener = new JSONTokener(strBuffer);
					ret = new JSONObject(tokener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {}
				}
			}
		}
		return ret;
	}
	
	/** Should be called before instance destroyed **/
	public synchronized void release() {
		mListeners.clear();
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue = null;
		}
		if (mWorkThread != null) {
			mWorkThread.quit();
		}
		mWorkThread = null;
		mWorkHandler = null;
		mUIHandler = null;
		
		sInstance = null;
	}
	
	public synchronized void addListener(RemoteResponseListener listener) {
		// Duplicates by equals are ignored, so a listener is called once per event.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}
	
	public synchronized void removeListener(RemoteResponseListener listener) {
		mListeners.remove(listener);
	}
	
	public void postGetJsonArrayRequest(String url) {
		postGetJsonArrayRequest(url, true, true);
	}
	
	/**
	 * A false flag passes a null Volley listener, so that outcome is never dispatched. The request
	 * is tagged with its URL, so cancelRequest(url) cancels every pending request for that URL.
	 */
	public void postGetJsonArrayRequest(String url, 
			boolean needResponse, boolean needErrorResponse) {
		if (mRequestQueue != null) {
			if (Utils.isDebugBuild()) {
				Log.i(TAG, "post a get json array request: " + url);
			}
			JsonArrayResponseListenerImpl responseListener = null;
			ErrorResponseListenerImpl errorResponseListener = null;
			if (needResponse) {
				responseListener = new JsonArrayResponseListenerImpl(url);
			}
			if (needErrorResponse) {
				errorResponseListener = new ErrorResponseListenerImpl(url);
			}
			JsonArrayRequest request = new JsonArrayRequest(
					Request.Method.GET, 
					url, null, responseListener, errorResponseListener);
			request.setTag(url);
			mRequestQueue.add(request);
		}
	}
	
	public void postGetJsonObjectRequest(String url) {
		postGetJsonObjectRequest(url, true, true);
	}
	
	/**
	 * Same flow as the array variant, but the response reaching onResponse is a JSONObject.
	 */
	public void postGetJsonObjectRequest(String url,
			boolean needResponse, boolean needErrorResponse) {
		if (Utils.isDebugBuild()) {
			Log.i(TAG, "post a get json object request: " + url);
		}
		JsonObjectResponseListenerImpl responseListener = null;
		ErrorResponseListenerImpl errorResponseListener = null;
		if (needResponse) {
			responseListener = new JsonObjectResponseListenerImpl(url);
		}
		if (needErrorResponse) {
			errorResponseListener = new ErrorResponseListenerImpl(url);
		}
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, 
				url, null, responseListener, errorResponseListener);
		request.setTag(url);
		mRequestQueue.add(request);
	}
	
	public void postGetStringRequest(String url) {
		postGetStringRequest(url, true, true);
	}
	
	public void postGetStringRequest(String url, 
			boolean needResponse, boolean needErrorResponse) {
		if (mRequestQueue != null) {
			if (Utils.isDebugBuild()) {
				Log.i(TAG, "post a get string request: " + url);
			}
			StringResponseListenerImpl responseListener = null;
			ErrorResponseListenerImpl errorResponseListener = null;
			if (needResponse) {
				responseListener = new StringResponseListenerImpl(url);
			}
			if (needErrorResponse) {
				errorResponseListener = new ErrorResponseListenerImpl(url);
			}
			StringRequest request = new StringRequest(
					Request.Method.GET, 
					url, responseListener, errorResponseListener);
			request.setTag(url);
			mRequestQueue.add(request);
		}
	}
	
	/**
	 * The tag is the URL given to a post method; any exception, including on a released queue, is
	 * swallowed.
	 */
	public void cancelRequest(String tag) {
		if (Utils.isDebugBuild()) {
			Log.i(TAG, "cancel a request: " + tag);
		}
		try {
			mRequestQueue.cancelAll(tag);
		} catch (Exception e) {}
	}
	
	/** Notice: never run time costing operation in the ui thread **/
	public void postCacheJson(String url, JSONObject json) {
		if (mWorkHandler != null) {
			Message msg = mWorkHandler.obtainMessage(
					MSG_WORK_CACHE_JSON, 
					new CacheParams(url, json));
			mWorkHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The result arrives later through onCacheResponse on the main thread, possibly as null.
	 */
	public void postGetCacheJson(String url) {
		if (mWorkHandler != null) {
			Message msg = mWorkHandler.obtainMessage(
					MSG_WORK_GET_CACHE_JSON, 
					url);
			mWorkHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Iterates over a copy so a listener may add or remove listeners from inside its callback; the
	 * lock is reentrant, so those calls from the same thread do not block.
	 */
	private synchronized void dispatchResponseEvent(String requestUrl, 
			Object response) {
		for (RemoteResponseListener listener : new ArrayList<RemoteResponseListener>(mListeners)) {
			if (listener != null) {
				listener.onResponse(requestUrl, response);
			}
		}
	}
	
	private synchronized void dispatchCacheResponseEvent(String requestUrl, 
			Object response) {
		for (RemoteResponseListener listener : new ArrayList<RemoteResponseListener>(mListeners)) {
			if (listener != null) {
				listener.onCacheResponse(requestUrl, response);
			}
		}
	}
	
	private synchronized void dispatchErrorResponseEvent(String requestUrl, 
			VolleyError error) {
		for (RemoteResponseListener listener : new ArrayList<RemoteResponseListener>(mListeners)) {
			if (listener != null) {
				listener.onErrorResponse(requestUrl, error);
			}
		}
	}
	
	/**
	 * Volley's listener receives only the body, so each request gets its own object holding the
	 * URL to report it with.
	 */
	private class JsonArrayResponseListenerImpl implements Response.Listener<JSONArray> {

		private String mRequestUrl = null;
		
		public JsonArrayResponseListenerImpl(String requestUrl) {
			mRequestUrl = requestUrl;
		}
		
		@Override
		public void onResponse(JSONArray jsonResponse) {
			dispatchResponseEvent(mRequestUrl, jsonResponse);
		}
		
	}
	
	private class JsonObjectResponseListenerImpl implements Response.Listener<JSONObject> {

		private String mRequestUrl = null;
		
		public JsonObjectResponseListenerImpl(String requestUrl) {
			mRequestUrl = requestUrl;
		}
		
		@Override
		public void onResponse(JSONObject jsonResponse) {
			dispatchResponseEvent(mRequestUrl, jsonResponse);
		}
		
	}
	
	private class StringResponseListenerImpl implements Response.Listener<String> {

		private String mRequestUrl = null;
		
		public StringResponseListenerImpl(String requestUrl) {
			mRequestUrl = requestUrl;
		}
		
		@Override
		public void onResponse(String stringResponse) {
			dispatchResponseEvent(mRequestUrl, stringResponse);
		}
		
	}
	
	private class ErrorResponseListenerImpl implements Response.ErrorListener {

		private String mRequestUrl = null;
		
		public ErrorResponseListenerImpl(String requestUrl) {
			mRequestUrl = requestUrl;
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			dispatchErrorResponseEvent(mRequestUrl, error);
		}
		
	}
	
	/**
	 * response is a JSONArray, JSONObject or String depending on which post method was used; for
	 * onCacheResponse it is a JSONObject or null.
	 */
	public static interface RemoteResponseListener {
		public void onResponse(String requestUrl, Object response);
		public void onCacheResponse(String requestUrl, Object response);
		public void onErrorResponse(String requestUrl, VolleyError error);
	}
	
	/**
	 * Carries url and json together in Message.obj, for cache writes and for read results.
	 */
	private class CacheParams {
		public String url = null;
		public JSONObject json = null;
		public CacheParams(String url, JSONObject json) {
			this.url = url;
			this.json = json;
		}
	}
}
