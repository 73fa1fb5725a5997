/*
 * Holds a scoring template: name, creation date, province and description, a score-level table,
 * and the list of top-level quality-control items that feed the FirstStageItem rows. Scores here
 * are kept as strings, not numbers.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

import java.util.List;

public class TaskItemTemplateContent {

	private ScorelevelDto scorelevel;
	private String name;
	private String createdate;
	private String province;
	private String desciption;
	/**
	 * Each entry becomes a FirstStageItem row through its TreeDataType annotation.
	 */
	private List<QCItemFirstStageDto> qcitem;

	public ScorelevelDto getScorelevel() {
		return scorelevel;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public String getDesciption() {
		return desciption;
	}

	public List<QCItemFirstStageDto> getQcitem() {
		return qcitem;
	}

	public void setScorelevel(ScorelevelDto scorelevel) {
		this.scorelevel = scorelevel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	public void setQcitem(List<QCItemFirstStageDto> qcitem) {
		this.qcitem = qcitem;
	}

	/**
	 * The score-level table: an overall total score plus the named score ranges listed in
	 * levelitem.
	 */
	public static class ScorelevelDto {

		private String totalscore;
		private List<LevelitemDTO> levelitem;

		public List<LevelitemDTO> getLevelitem() {
			return levelitem;
		}

		public String getTotalscore() {
			return totalscore;
		}

		public void setLevelitem(List<LevelitemDTO> levelitem) {
			this.levelitem = levelitem;
		}

		public void setTotalscore(String totalscore) {
			this.totalscore = totalscore;
		}

	}

	/**
	 * One named score range with its minimum and maximum as text. It has getters only, so nothing
	 * in this class sets these fields.
	 */
	public static class LevelitemDTO {

		private String levelitemname;
		private String maxscore;
		private String minscore;

		public String getLevelitemname() {
			return levelitemname;
		}

		public String getMaxscore() {
			return maxscore;
		}

		public String getMinscore() {
			return minscore;
		}

	}
}
