/*
 * Turns the body of a parsed source into a one-track MIDI sequence, where each note takes a pitch
 * character and the next non-rest character as its length. create puts the tempo and the program
 * change at tick 0, then walks every body line. The pitch moves by the code difference from the
 * previous length character, and the length index moves relative to the previous length. Each
 * note-on and note-off is also returned as a SourceTrackInfo with its tick, pitch, line and
 * offset, and the sequence is written to a MIDI file when a destination is given.
 */
package com.solmeren.app.asom.logic;

import com.solmeren.app.asom.common.DebugCommon;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * ソースファイルを読み込んで曲を作成する。
 *
 * @see SourceInfoReader
 *
 */
public class MusicCreator {
	
	/**
	 * Ticks per quarter note and the sequence's PPQ resolution; the plain lengths below run from
	 * 96 (whole) down to 3 (32nd).
	 */
	public static final int BASE_TICK = 24;					// 基準発音長
	
	public static final int NOTE_LEN_1 = BASE_TICK * 4;		// 全音符長
	public static final int NOTE_LEN_2 = BASE_TICK * 2;		// 2分音符長
	public static final int NOTE_LEN_4 = BASE_TICK;			// 4分音符長
	public static final int NOTE_LEN_8 = BASE_TICK / 2;		// 8分音符長
	public static final int NOTE_LEN_16 = BASE_TICK / 4;		// 16分音符長
	public static final int NOTE_LEN_32 = BASE_TICK / 8; 	// 32分音符長

	public static final int NOTE_LEN_2_DOT = 72;				// 付点2分音符長
	public static final int NOTE_LEN_4_DOT = 36;				// 付点4分音符長
	public static final int NOTE_LEN_8_DOT = 18;				// 付点8分音符長
	public static final int NOTE_LEN_16_DOT = 9;				// 付点16分音符長

	public static final int NOTE_LEN_4_TRI = 16;				// 3連4分音符長
	public static final int NOTE_LEN_8_TRI = 8;				// 3連8分音符長
	
	
	/**
	 * 解析して曲にする。
	 * 
	 * @param destFile シーケンサ用中間ファイル
	 */
	public static List<SourceTrackInfo> create(SourceInfo si, File destFile) throws InvalidMidiDataException, IOException {
		
		List<SourceTrackInfo> stiList = new Vector<SourceTrackInfo>();

		// 初期化
		int tick = 0;
		int basePitch = 48;
		int pitch = basePitch;
		int velocity = 127;
		int channel = 0;
		int instNo = si.getInstNo();	// インスツルメント番号

		// シーケンサ準備
		Sequence sequence = new Sequence(Sequence.PPQ, BASE_TICK);
		Track track = sequence.createTrack();

		// テンポ設定
		int tempMSec = 60 * 1000 * 1000 / si.getTempo();
		// tempMSec is microseconds per quarter note, sent as the three big-endian bytes of the
		// set-tempo meta event: tempo 120 gives 500000, bytes 7, 161, 32; a tempo of 0 throws.
		byte[] tempo = new byte[3];
		tempo[0] = (byte)(tempMSec / 65536);
		tempo[1] = (byte)((tempMSec % 65536) / 256);
		tempo[2] = (byte)(tempMSec % 256);
		MetaMessage mm = new MetaMessage();
		mm.setMessage(0x51, tempo, tempo.length);	// テンポ設定のメタイベント
		track.add(new MidiEvent(mm, 0));

		// インスツルメント設定
		ShortMessage sm = new ShortMessage();		
		debugSetMessage(sm, ShortMessage.PROGRAM_CHANGE, channel, instNo, 0, 0);
		track.add(new MidiEvent(sm, 0));

		// 音長設定
		int noteLen[] = {NOTE_LEN_1, NOTE_LEN_2, NOTE_LEN_4, NOTE_LEN_8, NOTE_LEN_16, NOTE_LEN_32};
		// Index into noteLen, from 0 (whole) to 5 (32nd); it stays -1 until the first length,
		// which then comes from the character code alone.
		int prevLenIndex = -1;	// 前の音符の音長インデックス
		int lenIndex = -1;	// 音符の音長インデックス
		
		// 音設定
		boolean isRest = false;
		String restChar = si.getRestChar();
		char currentChar = '\0';
		
		// ソース解析関連変数
		int prevNoteIndex = 0;	// 一つ前の音符のインデックス
		// prevNoteIndex stays 0 until the first note; after that it holds the code of the last
		// length character.
		int noteIndex = 0;	// 音符のインデックス
		int doremiIndex = 0;	
		int charpos = 0;
		int lineStart = 0;
		int lineNo = 0;
		Set<Integer> majorScaleNotes = MusicTheory.getMajorScaleNotes(si.getKey());
		
		// 本体の1行ずつホイホイ
		for (String line : si.getSourceBody()) {
			
			// Each line ends with charpos equal to its length, so lines "ab" then "cd" start at
			// offsets 0 and 2; line breaks are not counted.
			lineStart += charpos;
			lineNo++;
			charpos = 0;
			
			// 1文字ずつチェック
			while (charpos < line.length()) {

				// Reading past the line end throws, and the catch ends the line; the length step
				// below still runs with the last character read.
				try {
					///////////////// 休符チェック ////////////////
					
					// 前の文字が有効ではない時
					while (restChar.indexOf(currentChar) >= 0) {
						
						// 次に飛ぶ
						currentChar = debugCharAt(line, charpos++);
					}

					// 初期化
					isRest = false;

					// 現在の文字から休符チェック
					currentChar = debugCharAt(line, charpos++);
					// A rest is a run of rest characters; the first character after the run only
					// sets the rest's length.
					if (restChar.indexOf(currentChar) >= 0) {
						
						DebugCommon.print("");
						DebugCommon.print("isRest");
						isRest = true;
						
						// 次に飛ぶ
						while (restChar.indexOf(currentChar) >= 0) {
							
							// 次に飛ぶ
							currentChar = debugCharAt(line, charpos++);
						}
						
					// 音符解析
					} else {

						///////////////// 音程取得 ////////////////
						
						noteIndex = currentChar;
						
						// 音程算出。
						doremiIndex = prevNoteIndex - noteIndex;
						
						// 最初の音の場合。
						if (0 == prevNoteIndex) {
							
							pitch = basePitch;
							
						// 次から音程差指定時。	
						} else {
							
							// 音程算出。
							doremiIndex = doremiIndex % si.getMaxNoteRange();
							// Step = (previous code - current code) % maxNoteRange and keeps its
							// sign: 'b' (98) then 'a' (97) raises the pitch by 1; with range 11, a
							// difference of 25 gives 3.
							pitch += doremiIndex;
						}
						
						// 最大・最小チェック。
						if (pitch > 127) {
							
							pitch = 127;
							
						} else if (pitch < 1) {
							
							pitch = 1;
						}
						
						// スケール吹き飛びの蓋を取得
						int keyTonic = (Integer)majorScaleNotes.toArray()[0];

						// 音程差が上振れ率以上の場合。
						if (doremiIndex >= si.getScaleOutNoteRate()) {
						
							// キーの音階が音程を含むまで音程を下げていく。
							while (!majorScaleNotes.contains(pitch)) {
								
								// The pitch only moves down, one semitone per pass, until the
								// scale set contains it; it stops at keyTonic, the first element
								// of the set's array, which the set contains.
								pitch--;
								
								DebugCommon.print("Scale In Key " + si.getKey() + " = " + pitch);
								
								// キーの主音を下回った場合は、キーの主音にする。
								if (keyTonic > pitch) {
									
									pitch = keyTonic;
								}
							}
						}
						
						// 発音設定
						sm = new ShortMessage();
						debugSetMessage(sm, ShortMessage.NOTE_ON, channel, pitch, velocity, tick);
						track.add(new MidiEvent(sm, tick));
						// The recorded offset is one past the pitch character, since charpos has
						// already advanced.
						stiList.add(new SourceTrackInfo(ShortMessage.NOTE_ON, tick, pitch, lineNo, lineStart + charpos));

						// 次に飛ぶ
						currentChar = debugCharAt(line, charpos++);
						while (restChar.indexOf(currentChar) >= 0) {
							
							// 次に飛ぶ
							currentChar = debugCharAt(line, charpos++);
						}

					}
					
				} catch (StringIndexOutOfBoundsException e) {
					// 行末に達した場合
					// The failed read counted one past the line end, which the next line's start is not.
					charpos = line.length();
				}

				////////////////////////////////////////
				// 音長チェック
				////////////////////////////////////////
				
				lenIndex = currentChar % noteLen.length;
				
				// Aから前の音符の音長からの音長の相対を算出。
				if (-1 != prevLenIndex) {	// 【ロジック要確認】
					
					// prev + (prev - code % 6) % maxLengthRange: prev 2 (quarter) and 'a' (97 % 6
					// = 1) give 3, an eighth of 12 ticks; a result below 0 becomes a quarter, and
					// 6 or more becomes a 16th.
					lenIndex = prevLenIndex + (prevLenIndex - lenIndex) % si.maxLengthRange;

					DebugCommon.print("lenIndex = " + lenIndex);

					// マイナスの場合。
					if (lenIndex < 0) {
						
						// 四分音符とみなす。
						lenIndex = 2;
						
					// 音長の数以上の場合。
					} else if (lenIndex >= noteLen.length) {
						
						// 2番目に短い音符とみなす。
						lenIndex = noteLen.length - 2;
					}
				}
				
				tick += noteLen[lenIndex];
				prevLenIndex = lenIndex;

				if (!isRest) {
					sm = new ShortMessage();
					// Note off is placed at the advanced tick, so the note lasts exactly
					// noteLen[lenIndex] ticks.
					debugSetMessage(sm, ShortMessage.NOTE_OFF, channel, pitch, velocity, tick);
					track.add(new MidiEvent(sm, tick));
					stiList.add(new SourceTrackInfo(ShortMessage.NOTE_OFF, tick, pitch, lineNo, lineStart + charpos));
				}

				// The next pitch step is measured from this length character, not from the pitch
				// character.
				prevNoteIndex = currentChar;
			}
		}
	
		// 出力
		if (null != destFile) {
			// Writes a type 0 MIDI file; a null destFile skips writing, but the events are still
			// returned.
			MidiSystem.write(sequence, 0, destFile);
		}
		
		return stiList;
	}

	
	
	private static char debugCharAt(String line, int charpos) {
		
		char aChar = line.charAt(charpos);
		DebugCommon.print(aChar);
		
		return aChar;
	}

	
	
	/**
	 * timeStamp is only traced; the event time comes from the MidiEvent the caller wraps the
	 * message in.
	 */
	private static void debugSetMessage(ShortMessage sm, int command, int channel, int data1, int data2, int timeStamp) throws InvalidMidiDataException {
		
		DebugCommon.print("");
		DebugCommon.print("data = " + command + ", " + channel + ", " + data1 + ", " + data2 + ", " + timeStamp);

		sm.setMessage(command, channel, data1, data2);
	}

}
