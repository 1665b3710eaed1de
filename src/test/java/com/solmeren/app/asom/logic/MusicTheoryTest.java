/*
 * Checks the major scale sets: the tonic sits in the lowest octave, the top note stays below 128,
 * enharmonic keys agree, and an unknown name is refused.
 */
package com.solmeren.app.asom.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class MusicTheoryTest {

	@Test
	public void theScaleRisesFromTheTonicInTheLowestOctave() {
		// A is 9, and steps 2, 2, 1, 2, 2, 2, 1 give 9, 11, 13, 14, 16, 18, 20, 21; the last note
		// under 128 is 126.
		Set<Integer> notes = MusicTheory.getMajorScaleNotes("A");
		assertEquals(Arrays.asList(9, 11, 13, 14, 16, 18, 20, 21), Arrays.asList(notes.toArray()).subList(0, 8));
		assertEquals(Integer.valueOf(126), notes.toArray()[notes.size() - 1]);
	}

	@Test
	public void sharpsAndFlatsMoveTheTonic() {
		List<Integer> fSharp = Arrays.asList(6, 8, 10, 11, 13, 15, 17, 18);
		assertEquals(fSharp, Arrays.asList(MusicTheory.getMajorScaleNotes("F#").toArray()).subList(0, 8));
		assertEquals(fSharp, Arrays.asList(MusicTheory.getMajorScaleNotes("Gb").toArray()).subList(0, 8));
		// Cb is C lowered one semitone, which wraps to 11 before the scale is built.
		assertTrue(MusicTheory.getMajorScaleNotes("Cb").contains(11));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownKeyIsRefused() {
		MusicTheory.getMajorScaleNotes("H");
	}
}
