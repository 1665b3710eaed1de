/*
 * Reads a source file line by line and splits it into settings and body. Settings come from marker
 * lines before the start marker, and the body is the lines between the start and end markers.
 * readSource passes each line before the start marker to readAttribute, which uses valueOf to find
 * each marker and parse the text after it.
 */
package com.solmeren.app.asom.logic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * ソースファイルの読み込み並びデータ識別をする。
 * <p>
 * 「SourceInfo」参照。
 * 
 * 
 *
 */
public class SourceInfoReader extends SourceInfo {

	
	
	/**
	 * ソースファイルを読み込む。
	 * 「@@@ASOM_START_POINT」の記述がない場合、一行目から本処理として認識する。
	 * 
	 * @param sourceFile ソースファイル
	 * @return ソースファイル情報
	 * @throws IOException ファイル読み込み失敗
	 */
	public static SourceInfo readSource(File sourceFile) throws IOException {

		SourceInfo si = new SourceInfo();
		List<String> preList = new Vector<String>();
		List<String> mainList = new Vector<String>();
		
		// 本体のフラグ
		boolean isReady = false;
		
		// ファイル読み込み
		BufferedReader br = new BufferedReader(new FileReader(sourceFile));
		
		String line = null;
		while (null != (line = br.readLine())) {
			
			preList.add(line);
			
			// まだ本体ではない場合。
			if (!isReady) {
				
				// 属性
				readAttribute(si, line);
				
				// 本体開始
				if (line.indexOf(SourceInfo.startPointSig) >= 0) {
					
					// The start marker line is still checked for settings but is kept out of the
					// body; setting lines after it are not read.
					isReady = true;
				}

			} else {
				
				// 本体終了
				if (line.indexOf(SourceInfo.endPointSig) >= 0) {
					
					// The end marker line is left out, and nothing after it is read.
					break;
				}

				mainList.add(line);
			}
			
		}
		br.close();
		
		// 本体がある。
		if (isReady) {
			
			// 出し直し。
			si.sourceBody = mainList;
			
		// 本体がない。
		} else {
			
			// Without a start marker, every line is the body, setting lines included, and settings
			// are read from every line.
			si.sourceBody = preList;
		}
		
		return si;
	}
	
	
	
	/**
	 * 行に属性のキーワードがあれば、後続の文字列をその属性の値とする。
	 * 
	 * @param si ソースファイル情報
	 * @param line 本体より前の行
	 */
	private static void readAttribute(SourceInfo si, String line) {
		
		String value = null;
		// Later lines override earlier ones, and a non-numeric value throws NumberFormatException
		// out of readSource. For example, "// @@ASOM_Tempo= 90" sets tempo 90.
		if (null != (value = valueOf(line, tempoSig))) si.tempo = Integer.parseInt(value.trim());
		if (null != (value = valueOf(line, keySig))) si.key = value.trim();
		if (null != (value = valueOf(line, startNoteSig))) si.startNote = value.trim();
		if (null != (value = valueOf(line, maxNoteRangeSig))) si.maxNoteRange = Integer.parseInt(value.trim());
		if (null != (value = valueOf(line, maxLengthRangeSig))) si.maxLengthRange = Integer.parseInt(value.trim());
		if (null != (value = valueOf(line, scaleOutNoteRateSig))) si.scaleOutNoteRate = Integer.parseInt(value.trim());
		if (null != (value = valueOf(line, instNoSig))) si.instNo = Integer.parseInt(value.trim());
		// A space or a tab can be a rest character, so the value stands as written.
		if (null != (value = valueOf(line, restCharSig))) si.restChar = value;
	}
	
	
	
	/**
	 * @return キーワードに続く文字列、キーワードがなければ null
	 */
	private static String valueOf(String line, String sig) {
		
		int index = line.indexOf(sig);
		
		// Returns the rest of the line after the first occurrence of sig, untrimmed.
		return (index < 0) ? null : line.substring(index + sig.length());
	}
	
}
