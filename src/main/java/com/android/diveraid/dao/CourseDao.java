/*
 * Builds a CourseListVO of eleven parallel lists (id, name, dates, price, status, comments,
 * product id, transaction code and others), where index i in every list belongs to the same
 * course. Two methods read the course array of a JSON response and drop any course for which
 * RemoveCourseDao.CheckCourse returns false; one of them also keeps only completed courses. A
 * third method reads cached courses from the local database for the current member. The lists are
 * instance fields that are only appended to, so calling several methods, or one method twice, on
 * the same instance merges the results.
 */
package com.android.diveraid.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.diveraid.DB.OpenHelper;
import com.android.lanbelor.dao.OnCourseListListener;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.CourseListVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseDao implements OnCourseListListener {

	/**
	 * Each method reassigns this before filling in the lists; getCourceDataFromDB keeps its
	 * previous value when no row matches.
	 */
	CourseListVO vo;
	ArrayList<String> arrDiveCourseName = new ArrayList<String>();
	ArrayList<String> arrDiveCourseCompleted = new ArrayList<String>();
	ArrayList<String> arrInstructorsComments = new ArrayList<String>();
	ArrayList<String> arrCertificationDate = new ArrayList<String>();
	ArrayList<String> arrCourseStatusArrayList = new ArrayList<String>();
	ArrayList<String> arrCoursePurchaseDate = new ArrayList<String>();
	ArrayList<String> arrIntroduction = new ArrayList<String>();
	ArrayList<String> arrCoursePurchasedPrice = new ArrayList<String>();
	ArrayList<String> arrCourseId = new ArrayList<String>();
	private ArrayList<String> arrproductId = new ArrayList<>();
	ArrayList<String> arrTransCode = new ArrayList<String>();

	public CourseDao() {
	}

	/**
	 * Copies every field of each kept course into the lists. A course missing any one field throws
	 * midway, which can leave some lists one entry longer than others and skips all the setters,
	 * so the returned object is empty.
	 */
	@Override
	public CourseListVO getCourceData(JSONObject response, Context context) {
		try {
			vo = new CourseListVO();
			JSONArray arry = response.getJSONArray(Webfield.Res_CourseList);
			// One checker is made before the loop and is asked about each course id, with the
			// context passed along.
			RemoveCourseDao removeCourseDao = new RemoveCourseDao();
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);

				// Courses for which CheckCourse returns false are left out entirely, so list
				// positions do not match array positions: if element 1 of three is dropped,
				// element 2 lands at index 1.
				if (removeCourseDao.CheckCourse(
						jResult.getString(Webfield.Res_CourseID), context)) {
					arrCourseId.add(jResult.getString(Webfield.Res_CourseID));
					arrCertificationDate.add(jResult
							.getString(Webfield.Res_CertificationDate));
					arrIntroduction.add(jResult
							.getString(Webfield.Res_CourseIntroducation));
					arrDiveCourseCompleted.add(jResult
							.getString(Webfield.Res_CourseCompleted));
					arrDiveCourseName.add(jResult
							.getString(Webfield.Res_CourseName));
					arrCoursePurchaseDate.add(jResult
							.getString(Webfield.Res_CoursePurchaseDate));
					arrCoursePurchasedPrice.add(jResult
							.getString(Webfield.Res_CoursePurchasePrice));
					arrCourseStatusArrayList.add(jResult
							.getString(Webfield.Res_CourseStatus));
					arrInstructorsComments.add(jResult
							.getString(Webfield.Res_InstructorComment));
					arrTransCode.add(jResult.getString(Webfield.Res_transCode));
					arrproductId.add(jResult
							.getString(Webfield.Res_productId));
				}
			}
			vo.setCertificationDate(arrCertificationDate);
			vo.setCourseStatus(arrCourseStatusArrayList);
			vo.setDiveCourseCompleted(arrDiveCourseCompleted);
			vo.setDiveCourseId(arrCourseId);
			vo.setDiveCourseName(arrDiveCourseName);
			vo.setInstructorsComments(arrInstructorsComments);
			vo.setIntroduction(arrIntroduction);
			vo.setPurchaseDate(arrCoursePurchaseDate);
			vo.setTransAmount(arrCoursePurchasedPrice);
			vo.setArrTransCode(arrTransCode);
			vo.setProductId(arrproductId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

	/**
	 * Same as getCourceData, but a course is kept only when its completed field is also exactly
	 * the string "true"; "True" or "1" leave it out.
	 */
	@Override
	public CourseListVO getCourceCompletedData(JSONObject response,
			Context context) {

		try {
			vo = new CourseListVO();
			JSONArray arry = response.getJSONArray(Webfield.Res_CourseList);
			RemoveCourseDao removeCourseDao = new RemoveCourseDao();
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jResult = arry.getJSONObject(i);

				if (removeCourseDao.CheckCourse(
						jResult.getString(Webfield.Res_CourseID), context)) {
					String courseCmpleted = jResult
							.getString(Webfield.Res_CourseCompleted);
					if (courseCmpleted.equals("true")) {

						arrCourseId
								.add(jResult.getString(Webfield.Res_CourseID));
						arrCertificationDate
								.add(jResult
										.getString(Webfield.Res_CertificationDate));
						arrIntroduction
								.add(jResult
										.getString(Webfield.Res_CourseIntroducation));
						arrDiveCourseCompleted
								.add(jResult
										.getString(Webfield.Res_CourseCompleted));
						arrDiveCourseName.add(jResult
								.getString(Webfield.Res_CourseName));
						arrCoursePurchaseDate
								.add(jResult
										.getString(Webfield.Res_CoursePurchaseDate));
						arrCoursePurchasedPrice
								.add(jResult
										.getString(Webfield.Res_CoursePurchasePrice));
						arrCourseStatusArrayList
								.add(jResult
										.getString(Webfield.Res_CourseStatus));
						arrInstructorsComments
								.add(jResult
										.getString(Webfield.Res_InstructorComment));
						arrTransCode.add(jResult.getString(Webfield.Res_transCode));
						arrproductId.add(jResult.getString(Webfield.Res_productId));

					}

				}
			}

			vo.setCertificationDate(arrCertificationDate);
			vo.setCourseStatus(arrCourseStatusArrayList);
			vo.setDiveCourseCompleted(arrDiveCourseCompleted);
			vo.setDiveCourseId(arrCourseId);
			vo.setDiveCourseName(arrDiveCourseName);
			vo.setInstructorsComments(arrInstructorsComments);
			vo.setIntroduction(arrIntroduction);
			vo.setPurchaseDate(arrCoursePurchaseDate);
			vo.setTransAmount(arrCoursePurchasedPrice);
			vo.setArrTransCode(arrTransCode);
			vo.setProductId(arrproductId);

		} catch (Exception e) {

		}
		// Errors are swallowed without logging, so a bad response yields a CourseListVO whose
		// lists may be unset.
		return vo;
	}

	/**
	 * Loads cached courses for GlobalField.MEMBER_ID from the table named by Webfield.Countrykey,
	 * one course per cursor row. With no matching rows vo is never reassigned, so a fresh instance
	 * returns null and a reused one returns its previous result.
	 */
	@Override
	public CourseListVO getCourceDataFromDB(Context context) {

		try {
			SQLiteDatabase shared = OpenHelper.getDataHelper(context);
			Cursor c = shared.query(Webfield.Countrykey, null,
					Webfield.Res_MembersId + "= ?",
					new String[] { GlobalField.MEMBER_ID }, null, null, null);
			// moveToFirst is false on an empty result, which skips both the loop and the setters.
			if (c.moveToFirst()) {
				vo = new CourseListVO();
				do {
					// Each row appends one value to each of the seven columns read here, so the
					// indexes stay aligned with the placeholder lists filled below.
					arrCourseId.add(c.getString(c
							.getColumnIndex(Webfield.Res_CourseID)));
					arrDiveCourseName.add(c.getString(c
							.getColumnIndex(Webfield.Res_CourseName)));
					arrCoursePurchaseDate.add(c.getString(c
							.getColumnIndex(Webfield.Res_CoursePurchaseDate)));
					arrCoursePurchasedPrice
							.add(c.getString(c
									.getColumnIndex(Webfield.Res_CoursePurchasePrice)));
					arrIntroduction
							.add(c.getString(c
									.getColumnIndex(Webfield.Res_CourseIntroducation)));
					arrInstructorsComments.add(c.getString(c
							.getColumnIndex(Webfield.Res_InstructorComment)));
					arrproductId.add(c.getString(c.getColumnIndex(Webfield.Res_productId)));
					// The course table keeps no completed flag, certification date, status or
					// transaction code, so each course gets an empty one and the lists stay aligned.
					arrDiveCourseCompleted.add("");
					arrCertificationDate.add("");
					arrCourseStatusArrayList.add("");
					arrTransCode.add("");
				} while (c.moveToNext());
				vo.setCertificationDate(arrCertificationDate);
				vo.setCourseStatus(arrCourseStatusArrayList);
				vo.setDiveCourseCompleted(arrDiveCourseCompleted);
				vo.setDiveCourseId(arrCourseId);
				vo.setDiveCourseName(arrDiveCourseName);
				vo.setInstructorsComments(arrInstructorsComments);
				vo.setIntroduction(arrIntroduction);
				vo.setPurchaseDate(arrCoursePurchaseDate);
				vo.setTransAmount(arrCoursePurchasedPrice);
				vo.setArrTransCode(arrTransCode);
				vo.setProductId(arrproductId);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

}
