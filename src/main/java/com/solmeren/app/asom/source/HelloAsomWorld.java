/*
 * Prints three fixed greeting lines to standard output when run as a program.
 */
package com.solmeren.app.asom.source;

public class HelloAsomWorld {

	public static void main(String[] args) {
		System.out.println("hello a source of music world!");
		System.out.println("こんにちは。ソース音楽の世界。");
		System.out.println("this source is music");
	}
}
