/*
 * Checks that SourceInfoReader reads the header settings, takes the body between the start and end
 * markers, and takes the whole file as the body when there is no start marker.
 */
package com.solmeren.app.asom.logic;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SourceInfoReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SourceInfo read(String... lines) throws Exception {
		File source = folder.newFile();
		Files.write(source.toPath(), Arrays.asList(lines));
		return SourceInfoReader.readSource(source);
	}

	@Test
	public void theHeaderSetsTheAttributesAndTheMarkersBoundTheBody() throws Exception {
		// Spaces around the Tempo and Key values are dropped, but RestChar keeps its leading space
		// and tab, since those are rest characters themselves.
		SourceInfo si = read("// @@ASOM_Tempo= 90", "// @@ASOM_Key=F# ", "// @@ASOM_StartNote=C",
				"// @@ASOM_MaxNoteRange=7", "// @@ASOM_MaxLengthRange=2", "// @@ASOM_ScaleOutNoteRate=4",
				"// @@ASOM_InstrumentNo=40", "// @@ASOM_RestChar= \t;",
				"@@@ASOM_START_POINT", "a = b;", "c = d;", "@@@ASOM_END_POINT", "trailer");
		assertEquals(90, si.getTempo());
		assertEquals("F#", si.getKey());
		assertEquals("C", si.getStartNote());
		assertEquals(7, si.getMaxNoteRange());
		// maxLengthRange is read as a field here, since the test uses no getter for it.
		assertEquals(2, si.maxLengthRange);
		assertEquals(4, si.getScaleOutNoteRate());
		assertEquals(40, si.getInstNo());
		assertEquals(" \t;", si.getRestChar());
		assertEquals(Arrays.asList("a = b;", "c = d;"), si.getSourceBody());
	}

	@Test
	public void withoutTheStartMarkerTheWholeFileIsTheBody() throws Exception {
		// An end marker on its own does not cut the body, and neither does a marker behind a
		// comment.
		List<String> lines = Arrays.asList("a = b;", "// @@@ASOM_END_POINT", "c = d;");
		assertEquals(lines, read(lines.toArray(new String[0])).getSourceBody());
	}
}
