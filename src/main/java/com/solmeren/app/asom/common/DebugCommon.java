/*
 * Writes debug traces to standard error, characters without a line break and strings with one.
 */
package com.solmeren.app.asom.common;

public class DebugCommon {
	
	public static void print(char input) {
		
		System.err.print(input);
	}

	public static void print(String input) {
		
		System.err.println(input);
	}

}
