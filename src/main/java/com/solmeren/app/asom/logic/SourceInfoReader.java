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

		// Attributes keep their defaults; only the body is read from the file.
		SourceInfo si = new SourceInfo();
		List<String> preList = new Vector<String>();
		List<String> mainList = new Vector<String>();
		
		// 本体のフラグ
		boolean isReady = false;
		
		// ファイル読み込み
		BufferedReader br = new BufferedReader(new FileReader(sourceFile));
		
		String line = null;
		// Every line is collected so the whole file can be used when there is no start marker.
		while (null != (line = br.readLine())) {
			
			preList.add(line);
			
			// まだ本体ではない場合。
			if (!isReady) {
				
				// ③ 本体開始
				if (line.indexOf(SourceInfo.startPointSig) > 0) {
					
					isReady = true;
				}

			} else {
				
				// ④ 本体終了
				if (line.indexOf(SourceInfo.endPointSig) > 0) {
					
					break;
				}

				// The start marker line itself is not part of the body.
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
			
			// Without a start marker the whole file, end markers included, becomes the body.
			si.sourceBody = preList;
		}
		
		return si;
	}
	
}
