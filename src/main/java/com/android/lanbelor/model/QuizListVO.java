/*
 * Describes a list of quiz modules as nine string lists covering names, ids, pass flags, PDF and
 * HTML references, question category ids, question totals and pass marks. Each setter keeps the
 * list it is given and each getter returns it unchanged, with no copy, length check or parsing.
 * Any link between entries at one index across the lists is left to the code that fills them.
 */
package com.android.lanbelor.model;

import java.util.ArrayList;

public class QuizListVO 
{
	private ArrayList<String> arrModuleName;
	private ArrayList<String> arrModuleId;
	private ArrayList<String> arrExamPass;
	/**
	 * arrModulePDF and arrModulePDFGB are independent lists; setting one leaves the other as it
	 * was, including null.
	 */
	private ArrayList<String> arrModulePDF;
	private ArrayList<String> arrModulePDFGB;
	private ArrayList<String> arrQuestionCategoryId;
	private ArrayList<String> arrModuleHtml;
	
	
	/**
	 * Question totals and pass marks are text, so a pass check needs both entries parsed to
	 * numbers by the caller; nothing here compares them.
	 */
	private ArrayList<String> arrModuleQuizQuestionTotal;
	private ArrayList<String> arrmoduleQuizPassMark;
	

	public ArrayList<String> getArrModuleHtml() {
		return arrModuleHtml;
	}
	public void setArrModuleHtml(ArrayList<String> arrModuleHtml) {
		this.arrModuleHtml = arrModuleHtml;
	}
	public ArrayList<String> getArrQuestionCategoryId() {
		return arrQuestionCategoryId;
	}
	public void setArrQuestionCategoryId(ArrayList<String> arrQuestionCategoryId) {
		this.arrQuestionCategoryId = arrQuestionCategoryId;
	}
	public ArrayList<String> getArrModulePDF() {
		return arrModulePDF;
	}
	public void setArrModulePDF(ArrayList<String> arrModulePDF) {
		this.arrModulePDF = arrModulePDF;
	}
	public ArrayList<String> getArrModulePDFGB() {
		return arrModulePDFGB;
	}
	public void setArrModulePDFGB(ArrayList<String> arrModulePDFGB) {
		this.arrModulePDFGB = arrModulePDFGB;
	}
	public ArrayList<String> getArrModuleId() {
		return arrModuleId;
	}
	public void setArrModuleId(ArrayList<String> arrModuleId) {
		this.arrModuleId = arrModuleId;
	}
	public ArrayList<String> getArrModuleName() {
		return arrModuleName;
	}
	public void setArrModuleName(ArrayList<String> arrModuleName) {
		this.arrModuleName = arrModuleName;
	}
	public ArrayList<String> getArrExamPass() {
		return arrExamPass;
	}
	public void setArrExamPass(ArrayList<String> arrExamPass) {
		this.arrExamPass = arrExamPass;
	}
	public ArrayList<String> getArrModuleQuizQuestionTotal() {
		return arrModuleQuizQuestionTotal;
	}
	public void setArrModuleQuizQuestionTotal(
			ArrayList<String> arrModuleQuizQuestionTotal) {
		this.arrModuleQuizQuestionTotal = arrModuleQuizQuestionTotal;
	}
	public ArrayList<String> getArrmoduleQuizPassMark() {
		return arrmoduleQuizPassMark;
	}
	public void setArrmoduleQuizPassMark(ArrayList<String> arrmoduleQuizPassMark) {
		this.arrmoduleQuizPassMark = arrmoduleQuizPassMark;
	}

	
	

}
