/*
 * Plays a two-line source through the frame and checks that, within about five seconds, exactly
 * one single-character highlight appears at the offset of some note start; it needs a working MIDI
 * sequencer and a display.
 */
package com.solmeren.app.asom.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmeren.app.asom.logic.MusicCreator;
import com.solmeren.app.asom.logic.SourceInfo;
import com.solmeren.app.asom.logic.SourceInfoReader;
import com.solmeren.app.asom.logic.SourceTrackInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sound.midi.ShortMessage;
import javax.swing.text.Highlighter.Highlight;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SourceChaserFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theFrameHighlightsTheCharacterOfASoundingNote() throws Exception {
		File source = folder.newFile();
		Files.write(source.toPath(), Arrays.asList("int a = b;", "return a + b * c;"));
		SourceInfo si = SourceInfoReader.readSource(source);
		List<SourceTrackInfo> stiList = MusicCreator.create(si, null);
		// Offsets in the shown text, where a line separator ends each line.
		Set<Integer> noteOffsets = new HashSet<Integer>();
		// Expected offsets use the frame's own formula, so whichever note happens to be sounding
		// when the poll sees it passes.
		for (SourceTrackInfo sti : stiList) {
			if (ShortMessage.NOTE_ON == sti.getMes()) {
				noteOffsets.add(sti.getCharpos() - 1 + sti.getLine() - 1);
			}
		}

		SourceChaserFrame frame = new SourceChaserFrame(si, stiList);
		frame.setVisible(true);
		try {
			Highlight[] highlights = {};
			// Polls every 100 ms, up to 50 times, and stops at the first highlight.
			for (int i = 0; i < 50 && 0 == highlights.length; i++) {
				Thread.sleep(100);
				highlights = frame.sourceArea.getHighlighter().getHighlights();
			}
			assertEquals(1, highlights.length);
			assertTrue(noteOffsets.contains(highlights[0].getStartOffset()));
			assertEquals(highlights[0].getStartOffset() + 1, highlights[0].getEndOffset());
		} finally {
			// Disposing fires windowClosed, which closes the sequencer and ends playback.
			frame.dispose();
		}
	}
}
