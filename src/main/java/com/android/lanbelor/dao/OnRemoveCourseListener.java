/*
 * Contract with two boolean operations keyed by course id: removing a course and checking one.
 */
package com.android.lanbelor.dao;

import android.content.Context;

public interface OnRemoveCourseListener {
	public boolean RemoveCourse(String courseId, Context cxt);

	public boolean CheckCourse(String courseId, Context cxt);

}
