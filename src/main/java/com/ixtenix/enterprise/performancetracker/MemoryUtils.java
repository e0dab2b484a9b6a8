/*
 * Reads process and system memory figures from the Linux proc files and caches them in static
 * fields. The getters return only these cached values. Callers must run the matching update method
 * first to refresh them. A value of -1 means the last read failed or no read has happened yet.
 */
package com.ixtenix.enterprise.performancetracker;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class MemoryUtils {

	/**
	 * statm reports counts in pages. Each count is multiplied by this size to turn it into bytes.
	 */
	static final int PAGE_SIZE = 4096;
	/**
	 * -1 marks "unknown": it is the state before the first update and after a failed one.
	 */
	static long lastVSS = -1;
	static long lastRSS = -1;
	static long lastFreeResidentSystemMemory = -1;

	public static void updateProcessMemoryInfo () {

		try {

			BufferedReader reader = new BufferedReader( new InputStreamReader(new FileInputStream("/proc/self/statm")));

			// /proc/pid/statm
			//          VmSize  VmRSS

			String line = reader.readLine();
			// The first two space-separated fields are total size and resident size. For example,
			// the line "12345 678 ..." gives vss = 12345*4096 = 50,565,120 bytes and rss =
			// 678*4096 = 2,777,088 bytes.
			int indexFirstSpace = line.indexOf(' ');
			int indexSecondSpace = line.indexOf(' ', indexFirstSpace+1);

			long vss = Long.parseLong(line.substring(0, indexFirstSpace))*PAGE_SIZE;
			long rss = Long.parseLong(line.substring(indexFirstSpace+1, indexSecondSpace))*PAGE_SIZE;

			lastVSS = vss;
			lastRSS = rss;

			reader.close();
		} catch (Exception e) {
			// Any read or parse error resets both values to -1, so stale figures are not kept.
			e.printStackTrace();
			lastVSS = -1;
			lastRSS = -1;
		}

	}

	public static void updateSystemMemoryInfo () {

		try {

			BufferedReader reader = new BufferedReader( new InputStreamReader(new FileInputStream("/proc/meminfo")));

			// MemAvailable: xxxxxxkB

			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Only the first line starting with "MemAv" is used.
				if (line.startsWith("MemAv")) {

					// take the first run of digits on the line (value in kB)

					int length = line.length();
					int firstDigitIndex = -1;
					int lastDigitIndex = -1;
					// Finds the first run of digits. lastDigitIndex is the first non-digit after
					// that run, which makes it the exclusive end for substring. For example,
					// "MemAvailable:    123456 kB" gives "123456", and 123456*1024 = 126,418,944
					// bytes. If digits run to the end of the line, lastDigitIndex stays -1.
					// substring then throws, and the catch block stores -1.
					for (int i = 0; i < length; i++) {
						if ( Character.isDigit(line.charAt(i)) && (firstDigitIndex == -1) )
							firstDigitIndex = i;
						if (firstDigitIndex != -1 && (!Character.isDigit(line.charAt(i)) ) ) {
							lastDigitIndex = i;
							break;
						}
					}

					lastFreeResidentSystemMemory = ( Long.parseLong(line.substring(firstDigitIndex, lastDigitIndex))*1024 );
					// If no line matches, the loop ends without writing, and the previous value is
					// kept.
					break;
				}
			}

			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			lastFreeResidentSystemMemory = -1;
		}

	}

	/**
	 * Returns the cached value from the last updateProcessMemoryInfo call; it does not read the
	 * file.
	 */
	public static long getProcessVSS() {
		return lastVSS;
	}

	public static long getProcessRSS() {
		return lastRSS;
	}

	public static long getFreeResidentSystemMemory() {
		return lastFreeResidentSystemMemory;
	}
}
