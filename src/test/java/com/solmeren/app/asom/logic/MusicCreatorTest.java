/*
 * Checks MusicCreator.create in two ways. The first test requires a type 0 file whose events are a
 * tempo event, then a program change, then exactly the notes the method returns, with the same
 * notes when no file is given. The second test maps each note start back to its source character.
 */
package com.solmeren.app.asom.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MusicCreatorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Renders each note as command, tick and pitch, so the returned and written notes compare as
	 * plain strings.
	 */
	private static List<String> describe(List<SourceTrackInfo> stiList) {
		List<String> notes = new ArrayList<String>();
		for (SourceTrackInfo sti : stiList) {
			notes.add(sti.getMes() + " " + sti.getTick() + " " + sti.getPitch());
		}
		return notes;
	}

	@Test
	public void createWritesTheNotesItReturnsToATypeZeroFile() throws Exception {
		File source = folder.newFile();
		// The header sets tempo 90 and instrument 40, which the file's first two events must
		// carry.
		Files.write(source.toPath(), Arrays.asList("// @@ASOM_Tempo=90", "// @@ASOM_InstrumentNo=40", "int main() {", "\treturn x + y;", "}"));
		SourceInfo si = SourceInfoReader.readSource(source);
		File mid = new File(folder.getRoot(), "a.mid");

		List<String> returned = describe(MusicCreator.create(si, mid));

		assertFalse(returned.isEmpty());
		assertEquals(0, MidiSystem.getMidiFileFormat(mid).getType());
		Track track = MidiSystem.getSequence(mid).getTracks()[0];
		List<String> written = new ArrayList<String>();
		for (int i = 0; i < track.size(); i++) {
			MidiEvent event = track.get(i);
			// A tempo meta event, type 0x51, holds microseconds per quarter note as three
			// big-endian bytes.
			if (event.getMessage() instanceof MetaMessage && 0x51 == ((MetaMessage) event.getMessage()).getType()) {
				byte[] data = ((MetaMessage) event.getMessage()).getData();
				written.add("tempo " + ((data[0] & 0xFF) << 16 | (data[1] & 0xFF) << 8 | data[2] & 0xFF));
			}
			if (event.getMessage() instanceof ShortMessage) {
				ShortMessage sm = (ShortMessage) event.getMessage();
				if (ShortMessage.PROGRAM_CHANGE == sm.getCommand()) {
					written.add("program " + sm.getData1());
				}
				if (ShortMessage.NOTE_ON == sm.getCommand() || ShortMessage.NOTE_OFF == sm.getCommand()) {
					written.add(sm.getCommand() + " " + event.getTick() + " " + sm.getData1());
				}
			}
		}
		// 60000000 / 90 microseconds a quarter note.
		assertEquals(Arrays.asList("tempo 666666", "program 40"), written.subList(0, 2));
		// With the tempo and program entries dropped, only note events remain, and they must match
		// the returned list in order.
		written.subList(0, 2).clear();
		assertEquals(returned, written);
		// Passing null as the file must still produce the same notes.
		assertEquals(returned, describe(MusicCreator.create(si, null)));
	}

	@Test
	public void eachNoteStandsOnItsCharacterAndRestsSoundNone() throws Exception {
		File source = folder.newFile();
		// The scan reads a note, then the character after it for its length.
		List<String> body = Arrays.asList("ab.cd", "e.f", "gh");
		Files.write(source.toPath(), body);

		StringBuffer notes = new StringBuffer();
		for (SourceTrackInfo sti : MusicCreator.create(SourceInfoReader.readSource(source), null)) {
			if (ShortMessage.NOTE_ON == sti.getMes()) {
				// charpos counts across the body's lines with no separators, so subtracting the
				// lengths of earlier lines gives the 1-based column in the note's own line.
				int column = sti.getCharpos();
				for (String line : body.subList(0, sti.getLine() - 1)) {
					column -= line.length();
				}
				notes.append(body.get(sti.getLine() - 1).charAt(column - 1));
			}
		}
		assertEquals("adeg", notes.toString());
	}
}
