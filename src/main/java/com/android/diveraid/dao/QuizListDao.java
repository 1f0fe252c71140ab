/*
 * Builds a QuizListVO of per-module lists: pass flag, English and GB PDF paths, id, name, HTML,
 * pass mark, question total and question category. The data comes either from a JSON quiz list or
 * from the QuickQuizListKey table for one course. Index i of every list refers to the same module.
 * The lists are created once per instance and are only ever appended to, so entries from earlier
 * calls on the same instance remain ahead of new ones.
 */
package com.android.diveraid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnQuikQuizListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.QuizListVO;
import com.android.lanbelor.utility.Applog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizListDao implements OnQuikQuizListener {
	/**
	 * Holds the VO returned by the most recent call. getQuizLIstFromDB only reassigns it when rows
	 * are found.
	 */
	private QuizListVO vo;
	private ArrayList<String> arrModulePdfFile = new ArrayList<String>();
	private ArrayList<String> arrModulePdfFileGB = new ArrayList<String>();
	private ArrayList<String> arrQuestionCategoryId = new ArrayList<String>();
	private ArrayList<String> arrModuleId = new ArrayList<String>(),
			arrModuleName = new ArrayList<String>(), arrModuleHtml = new ArrayList<String>();
	private ArrayList<String> arrExamPass = new ArrayList<String>(),arrModuleQuizQuestionTotal = new ArrayList<String>(),arrmoduleQuizPassMark = new ArrayList<String>();

	@Override
	public QuizListVO getQuizLIst(JSONObject json) {
		try {
			vo = new QuizListVO();
			JSONArray jsonModuleArray = json.getJSONArray(Webfield.Res_QuickQuizList);
			for (int i = 0; i < jsonModuleArray.length(); i++) {
				JSONObject jsonModule = jsonModuleArray.getJSONObject(i);
				arrExamPass.add(jsonModule.getString(Webfield.Res_ModulePass));
				String pdfEN = jsonModule.getString(Webfield.Res_ModulePDF);
				// "Module 1.pdf.pdf" becomes "Module 1.pdf", then "Module%201.pdf" at the next
				// step. Only spaces are encoded; other characters are kept as they are.
				if (pdfEN.contains(".pdf.pdf")) {
					pdfEN = pdfEN.replace(".pdf.pdf", ".pdf");
				}
				String ch = pdfEN.replaceAll(" ", "%20");
				arrModulePdfFile.add(ch);
				String pdfGB = jsonModule.getString(Webfield.Res_ModulePDFGB);
				if (pdfGB.contains(".pdf.pdf")) {
					pdfGB = pdfGB.replace(".pdf.pdf", ".pdf");
				}
				String chGB = pdfGB.replaceAll(" ", "%20");
				arrModulePdfFileGB.add(chGB);
				arrModuleId.add(jsonModule.getString(Webfield.Res_ModuleID));
				arrModuleName.add(jsonModule.getString(Webfield.Res_ModuleName));
				arrModuleHtml.add(jsonModule.getString(Webfield.Res_moduleHtml));
				arrmoduleQuizPassMark.add(jsonModule.getString(Webfield.Res_ModuleQuizPassMark));
				arrModuleQuizQuestionTotal.add(jsonModule.getString(Webfield.Res_ModuleQuizQuestionTotal));
				arrQuestionCategoryId.add(jsonModule.getString(Webfield.Res_QuestionCategoryId));
				
			}

			// These setters run only when every entry parsed.
			vo.setArrExamPass(arrExamPass);
			vo.setArrModulePDF(arrModulePdfFile);
			vo.setArrModulePDFGB(arrModulePdfFileGB);
			vo.setArrModuleName(arrModuleName);
			vo.setArrModuleId(arrModuleId);
			vo.setArrmoduleQuizPassMark(arrmoduleQuizPassMark);
			vo.setArrModuleQuizQuestionTotal(arrModuleQuizQuestionTotal);
			vo.setArrQuestionCategoryId(arrQuestionCategoryId);
			Applog.e("", "arr"+arrModuleHtml);
			vo.setArrModuleHtml(arrModuleHtml);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

	@Override
	public QuizListVO getQuizLIstFromDB(Context co, String courseID) {
		try {
			SQLiteDatabase myDB = OpenHelper.getDataHelper(co);
			Cursor c = myDB.query(Webfield.QuickQuizListKey, null,
					Webfield.Res_CourseID + "= ?", new String[] { courseID }, null,
					null, null);
			if (c.moveToFirst()) {
				vo = new QuizListVO();
				do {

					arrExamPass.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModulePass)));
					arrModuleId.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModuleID)));
					arrModuleName.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModuleName)));
					arrModuleHtml.add(c.getString(c
							.getColumnIndex(Webfield.Res_moduleHtml)));
					arrModulePdfFile.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModulePDF)));
					arrModulePdfFileGB.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModulePDFGB)));
					arrmoduleQuizPassMark.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModuleQuizPassMark)));
					arrQuestionCategoryId.add(c.getString(c
							.getColumnIndex(Webfield.Res_QuestionCategoryId)));
					arrModuleQuizQuestionTotal.add(c.getString(c
							.getColumnIndex(Webfield.Res_ModuleQuizQuestionTotal)));
				} while (c.moveToNext());
				
				
				// The setters are inside the row branch, so they run only when at least one row
				// was read.
				vo.setArrExamPass(arrExamPass);
				vo.setArrModulePDF(arrModulePdfFile);
				vo.setArrModulePDFGB(arrModulePdfFileGB);
				vo.setArrModuleName(arrModuleName);
				vo.setArrModuleHtml(arrModuleHtml);
				vo.setArrModuleId(arrModuleId);
				vo.setArrmoduleQuizPassMark(arrmoduleQuizPassMark);
				vo.setArrModuleQuizQuestionTotal(arrModuleQuizQuestionTotal);
				vo.setArrQuestionCategoryId(arrQuestionCategoryId);
				Applog.e("", "arrModuleHtml"+arrModuleQuizQuestionTotal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

}
