/*
 * Runs a test on the Swing event thread. For seven source files in turn it reads the settings and
 * body, writes a MIDI file named after the source plus ".mid", and opens a SourceChaserFrame with
 * the settings and note events.
 */
package com.solmeren.app.asom.main;

import com.solmeren.app.asom.gui.SourceChaserFrame;
import com.solmeren.app.asom.logic.MusicCreator;
import com.solmeren.app.asom.logic.SourceInfo;
import com.solmeren.app.asom.logic.SourceInfoReader;
import com.solmeren.app.asom.logic.SourceTrackInfo;

import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

public class ASOMTest {

	/**
	 * 接続テスト用。
	 */
	public static void main(String[] arg) throws Exception {
		
		// All the work, file reading included, runs on the event dispatch thread, where Swing
		// frames are meant to be created.
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				
				// The sources to play are read relative to this folder, and the MIDI files are written
				// into the second; both are settings whose defaults are absolute local paths.
				String basePropPath = System.getProperty("asom.sourceDir", "C:/sf_svn/asom.local/experiment/src/com/solmeren/app/asom/");
				// Both values are joined to file names with no separator, so a directory given
				// here must end with "/".
				String midiPath = System.getProperty("asom.midiDir", "C:/");
				
				// One try covers all seven files: the first failure stops the rest, while frames
				// already shown stay open.
				try {
					SourceInfo si = SourceInfoReader.readSource(new File(basePropPath + "source/HelloAsomWorld.java"));
					List<SourceTrackInfo> stiList = MusicCreator.create(si, new File(midiPath + "HelloAsomWorld.java.mid"));
					SourceChaserFrame scf = new SourceChaserFrame(si, stiList);
					scf.setVisible(true);

					SourceInfo si2 = SourceInfoReader.readSource(new File(basePropPath + "source/HelloAsomWorld.c"));
					List<SourceTrackInfo> stiList2 = MusicCreator.create(si2, new File(midiPath + "HelloAsomWorld.c.mid"));
					SourceChaserFrame scf2 = new SourceChaserFrame(si2, stiList2);
					scf2.setVisible(true);

					SourceInfo si3 = SourceInfoReader.readSource(new File(basePropPath + "source/HelloAsomWorld.cpp"));
					List<SourceTrackInfo> stiList3 = MusicCreator.create(si3, new File(midiPath + "HelloAsomWorld.cpp.mid"));
					SourceChaserFrame scf3 = new SourceChaserFrame(si3, stiList3);
					scf3.setVisible(true);

					SourceInfo si4 = SourceInfoReader.readSource(new File(basePropPath + "source/HelloAsomWorld.n88basic"));
					List<SourceTrackInfo> stiList4 = MusicCreator.create(si4, new File(midiPath + "HelloAsomWorld.n88basic.mid"));
					SourceChaserFrame scf4 = new SourceChaserFrame(si4, stiList4);
					scf4.setVisible(true);

					SourceInfo si5 = SourceInfoReader.readSource(new File(basePropPath + "source/HelloAsomWorld.cobol"));
					List<SourceTrackInfo> stiList5 = MusicCreator.create(si5, new File(midiPath + "HelloAsomWorld.cobol.mid"));
					SourceChaserFrame scf5 = new SourceChaserFrame(si5, stiList5);
					scf5.setVisible(true);

					SourceInfo si6 = SourceInfoReader.readSource(new File(basePropPath + "source/HelloAsomWorld.sh"));
					List<SourceTrackInfo> stiList6 = MusicCreator.create(si6, new File(midiPath + "HelloAsomWorld.sh.mid"));
					SourceChaserFrame scf6 = new SourceChaserFrame(si6, stiList6);
					scf6.setVisible(true);

					// The last run plays this test class's own source, found under main/ rather
					// than source/.
					SourceInfo si7 = SourceInfoReader.readSource(new File(basePropPath + "main/ASOMTest.java"));
					List<SourceTrackInfo> stiList7 = MusicCreator.create(si7, new File(midiPath + "ASOMTest.java.mid"));
					SourceChaserFrame scf7 = new SourceChaserFrame(si7, stiList7);
					scf7.setVisible(true);

				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
			}
		
		});
	
	}

	
	
	public void debugPrint() {
	}
}
