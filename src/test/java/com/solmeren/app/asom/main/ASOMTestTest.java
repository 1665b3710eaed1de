/*
 * Runs ASOMTest.main with the source and output folders passed as system properties, then checks
 * that a .mid file exists for each listed sample source, and disposes every frame afterwards.
 */
package com.solmeren.app.asom.main;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ASOMTestTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainWritesTheMidiFileOfEverySource() throws Exception {
		System.setProperty("asom.sourceDir", "src/main/java/com/solmeren/app/asom/");
		System.setProperty("asom.midiDir", folder.getRoot().getPath() + "/");

		ASOMTest.main(new String[0]);
		// Waiting on an empty task lets frames already queued on the event thread be created
		// before the cleanup disposes them.
		SwingUtilities.invokeAndWait(() -> {});

		try {
			for (String name : new String[] {"HelloAsomWorld.java", "HelloAsomWorld.c", "HelloAsomWorld.cpp",
					"HelloAsomWorld.n88basic", "HelloAsomWorld.cobol", "HelloAsomWorld.sh", "ASOMTest.java"}) {
				assertTrue(name, new File(folder.getRoot(), name + ".mid").isFile());
			}
		} finally {
			// Every open frame is disposed even when an assertion fails, which closes any
			// sequencers still playing.
			for (Frame frame : Frame.getFrames()) {
				frame.dispose();
			}
		}
	}
}
