/*
 * Holds one task: an integer state with its display text, and the template content whose qcitem
 * list carries the top-level quality-control items shown in the score tree.
 */
package com.selsatra.medicalimageqc.entity.scoreTreeStage;

public class TaskItemMainDto {

	private int state;
	private String state_desc;
	private TaskItemTemplateContent template_content;

	public int getState() {
		return state;
	}

	public String getState_desc() {
		return state_desc;
	}

	public TaskItemTemplateContent getTemplate_content() {
		return template_content;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setState_desc(String state_desc) {
		this.state_desc = state_desc;
	}

	public void setTemplate_content(TaskItemTemplateContent template_content) {
		this.template_content = template_content;
	}
}
