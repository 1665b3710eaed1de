package com.solmeren.app.asom.logic;

import java.util.Set;
import java.util.TreeSet;

/**
 * 音楽理論。
 * 
 * @see MusicCreator
 * 
 */
public class MusicTheory {
	
	/**
	 * Semitones of each tone name from C, in the lowest octave; a space is no tone name.
	 */
	private static final String TONE_NAMES = "C D EF G A B";
	
	/**
	 * Steps in semitones between the notes of a major scale.
	 */
	private static final int[] MAJOR_STEPS = {2, 2, 1, 2, 2, 2, 1};
	
	
	
	/**
	 * キーの長音階の音を取得する。
	 * 
	 * @param key キー名（"C" ... "B"、"#" か "b" を付けてもよい）
	 * @return MIDI note numbers of the key's major scale, ascending from the tonic in the lowest
	 * octave up to 127
	 * @throws IllegalArgumentException unknown key name
	 */
	public static Set<Integer> getMajorScaleNotes(String key) {
		
		if (null == key || !key.matches("[A-G][#b]?")) {
			
			throw new IllegalArgumentException("Unknown key: " + key);
		}
		
		// 主音
		int pitch = TONE_NAMES.indexOf(key.charAt(0)) + 12;
		if (key.endsWith("#")) {
			
			pitch++;
			
		} else if (key.endsWith("b")) {
			
			pitch--;
		}
		pitch %= 12;
		
		Set<Integer> notes = new TreeSet<Integer>();
		// Stops at the first pitch above 127. For A the notes are 9, 11, 13 ... 126.
		for (int step = 0; pitch <= 127; step++) {
			
			notes.add(pitch);
			pitch += MAJOR_STEPS[step % MAJOR_STEPS.length];
		}
		
		return notes;
	}

}
