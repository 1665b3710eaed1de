/*
 * Records one note event from MusicCreator. mes is the ShortMessage command (note on or off), tick
 * is its time and pitch its note. line is the 1-based body line, and charpos is the offset counted
 * from the body's start without line breaks.
 */
package com.solmeren.app.asom.logic;

/**
 * プレイバックしたトラックの情報。
 * <p>
 * メタ情報。
 * 
 * 
 *
 */
public class SourceTrackInfo {
	
	/**
	 * -1 marks a value not yet set; the constructor sets all five.
	 */
	protected int mes = -1;
	protected int tick = -1;
	protected int pitch = -1;
	protected int line = -1;
	protected int charpos = -1;
	
	
	public SourceTrackInfo(int mes, int tick, int pitch, int line, int charpos) {
		
		this.mes = mes;
		this.tick = tick;
		this.pitch = pitch;
		this.line = line;
		this.charpos = charpos;
	}
	
	
	
	@Override
	public String toString() {

		// Builds one line with all five fields for traces.
		StringBuffer sb = new StringBuffer();
		sb.append("mes = ");
		sb.append(mes);
		sb.append(", tick = ");
		sb.append(tick);
		sb.append(", pitch = ");
		sb.append(pitch);
		sb.append(", line = ");
		sb.append(line);
		sb.append(", charpos = ");
		sb.append(charpos);
		return sb.toString();
	}
	
	
	
	public int getMes() {
		return mes;
	}
	
	
	
	public void setMes(int mes) {
		this.mes = mes;
	}
	
	
	
	public int getTick() {
		return tick;
	}
	
	
	
	public void setTick(int tick) {
		this.tick = tick;
	}
	
	
	
	public int getPitch() {
		return pitch;
	}
	
	
	
	public void setPitch(int pitch) {
		this.pitch = pitch;
	}
	
	
	
	public int getLine() {
		return line;
	}
	
	
	
	public void setLine(int line) {
		this.line = line;
	}
	
	
	
	public int getCharpos() {
		return charpos;
	}
	
	
	
	public void setCharpos(int charpos) {
		this.charpos = charpos;
	}

}
