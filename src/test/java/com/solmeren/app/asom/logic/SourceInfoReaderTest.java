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
	public void theBodyLiesBetweenTheMarkers() throws Exception {
		SourceInfo si = read("header", "// @@@ASOM_START_POINT", "a = b;", "c = d;", "// @@@ASOM_END_POINT", "trailer");
		assertEquals(Arrays.asList("a = b;", "c = d;"), si.getSourceBody());
	}

	@Test
	public void withoutTheStartMarkerTheWholeFileIsTheBody() throws Exception {
		List<String> lines = Arrays.asList("a = b;", "// @@@ASOM_END_POINT", "c = d;");
		assertEquals(lines, read(lines.toArray(new String[0])).getSourceBody());
	}
}
