/*
 * Collects the bridge commands that script code calls to build and install listeners, tasks,
 * proxies and WebView helpers. Every command takes the BridgeContext and a positional argument
 * list. Each create method wraps a ScriptFunction and its extra arguments into a platform or
 * wrapper callback, then logs and returns null if the arguments cannot be read. The set and bind
 * methods read a target and a handler, then install the handler either directly or inside a
 * trampoline that posts it to the context, depending on an optional boolean argument. The three
 * private decoders share static tables and each guards its loop index with its own lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CommandHandlers extends BaseBridgeHandler
{
	/**
	 * Character table and key read by decodeXor.
	 */
	private static char[] xorChars = {};
	private static long xorKey = -3966336812630069395L;
	/**
	 * Together with decodeFromBytes, selects which input decodeTable reads: bytes are checked
	 * first, then chars, and the int codes are used only when both flags are false.
	 */
	private static boolean decodeFromChars = true;
	private static boolean decodeFromBytes = true;
	private static int tableShift = 122;
	private static char[] tableChars = {};
	
	// Lets the listener classes of this package build their call arguments.
	static List prependArgs(List list,Object[] values) {
		return buildArgs(list,values);
	}
	
	/**
	 * Argument 0 names the function to look up in the context, and the optional argument 1 is a
	 * list that is copied, so later changes to the caller's list do not reach the task. Returns
	 * null when no function has that name.
	 */
	public final DeferredTask createCallback(BridgeContext c,List<Object> args,CallListener callListener) {
		ScriptFunction fn = c.findFunction(getArg(args,0,String.class));
		List list = new ArrayList();
		if(args.size() > 1) list.addAll(getArg(args,1,List.class));
		if(fn != null) return new CallbackTask(list,fn,callListener,c);
		return null;
	}
	
	public static Object cancelCallback(BridgeContext c,List<Object> args) {
		// Hands the task given as argument 0 to the bridge's register method.
		DeferredTask task = getArg(args,0,DeferredTask.class);
		c.getBridge().register(task);
		return null;
	}
	
	public static Object releaseCallback(BridgeContext c,List<Object> args) {
		DeferredTask task = getArg(args,0,DeferredTask.class);
		c.getBridge().unregister(task);
		return null;
	}
	
	/**
	 * The returned handler calls fn with itself, the wrapper and the clicked view, followed by the
	 * extra list from argument 1. If the function or the list cannot be read, the failure is
	 * logged and null is returned.
	 */
	public final Object createClickListener(final BridgeContext c,List<Object> args,final CallListener callListener) {
		try
		{
			final ScriptFunction fn = getFunction(c,args,0);
			final List list = getList(args,1);
			return new ClickListenerWrapper.ClickHandler(){
				@Override
				public final void handleClick(ClickListenerWrapper wrapper,View view) {
					fn.call(callListener,c,buildArgs(list,this,wrapper,view));
				}
				
			};
		}
		catch (Exception e)
		{
			// The log text comes from decodeXor, with its offset, key and length computed from
			// platform calls.
			Logger.error(c.getLogTag(),decodeXor(View.MeasureSpec.makeMeasureSpec(0, 0),
					(char) (61167 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
					(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34).intern(),e);
		}
		return null;
	}
	
	public final Object bindClickListener(BridgeContext c,List<Object> args) {
		View view = getArg(args,0,View.class);
		ClickListenerWrapper.ClickHandler handler = getArg(args,1,ClickListenerWrapper.ClickHandler.class);
		// A true value in argument 2 installs the handler as it is. When the argument is missing
		// or false, the handler is wrapped in a ClickTrampoline and runs later through the
		// context.
		if(!hasTrueArg(args,2)) c.getBridge().setClickListener(view,new ClickTrampoline(c,handler));
		else c.getBridge().setClickListener(view,handler);
		return null;
	}
	
	public static View.OnClickListener getClickListener(BridgeContext c,List<Object> args) {
		View view = getArg(args,0,View.class);
		return c.getBridge().getClickListener(view);
	}
	
	/**
	 * Unlike the click handler, this one returns the script result as a boolean, so the script
	 * decides whether the touch is consumed.
	 */
	public final Object createTouchListener(final BridgeContext c,List<Object> args,final CallListener callListener) {
		try
		{
			final ScriptFunction fn = getFunction(c,args,0);
			final List list = getList(args,1);
			return new TouchListenerWrapper.TouchCallback(){
				@Override
				public final boolean handleTouch(TouchListenerWrapper wrapper,View view,MotionEvent event) {
					return fn.call(callListener,c,buildArgs(list,this,wrapper,view,event)).toBoolean();
				}
				
			};
		}
		catch (Exception e)
		{
			String tag = c.getLogTag();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 33;
			char key = (char) (TextUtils.indexOf("", "", 0, 0) + 39814);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Logger.error(tag,decodeXor(offset,key,34 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(),e);
		}
		return null;
	}
	
	public final Object bindTouchListener(BridgeContext c,List<Object> args) {
		View view;
		TouchListenerWrapper.TouchCallback handler;
		if(!false) {
			// The view comes from argument 0, the handler from argument 1, and the direct-install
			// flag from argument 2.
			view = getArg(args,0,View.class);
			handler = getArg(args,1,TouchListenerWrapper.TouchCallback.class);
			if(hasTrueArg(args,2)) {
				c.getBridge().setTouchListener(view,handler);
				return null;
			}
		}
		else {
			view = getArg(args,1,View.class);
			handler = getArg(args,0,TouchListenerWrapper.TouchCallback.class);
			if(hasTrueArg(args,2)) {
				c.getBridge().setTouchListener(view,handler);
				return null;
			}
		}
		// A TouchTrampoline always returns false, so a touch installed this way is never reported
		// as consumed, whatever the script handler later returns.
		c.getBridge().setTouchListener(view,new TouchTrampoline(c,handler));
		return null;
	}
	
	public static View.OnTouchListener getTouchListener(BridgeContext c,List<Object> args) {
		View view = getArg(args,0,View.class);
		return c.getBridge().getTouchListener(view);
	}
	
	/**
	 * The returned handler calls fn with itself, the wrapper and the MediaPlayer, followed by the
	 * extra list from argument 1.
	 */
	public final Object createPreparedListener(final BridgeContext c,List<Object> args,final CallListener callListener) {
		try
		{
			final ScriptFunction fn = getFunction(c,args,0);
			final List list = getList(args,1);
			return new PreparedListenerWrapper.PreparedHandler(){
				@Override
				public final void handlePrepared(PreparedListenerWrapper wrapper,MediaPlayer player) {
					fn.call(callListener,c,buildArgs(list,this,wrapper,player));
				}
				
			};
		}
		catch (Exception e)
		{
			String tag = c.getLogTag();
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Logger.error(tag,decodeXor((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 67,
					(char) ((ViewConfiguration.getTapTimeout() >> 16) + 44335),
					(ViewConfiguration.getScrollBarSize() >> 8) + 44).intern(),e);
		}
		return null;
	}
	
	/**
	 * Builds arguments in the same order as the prepared listener: handler, wrapper, player, then
	 * the extras.
	 */
	public final Object createCompletionListener(final BridgeContext c,List<Object> args,final CallListener callListener) {
		try
		{
			final ScriptFunction fn = getFunction(c,args,0);
			final List list = getList(args,1);
			return new CompletionListenerWrapper.CompletionHandler(){
				@Override
				public final void handleCompletion(CompletionListenerWrapper wrapper,MediaPlayer player) {
					fn.call(callListener,c,buildArgs(list,this,wrapper,player));
				}
				
			};
		}
		catch (Exception e)
		{
			String tag = c.getLogTag();
			long elapsedRealtime = SystemClock.elapsedRealtime();
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			Logger.error(tag,decodeXor(199 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
					(char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 60626),
					47 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(),e);
		}
		return null;
	}
	
	/**
	 * Builds arguments in the same order as the prepared listener: handler, wrapper, player, then
	 * the extras. On failure it logs and returns null.
	 */
	public final Object createSeekListener(final BridgeContext c,List<Object> args,final CallListener callListener) {
		try
		{
			final ScriptFunction fn = getFunction(c,args,0);
			final List list = getList(args,1);
			return new SeekCompleteListenerWrapper.SeekCompleteHandler(){
				@Override
				public final void handleSeekComplete(SeekCompleteListenerWrapper wrapper,MediaPlayer player) {
					fn.call(callListener,c,buildArgs(list,this,wrapper,player));
				}
				
			};
		}
		catch (Exception e)
		{
			String tag = c.getLogTag();
			int offset = 152 - TextUtils.indexOf("", "", 0);
			char key = (char) TextUtils.getCapsMode("", 0, 0);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Logger.error(tag,decodeXor(offset,key,(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 46).intern(),e);
		}
		return null;
	}
	
	public final Object setErrorListener(BridgeContext c,List<Object> args) {
		MediaPlayer player;
		InfoListenerWrapper.ErrorHandler handler;
		if(!true) {
			player = getArg(args,0,MediaPlayer.class);
			handler = getArg(args,0,InfoListenerWrapper.ErrorHandler.class);
			if(hasTrueArg(args,5)) {
				c.getBridge().setErrorListener(player,handler);
				return null;
			}
		}
		else {
			// The player comes from argument 0, the handler from argument 1, and the
			// direct-install flag from argument 2.
			player = getArg(args,0,MediaPlayer.class);
			handler = getArg(args,1,InfoListenerWrapper.ErrorHandler.class);
			if(hasTrueArg(args,2)) {
				c.getBridge().setErrorListener(player,handler);
				return null;
			}
		}
		// An ErrorTrampoline returns false right away, so the handler's own boolean result never
		// reaches the player.
		c.getBridge().setErrorListener(player,new ErrorTrampoline(c,handler));
		return null;
	}
	
	public final Object setSeekListener(BridgeContext c,List<Object> args) {
		MediaPlayer player = getArg(args,0,MediaPlayer.class);
		SeekCompleteListenerWrapper.SeekCompleteHandler handler = getArg(args,1,SeekCompleteListenerWrapper.SeekCompleteHandler.class);
		if(hasTrueArg(args,2)) c.getBridge().setSeekListener(player,handler);
		else c.getBridge().setSeekListener(player,new SeekTrampoline(c,handler));
		return null;
	}
	
	/**
	 * Reads a CompletionHandler from argument 1 and installs it as the player's completion
	 * listener, wrapping it in a PreparedTrampoline unless argument 2 is true.
	 */
	public final Object bindPreparedListener(BridgeContext c,List<Object> args) {
		MediaPlayer player = getArg(args,0,MediaPlayer.class);
		CompletionListenerWrapper.CompletionHandler handler = getArg(args,1,CompletionListenerWrapper.CompletionHandler.class);
		if(hasTrueArg(args,2)) c.getBridge().setCompletionListener(player,handler);
		else c.getBridge().setCompletionListener(player,new PreparedTrampoline(c,handler));
		return null;
	}
	
	/**
	 * Reads a PreparedHandler from argument 1 and installs it as the player's prepared listener,
	 * wrapping it in a CompletionTrampoline unless argument 2 is true.
	 */
	public final Object bindCompletionListener(BridgeContext c,List<Object> args) {
		MediaPlayer player = getArg(args,0,MediaPlayer.class);
		PreparedListenerWrapper.PreparedHandler handler = getArg(args,1,PreparedListenerWrapper.PreparedHandler.class);
		if(hasTrueArg(args,2)) c.getBridge().setPreparedListener(player,handler);
		else c.getBridge().setPreparedListener(player,new CompletionTrampoline(c,handler));
		return null;
	}
	
	/**
	 * The script receives the handler, wrapper, player, what and extra, followed by the extras,
	 * and its boolean result is returned to the wrapper.
	 */
	public final Object createErrorListener(final BridgeContext c,List<Object> args,final CallListener callListener) {
		try
		{
			final ScriptFunction fn = getFunction(c,args,0);
			final List list = getList(args,1);
			return new InfoListenerWrapper.ErrorHandler(){
				@Override
				public final boolean handleInfo(InfoListenerWrapper wrapper,MediaPlayer player,int what,int extra) {
					return fn.call(callListener,c,buildArgs(list,this,wrapper,player,what,extra)).toBoolean();
				}
				
			};
		}
		catch (Exception e)
		{
			String tag = c.getLogTag();
			int offset = 112 - Color.green(0);
			char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			Logger.error(tag,decodeXor(offset,key,41 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(),e);
		}
		return null;
	}
	
	public final Object createGestureListener(BridgeContext c,List<Object> args,CallListener callListener) {
		try
		{
			ScriptFunction fn = getFunction(c,args,0);
			List list = getList(args,1);
			// Argument 2 becomes the listener's async flag. When it is true, the function is
			// called directly on the event thread and its result is returned. When it is false,
			// the call is posted and false is returned.
			boolean async = hasTrueArg(args,2);
			return new GestureListener(this,list,async,fn,callListener,c);
		}
		catch (Exception e)
		{
			String tag = c.getLogTag();
			int offset = 34 - (ViewConfiguration.getScrollBarSize() >> 8);
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			Logger.error(tag,decodeXor(offset,(char) (39813 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
					(ViewConfiguration.getWindowTouchSlop() >> 8) + 34).intern(),e);
		}
		return null;
	}
	
	public final Object createReceiver(BridgeContext c,List<Object> args,CallListener callListener) {
		try
		{
			ScriptFunction fn = getFunction(c,args,0);
			List list = getList(args,1);
			boolean async = hasTrueArg(args,2);
			// Argument 2 becomes the receiver's async flag. When it is false, each broadcast is
			// posted as a ReceiverTask.
			return new ReceiverBroadcast(this,async,fn,callListener,c,list);
		}
		catch (Exception e)
		{
			Logger.error(c.getLogTag(),decodeXor((android.os.Process.myTid() >> 22) + 283,(char) (60404 - Color.blue(0)),
					TextUtils.getOffsetBefore("", 0) + 32).intern(),e);
		}
		return null;
	}
	
	public final Object createLayoutListener(BridgeContext c,List<Object> args,CallListener callListener) {
		try
		{
			ScriptFunction fn = getFunction(c,args,0);
			List list = getList(args,1);
			boolean async = hasTrueArg(args,2);
			// Argument 2 becomes the listener's async flag, in the same way as for the gesture and
			// receiver listeners.
			return new LayoutChangeListener(this,list,async,fn,callListener,c);
		}
		catch (Exception e)
		{
			Logger.error(c.getLogTag(),decodeXor((KeyEvent.getMaxKeyCode() >> 16) + 246,(char) (ViewConfiguration.getEdgeSlop() >> 16),
					37 - Color.blue(0)).intern(),e);
		}
		return null;
	}
	
	public final Object createProxyObject(BridgeContext c,List<Object> args) {
		Class type = getArg(args,0,Class.class);
		Object target = getArg(args,1,Object.class);
		// Argument 2, the invert flag, defaults to false, and argument 3, the name, defaults to
		// the simple name of the interface type. Both defaults are used only when the list is too
		// short to hold them.
		boolean invert = (args.size() > 2)? getArg(args,2,Boolean.class):false;
		String name = (args.size() > 3)? getArg(args,3,String.class):type.getSimpleName();
		return ProxyUtils.createProxy(type,target,new ProxyTrampoline(this,name,invert,c));
	}
	
	public static boolean isTruthy(List<Object> args) {
		// Returns true only when argument 0 is a proxy, as decided by ProxyUtils.
		return ProxyUtils.isProxy(getArg(args,0,Object.class));
	}
	
	public static WebViewMonitor createWebLoader(List<Object> args) throws UnsupportedEncodingException {
		// The constant false condition makes the second call the one used, which passes false as
		// the last argument to getInstance.
		if(false) return WebViewMonitor.getInstance(getArg(args,0,WebView.class),decodeTable(37 - Gravity.getAbsoluteGravity(1, 0),null,null,"").intern(),true);
		else return WebViewMonitor.getInstance(getArg(args,0,WebView.class),decodeTable(Gravity.getAbsoluteGravity(0, 0) + 127,null,null,"").intern(),false);
	}
	
	public static WebViewClient getWebViewClient(List<Object> args) {
		WebView view = getArg(args,0,WebView.class);
		return ExternalUrlHandler.getClient(view);
	}
	
	public static WebChromeClient getWebChromeClient(List<Object> args) {
		WebView view;
		if(!true) view = getArg(args,1,WebView.class);
		else view = getArg(args,0,WebView.class);
		return ExternalUrlHandler.getChromeClient(view);
	}
	
	public static Object getSupplierValue(List<Object> args) {
		ValueSupplier supplier = getArg(args,0,ValueSupplier.class);
		// A null supplier gives null instead of failing.
		if(supplier != null) return supplier.getValue();
		return null;
	}
	
	public static Object startLoading(List<Object> args) {
		// Calls attachClient on the monitor given as argument 0.
		getArg(args,0,WebViewMonitor.class).attachClient();
		return null;
	}
	
	public static Object stopLoading(List<Object> args) {
		// Calls attachChromeClient on the monitor given as argument 0.
		getArg(args,0,WebViewMonitor.class).attachChromeClient();
		return null;
	}
	
	/**
	 * The fixed values come first and the tail list is appended after them. For example,
	 * buildArgs([a, b], h, w, v) gives [h, w, v, a, b]. A null tail adds nothing, and the result
	 * is always a new mutable list.
	 */
	private static List<Object> buildArgs(List<Object> tail,Object... args) {
		List rt = new ArrayList(Arrays.asList(args));
		if(!(tail == null)) rt.addAll(tail);
		return rt;
	}
	
	private static boolean hasTrueArg(List<Object> args,int index) {
		// An index past the end counts as false, so trailing flags can be left out of the argument
		// list.
		if(args.size() > index && getArg(args,index,Boolean.class).booleanValue()== true) return true;
		return false;
	}
	
	// Decodes an obfuscated string by xor-ing a slice of the character table.
	private static String decodeXor(int offset,char key,int length) {
		String s;
		synchronized (XorDecodeState.lock) {
			char[] out = new char[length];
			XorDecodeState.index = 0;
			while (XorDecodeState.index < length) {
				// Each output char at position i is table[offset + i] xor-ed with i * xorKey and
				// with key, then cut down to 16 bits.
				out[XorDecodeState.index] = (char) (int) (xorChars[XorDecodeState.index + offset] ^ XorDecodeState.index * xorKey ^ key);
				XorDecodeState.index++;
			}
			s = new String(out);
		}
		return s;
	}
	
	// Decodes an obfuscated string by looking its codes up, in reverse order, in the character table.
	private static String decodeTable(int offset,int[] codes,String chars,String bytes) throws UnsupportedEncodingException {
		byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
		char[] charCodes = chars != null ? chars.toCharArray() : null;
		String s;
		synchronized (TableDecodeState.lock) {
			char[] table = tableChars;
			int shift = tableShift;
			if (decodeFromBytes) {
				// Codes are read from last to first, so the output comes out reversed. The byte
				// path adds offset to each code, while the char and int paths subtract it. Each
				// path then subtracts tableShift from the table entry it finds.
				char[] out = new char[TableDecodeState.length = byteCodes.length];
				TableDecodeState.index = 0;
				while (TableDecodeState.index < TableDecodeState.length) {
					out[TableDecodeState.index] = (char) (table[byteCodes[TableDecodeState.length - 1 - TableDecodeState.index] + offset] - shift);
					TableDecodeState.index++;
				}
				return new String(out);
			}
			if (decodeFromChars) {
				char[] out = new char[TableDecodeState.length = charCodes.length];
				TableDecodeState.index = 0;
				while (TableDecodeState.index < TableDecodeState.length) {
					out[TableDecodeState.index] = (char) (table[charCodes[TableDecodeState.length - 1 - TableDecodeState.index] - offset] - shift);
					TableDecodeState.index++;
				}
				return new String(out);
			}
			char[] out = new char[TableDecodeState.length = codes.length];
			TableDecodeState.index = 0;
			while (TableDecodeState.index < TableDecodeState.length) {
				out[TableDecodeState.index] = (char) (table[codes[TableDecodeState.length - 1 - TableDecodeState.index] - offset] - shift);
				TableDecodeState.index++;
			}
			s = new String(out);
		}
		return s;
	}
	
	public final Object createAttachListener(BridgeContext c,List<Object> args,CallListener callListener) throws UnsupportedEncodingException {
		try
		{
			// The attach function comes from argument 0, the detach function from argument 1, the
			// extra list from argument 2, and the async flag from argument 3.
			ScriptFunction attachFn = getFunction(c,args,0);
			ScriptFunction detachFn = getFunction(c,args,1);
			List list = getList(args,2);
			boolean async = hasTrueArg(args,3);
			return new AttachListener(this,attachFn,detachFn,list,async,callListener,c);
		}
		catch (Exception e)
		{
			Logger.error(c.getLogTag(),decodeTable(127 - (ViewConfiguration.getEdgeSlop() >> 16),null,null,"").intern(),e);
		}
		return null;
	}
}
