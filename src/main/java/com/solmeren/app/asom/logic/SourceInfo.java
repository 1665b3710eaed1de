/*
 * Holds the settings and body lines of one source, starting from defaults. SourceInfoReader
 * overwrites each field whose marker appears before the start marker and fills sourceBody, and
 * MusicCreator reads the result.
 */
package com.solmeren.app.asom.logic;

import java.util.List;

/**
 * ソースファイルの情報。
 * 
 * 各種シグナル定数は、本項目で初期化されている。
 * 
 * 
 * @see SourceInfoReader
 * 
 */
public class SourceInfo {
	
	// シグナル定数（ソースファイル内にこのキーワードを含むと、後続のデータとして認識する）
	protected static final String startPointSig = "@@@ASOM_START_POINT";
	protected static final String endPointSig = "@@@ASOM_END_POINT";
	
	// 属性定数（このキーワードに続く記入文字列が実データとして認識される）
	protected int tempo = 120;
	protected static final String tempoSig = "@@ASOM_Tempo=";
	
	protected String key = "A";
	protected static final String keySig = "@@ASOM_Key=";
	
	protected String startNote = "A";
	protected static final String startNoteSig = "@@ASOM_StartNote=";

	/**
	 * Pitch steps are reduced modulo this value, so 11 keeps them within 10 semitones either way;
	 * 0 makes create throw.
	 */
	protected int maxNoteRange = 11;
	protected static final String maxNoteRangeSig = "@@ASOM_MaxNoteRange=";

	/**
	 * MusicCreator reads this field directly because it has no getter; 3 keeps each length step
	 * within 2 places.
	 */
	protected int maxLengthRange = 3;
	protected static final String maxLengthRangeSig = "@@ASOM_MaxLengthRange=";
	
	/**
	 * Scale fitting applies when a pitch step is at least this value; with 0, every non-negative
	 * step is fitted.
	 */
	protected int scaleOutNoteRate = 0;
	protected static final String scaleOutNoteRateSig = "@@ASOM_ScaleOutNoteRate=";
	
	protected int instNo = 12;
	protected static final String instNoSig = "@@ASOM_InstrumentNo=";
	
	/**
	 * Characters skipped as rests, each wherever it stands in the string.
	 */
	protected String restChar = ". (){};\t";
	protected static final String restCharSig = "@@ASOM_RestChar=";	// 無効文字。

	/**
	 * Stays null until SourceInfoReader sets it.
	 */
	protected List<String> sourceBody = null;


	
	public int getInstNo() {
		return instNo;
	}

	
	
	public String getKey() {
		return key;
	}

	
	
	public int getMaxNoteRange() {
		return maxNoteRange;
	}


	
	public String getRestChar() {
		return restChar;
	}

	
	
	public int getScaleOutNoteRate() {
		return scaleOutNoteRate;
	}

	
	
	public List<String> getSourceBody() {
		return sourceBody;
	}

	
	
	public String getStartNote() {
		return startNote;
	}

	
	
	public int getTempo() {
		return tempo;
	}
}
