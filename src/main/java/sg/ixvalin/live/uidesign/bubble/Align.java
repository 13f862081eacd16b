/*
 * Positions an anchor of a given length against a target interval: each constant weights the
 * target span by targetPct and subtracts anchorLength times anchorPct to give the anchor's start.
 */
package sg.ixvalin.live.uidesign.bubble;

import sg.cymeza.voicechat.Aligner;

public enum Align implements Aligner {
	/**
	 * 目标矩形左边开始
	 */
	START(0, 1),
	/**
	 * 与目标矩形左边对齐
	 */
	ALIGN(0, 0),
	/**
	 * 目标矩形居中
	 */
	CENTER(0.5, 0.5), 
	/**
	 * 与目标矩形右边对齐
	 */
	ALIGN_END(1, 1),
	/**
	 * 目标矩形右边结束
	 */
	END(1, 0);

	private final double anchorPct;
	private final double targetPct;
	
	private Align(double targetPct, double anchorPct) {
		this.targetPct = targetPct;
		this.anchorPct = anchorPct;
	}

	// 返回锚点相对目标区间的起始位置
	@Override
	public double align(double targetStart, double targetEnd, double anchorLength) {
		// CENTER on target 0..100 with anchor 20 gives 0 + 50 - 10 = 40, so the anchor spans
		// 40..60.
		return targetStart + (targetEnd-targetStart)*targetPct - anchorLength*anchorPct;
	}
	
	public int align(int targetStart, int targetEnd, int anchorLength) {
		return (int)align((double)targetStart, targetEnd, anchorLength);
	}

	public Align reverse() {
		Align[] aligns = Align.values();
		// Mirrors declaration order: START and END swap, ALIGN and ALIGN_END swap, CENTER maps to
		// itself.
		return aligns[aligns.length - ordinal() - 1];
	}

	public Align simplify() {
		return this;
	}

}
