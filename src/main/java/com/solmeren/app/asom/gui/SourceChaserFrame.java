/*
 * Shows the source body in a read-only text area, builds one MIDI track from the note list, plays
 * it, and highlights the source character of each note as it starts. The constructor puts a marker
 * meta event beside each NOTE_ON entry, and the marker carries that entry's list index as decimal
 * text. The sequencer passes every meta event to meta, which reads the index back, looks the note
 * up in the shared stiList and moves the highlight on the Swing event thread. Closing the window
 * closes the sequencer.
 */
package com.solmeren.app.asom.gui;

import com.solmeren.app.asom.logic.MusicCreator;
import com.solmeren.app.asom.logic.SourceInfo;
import com.solmeren.app.asom.logic.SourceTrackInfo;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * ソースを表示して演奏し、発音中の音符の文字を追いかける。
 * 
 * @see MusicCreator
 * 
 */
public class SourceChaserFrame extends JFrame implements MetaEventListener {
	
	/**
	 * Marker meta event placed at each note start; its data is the note's index in stiList.
	 */
	private static final int CHASE_META_TYPE = 0x06;
	
	// ソース本体の表示欄
	JTextArea sourceArea = new JTextArea();
	
	/**
	 * Marker indexes written into the track are positions in this list, and meta resolves them
	 * against it.
	 */
	private List<SourceTrackInfo> stiList;
	
	private Sequencer sequencer;
	
	
	
	/**
	 * ソースを表示して演奏を始める。
	 * 
	 * @param si ソースファイル情報
	 * @param stiList MusicCreator.create が返す音符の一覧
	 */
	public SourceChaserFrame(SourceInfo si, List<SourceTrackInfo> stiList) throws InvalidMidiDataException, MidiUnavailableException {
		
		super("ASOM");
		this.stiList = stiList;
		
		// ソース表示
		StringBuffer sb = new StringBuffer();
		// Each line, including the last, gets a newline after it, so the shown text has one more
		// character per earlier line than the bare body.
		for (String line : si.getSourceBody()) {
			
			sb.append(line);
			sb.append('\n');
		}
		sourceArea.setText(sb.toString());
		sourceArea.setEditable(false);
		getContentPane().add(new JScrollPane(sourceArea));
		setSize(640, 480);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// 曲作成
		Sequence sequence = new Sequence(Sequence.PPQ, MusicCreator.BASE_TICK);
		Track track = sequence.createTrack();
		// A program change at tick 0 on channel 0 selects the instrument before any note sounds,
		// and every note also goes to channel 0.
		track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, si.getInstNo(), 0), 0));
		for (int i = 0; i < stiList.size(); i++) {
			
			SourceTrackInfo sti = stiList.get(i);
			// Velocity 127, as MusicCreator plays every note.
			track.add(new MidiEvent(new ShortMessage(sti.getMes(), 0, sti.getPitch(), 127), sti.getTick()));
			// Only note starts get a marker, so the highlight moves when a note begins and stays
			// put through its note off; note 12, for example, carries the two bytes of "12".
			if (ShortMessage.NOTE_ON == sti.getMes()) {
				
				byte[] index = String.valueOf(i).getBytes();
				track.add(new MidiEvent(new MetaMessage(CHASE_META_TYPE, index, index.length), sti.getTick()));
			}
		}
		
		// 演奏開始
		sequencer = MidiSystem.getSequencer();
		sequencer.open();
		sequencer.setSequence(sequence);
		sequencer.setTempoInBPM(si.getTempo());
		// The listener is registered before start so that the first marker can reach meta.
		sequencer.addMetaEventListener(this);
		addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosed(WindowEvent e) {
				
				// Closing the sequencer also stops the playback.
				sequencer.close();
			}
		});
		// start returns at once and playback runs on the sequencer's thread, which is why meta
		// defers its UI work.
		sequencer.start();
	}
	
	
	
	/**
	 * 発音した音符の文字を強調表示する。
	 */
	public void meta(MetaMessage meta) {
		
		// Other meta events, such as end of track, are ignored.
		if (CHASE_META_TYPE != meta.getType()) {
			
			return;
		}
		// Parses the decimal index the constructor wrote and looks the note up on the sequencer
		// thread; only the text area work is posted.
		final SourceTrackInfo sti = stiList.get(Integer.parseInt(new String(meta.getData())));
		
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				
				// charpos counts no line separators; the text area has one before each line.
				int offset = sti.getCharpos() - 1 + sti.getLine() - 1;
				sourceArea.getHighlighter().removeAllHighlights();
				try {
					// A one-character span; an offset outside the text throws
					// BadLocationException, and then no highlight is left.
					sourceArea.getHighlighter().addHighlight(offset, offset + 1, new DefaultHighlighter.DefaultHighlightPainter(Color.ORANGE));
					sourceArea.setCaretPosition(offset);
					
				} catch (BadLocationException e) {
					// 本体の外
				}
			}
		});
	}

}
