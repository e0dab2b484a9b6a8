package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.List;

final class LayoutChangeListener implements View.OnLayoutChangeListener
{
	
	@Override
	public final void onLayoutChange(View view,int left,int top,int right,int bottom,int oldLeft,int oldTop,int oldRight,int oldBottom)
	{
		try
		{
			List rt = CommandHandlers.prependArgs(args,new Object[]{this,view,left,top,right,bottom,oldLeft,oldTop,oldRight,oldBottom});
			if(async) fn.call(listener,ctx,rt);
			else ctx.post(new LayoutChangeTask(this,rt));
		}
		catch (Throwable t)
		{
			Logger.error(ctx.getLogTag(),decodeShifted(new int[]{},"",true).intern()+fn.getName(),t);
		}
	}
	
	// Decodes an obfuscated string from a rotated, shifted slice of the character table.
	private static String decodeShifted(int[] params,String bits,boolean reverse)
	{
		try
		{
			byte[] flags = bits != null ? bits.getBytes("ISO-8859-1") : null;
			String result;
			synchronized (ShiftDecodeState.lock) {
				int start = params[0];
				int length = params[1];
				int subtract = params[2];
				int rotation = params[3];
				char[] table = shiftTable;
				char[] out = new char[length];
				System.arraycopy(table, start, out, 0, length);
				if (flags != null) {
					char[] decoded = new char[length];
					ShiftDecodeState.index = 0;
					char previous = '\0';
					while (ShiftDecodeState.index < length) {
						if (flags[ShiftDecodeState.index] == 1) {
							decoded[ShiftDecodeState.index] = (char) ((out[ShiftDecodeState.index] << 1) + 1 - previous);
						} else {
							decoded[ShiftDecodeState.index] = (char) ((out[ShiftDecodeState.index] << 1) - previous);
						}
						previous = decoded[ShiftDecodeState.index];
						ShiftDecodeState.index++;
					}
					out = decoded;
				}
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(out, 0, copy, 0, length);
					int rest = length - rotation;
					System.arraycopy(copy, 0, out, rest, rotation);
					System.arraycopy(copy, rotation, out, 0, rest);
				}
				if (reverse) {
					char[] reversed = new char[length];
					ShiftDecodeState.index = 0;
					while (ShiftDecodeState.index < length) {
						reversed[ShiftDecodeState.index] = out[length - ShiftDecodeState.index - 1];
						ShiftDecodeState.index++;
					}
					out = reversed;
				}
				if (subtract > 0) {
					ShiftDecodeState.index = 0;
					while (ShiftDecodeState.index < length) {
						out[ShiftDecodeState.index] = (char) (out[ShiftDecodeState.index] - params[2]);
						ShiftDecodeState.index++;
					}
				}
				result = new String(out);
			}
			return result;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}
	
	// Rethrows the given throwable unchanged, checked or not.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
	private static char[] shiftTable = {};
	final ScriptFunction fn;
	private List args;
	private boolean async;
	private CommandHandlers owner;
	final CallListener listener;
	final BridgeContext ctx;
	LayoutChangeListener(CommandHandlers owner,List args,boolean async,ScriptFunction fn,CallListener listener,BridgeContext ctx)
	{	
		this.owner = owner;
		this.args = args;
		this.async = async;
		this.fn = fn;
		this.listener = listener;
		this.ctx = ctx;
	}
	
}
