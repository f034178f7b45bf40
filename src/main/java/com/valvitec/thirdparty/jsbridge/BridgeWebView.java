/*
 * A WebView with a message bridge in both directions. Native calls become JSON messages that are
 * handed to the page's _fromNative through javascript: URLs. Until the first onPageLoaded injects
 * the bridge script, messages wait in pending; after that they go out at once. The page calls
 * native code through the WVJBNative object, whose methods post their work to the main thread, so
 * handlers and the callback map are used only there. Native callbacks wait in callbacks under
 * "native_N" ids until the page replies with the matching id.
 */
package com.valvitec.thirdparty.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持 JS 与本地互相调用的 WebView。
 * 页面调用 WebViewJavascriptBridge.callHandler(name, data, callback) 时交给 registerHandler 注册的处理者
 * （未注册则交给 setDefaultHandler 的处理者）；本地 callHandler(name, data, callback) 调用页面
 * WebViewJavascriptBridge.registerHandler 注册的函数，其返回值经 callback 回到本地。
 */
public class BridgeWebView extends WebView {

	/**
	 * Defines window.WebViewJavascriptBridge once per page. Page callbacks get "js_N" ids, and an
	 * empty id means no reply is wanted. The script fires WebViewJavascriptBridgeReady so page
	 * code can wait for the bridge.
	 */
	static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
			+ "var h={},c={},n=0,N=window.WVJBNative;"
			+ "window.WebViewJavascriptBridge={registerHandler:function(k,f){h[k]=f;},"
			+ "callHandler:function(k,d,f){var id='';if(f){id='js_'+(++n);c[id]=f;}N.send(k,d==null?'':String(d),id);},"
			+ "_fromNative:function(m){if(m.responseId){var f=c[m.responseId];if(f){f(m.data);delete c[m.responseId];}return;}"
			+ "var f=h[m.handlerName];var r=function(d){if(m.callbackId)N.response(m.callbackId,d==null?'':String(d));};"
			+ "if(f)f(m.data,r);else r('');}};"
			+ "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

	private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
	private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
	private BridgeHandler defaultHandler = new DefaultHandler();
	/**
	 * Messages held until the bridge script is injected. Setting this to null in onPageLoaded
	 * switches dispatch to sending directly.
	 */
	private List<String> pending = new ArrayList<String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Counter for native callback ids. It only grows, so each key put in callbacks by this view is
	 * new.
	 */
	private long uniqueId = 0;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// JavaScript must be enabled for the injected script and the WVJBNative interface to work.
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new NativeSide(), "WVJBNative");
		setWebViewClient(new BridgeWebViewClient(this));
	}

	public void setDefaultHandler(BridgeHandler handler) {
		this.defaultHandler = handler;
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		// A null handler is ignored, and a second registration under the same name replaces the
		// first.
		if (handler != null) {
			handlers.put(handlerName, handler);
		}
	}

	/**
	 * 调用页面注册的函数；页面加载完成前的调用在注入脚本后依次发出
	 */
	public void callHandler(String handlerName, String data, CallBackFunction callBack) {
		JSONObject m = new JSONObject();
		try {
			m.put("handlerName", handlerName);
			m.put("data", data);
			if (callBack != null) {
				// Only calls with a callback get an id. The page sends that id back as responseId.
				String id = "native_" + (++uniqueId);
				callbacks.put(id, callBack);
				m.put("callbackId", id);
			}
		} catch (JSONException e) {
			return;
		}
		dispatch(m.toString());
	}

	void onPageLoaded() {
		// The script is injected on every page finish; it returns early if the bridge already
		// exists.
		loadUrl(BRIDGE_JS);
		// The queue is detached before the loop, so each dispatch inside it sends directly instead
		// of queuing again.
		List<String> waiting = pending;
		pending = null;
		if (waiting != null) {
			for (String m : waiting) {
				dispatch(m);
			}
		}
	}

	private void dispatch(String message) {
		if (pending != null) {
			pending.add(message);
		} else {
			// The message is a JSON object literal, so it is also valid JavaScript as the call's
			// argument.
			loadUrl("javascript:WebViewJavascriptBridge._fromNative(" + message + ");");
		}
	}

	/** 页面侧通过 window.WVJBNative 调用，转到主线程处理 */
	class NativeSide {
		@JavascriptInterface
		public void send(final String handlerName, final String data, final String callbackId) {
			// JavascriptInterface methods run on a WebView background thread. Posting moves the
			// handler lookup and any reply onto the main thread.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					BridgeHandler h = handlers.get(handlerName);
					if (h == null) {
						h = defaultHandler;
					}
					// Reached only when setDefaultHandler was given null and no handler is
					// registered under the name.
					if (h == null) {
						return;
					}
					h.handler(data, new CallBackFunction() {
						@Override
						public void onCallBack(String response) {
							// An empty callbackId means the page passed no callback, so the reply
							// is dropped.
							if (callbackId == null || callbackId.length() == 0) {
								return;
							}
							JSONObject m = new JSONObject();
							try {
								m.put("responseId", callbackId);
								m.put("data", response);
							} catch (JSONException e) {
								return;
							}
							dispatch(m.toString());
						}
					});
				}
			});
		}

		@JavascriptInterface
		public void response(final String callbackId, final String data) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// remove lets each callback fire at most once; an unknown or repeated id is
					// ignored.
					CallBackFunction f = callbacks.remove(callbackId);
					if (f != null) {
						f.onCallBack(data);
					}
				}
			});
		}
	}
}
