/*
 * Contract with a single void method that takes only a Context.
 */
package com.android.lanbelor.dao;

import android.content.Context;

public interface OnSkillInsert {

	void CheckforAvailiblity(Context ctx);

}
