/*
 * Lists practical skills, each with a name, an expandable description and two sign-off checkboxes,
 * one for the student and one for the instructor. The from argument sets the mode: "member" works
 * with the student box, and any other value works with the instructor box. The adapter reads and
 * writes static state on PracticalQutionSignoffListFragment and SignoffActivity: per-row expand
 * flags, status and log lists. Each checkbox click also appends a sign-off record to their shared
 * lists. In offline mode clicks are mirrored into arrtemp, which getView reads back to decide
 * whether a box is checked and whether it is locked.
 */
package com.android.lanbelor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.diveraid.activity.PracticalQutionSignoffListFragment;
import com.android.diveraid.activity.SignoffActivity;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.model.InstructorSignOff;
import com.android.lanbelor.model.StudentSignOff;
import com.android.lanbelor.utility.Applog;
import com.lanbelor.R;

import java.util.ArrayList;

public class SkillListAdapter extends BaseAdapter {
	private Context context;
	float scale;
	private String skillID;
	/**
	 * These defaults are replaced in the constructor; every per-row list is parallel and indexed
	 * by row position, and the status, instructor-log and temp lists hold the strings "true" or
	 * "false".
	 */
	ArrayList<String> arrWaterSkillID = new ArrayList<String>();
	ArrayList<String> arrWaterSkillName = new ArrayList<String>();
	ArrayList<String> arrWaterSkillStatus = new ArrayList<String>();
	ArrayList<String> arrWaterSkillDesc = new ArrayList<String>();
	ArrayList<String> arrInstrucatorLog = new ArrayList<String>();
	ArrayList<String> arrInstrucatorId = new ArrayList<String>();
	
	ArrayList<String> arrPos = new ArrayList<String>();
	/**
	 * Per-row "true" or "false" marks; clicks write them only when offline, and getView compares
	 * them with the status and log lists to lock or unlock the checkboxes.
	 */
	ArrayList<String> arrtemp = new ArrayList<String>();
	int PADDING = 0;
	private String from;
	FragmentTransaction fm;
	private boolean isOffline;
	private boolean isHackNeeded;
	
	/**
	 * Keeps the caller's list objects rather than copies, so arrtemp changes made by clicks are
	 * also seen by the caller.
	 */
	public SkillListAdapter(Context context,
			ArrayList<String> arrWaterSkillName,
			ArrayList<String> arrWaterSkillStatus,
			ArrayList<String> arrWaterSkillDesc,
			ArrayList<String> arrInstrucatorLog,
			ArrayList<String> arrWaterSkillID, ArrayList<String> arrPos,
			String from, ArrayList<String> arrtemp, String skillID,
			boolean isOffline, ArrayList<String> arrInstrucatorId) {
		this.context = context;
		this.skillID = skillID;
		this.arrInstrucatorLog = arrInstrucatorLog;
		this.arrPos = arrPos;
		this.arrWaterSkillDesc = arrWaterSkillDesc;
		this.arrWaterSkillID = arrWaterSkillID;
		this.arrWaterSkillName = arrWaterSkillName;
		this.arrWaterSkillStatus = arrWaterSkillStatus;
		this.arrtemp = arrtemp;
		this.arrInstrucatorId =arrInstrucatorId;
		this.from = from;
		this.isOffline = isOffline;
	}

	/**
	 * The row count comes from the skill id list; every other per-row list, and the static
	 * expand-flag arrays, must have at least this many entries, or binding that row fails inside
	 * the try.
	 */
	@Override
	public int getCount() {

		return arrWaterSkillID.size();
	}

	@Override
	public Object getItem(int position) {

		return arrWaterSkillID.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		try {
			if (convertView == null) {
				holder = new Holder();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_skillparent, null);
				holder.txtskillname = (TextView) convertView
						.findViewById(R.id.txt_skillname);
				holder.txtskillinfo = (TextView) convertView
						.findViewById(R.id.txt_skillinfo);
				holder.rbstudentsignoff = (CheckBox) convertView
						.findViewById(R.id.rb_studentsignoff);
				holder.rbinstructoresignoff = (CheckBox) convertView
						.findViewById(R.id.rb_instructorsignoff);
				holder.rel_btn = (RelativeLayout) convertView
						.findViewById(R.id.rel_btn);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			convertView.setTag(holder);
			// The row's view id is set to its position; the row click handler reads it back with
			// getId() to index the static expand-flag arrays.
			convertView.setId(position);
			holder.rbinstructoresignoff.setTypeface(AppGlobalMethod.getDroidRegular(context));
			holder.rbstudentsignoff.setTypeface(AppGlobalMethod.getDroidRegular(context));
			holder.txtskillinfo.setTypeface(AppGlobalMethod.getHelveticaRegular(context));
			holder.txtskillname.setTypeface(AppGlobalMethod.getDroidRegular(context));
			
			holder.txtskillname.setText(arrWaterSkillName.get(position));
			holder.txtskillinfo.setText(arrWaterSkillDesc.get(position));

			// Expanded state lives in static per-row boolean arrays rather than in the view, so a
			// recycled row shows the description only when its own flag is true.
			if (from.equals("member")) {
				holder.rbinstructoresignoff.setEnabled(false);
				holder.rbstudentsignoff.setEnabled(true);
				if (!PracticalQutionSignoffListFragment.isshowStudent[position]) {
					holder.txtskillinfo.setVisibility(View.GONE);
					holder.txtskillname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow, 0);
					
				} else {
					holder.txtskillinfo.setVisibility(View.VISIBLE);
					holder.txtskillname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_view, 0);
					
				}

			} else {
				holder.rbinstructoresignoff.setEnabled(true);
				holder.rbstudentsignoff.setEnabled(false);

				if (!SignoffActivity.showInstructor[position]) {
					holder.txtskillinfo.setVisibility(View.GONE);
					holder.txtskillname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow, 0);
					
				} else {
					holder.txtskillinfo.setVisibility(View.VISIBLE);
					holder.txtskillname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_view, 0);
					
				}

			}

			// The student box state set here is provisional: the member block below sets its
			// enabled flag again, and in instructor mode it is disabled outright.
			if (isOffline && from.equals("member")) {

				// Offline, a local "true" mark leaves the box checked and still clickable;
				// otherwise a status of "true" checks the box and locks it.
				if (arrtemp.get(position).equals("true")) {
					holder.rbstudentsignoff.setChecked(true);

				} else {
					if (arrWaterSkillStatus.get(position).equals("true")) {
						holder.rbstudentsignoff.setChecked(true);
						holder.rbstudentsignoff.setEnabled(false);
					} else {
						holder.rbstudentsignoff.setChecked(false);
						holder.rbstudentsignoff.setEnabled(true);
					}
				}

			} else {
				// Online, or in instructor mode, a "true" status checks the box but locks it only
				// when arrtemp holds the same value, so status "true" with arrtemp "false" stays
				// clickable.
				if (arrWaterSkillStatus.get(position).equals("true")) {
					holder.rbstudentsignoff.setChecked(true);
					
					Applog.e("", "pos ====" + position
							+ arrWaterSkillStatus.get(position).toString()
									.equals(arrtemp.get(position)) +"jjk");
					if (arrWaterSkillStatus.get(position).toString()
							.equals(arrtemp.get(position))) {
						holder.rbstudentsignoff.setEnabled(false);

					} else {
						
						Applog.e("", "set enable" + position);
						holder.rbstudentsignoff.setEnabled(true);
					}

				} else {
					holder.rbstudentsignoff.setEnabled(true);
					holder.rbstudentsignoff.setChecked(false);
				}
			}

			// The instructor box follows the same rules, using the instructor log in place of the
			// student status.
			if (isOffline && !from.equals("member")) {

				if (arrtemp.get(position).equals("true")) {
					holder.rbinstructoresignoff.setChecked(true);

				} else {
					if (arrInstrucatorLog.get(position).equals("true")) {
						holder.rbinstructoresignoff.setChecked(true);
						holder.rbinstructoresignoff.setEnabled(false);
					} else {
						holder.rbinstructoresignoff.setChecked(false);
						holder.rbinstructoresignoff.setEnabled(true);
					}
				}

			} else {
				// A logged instructor sign-off stays checked; it is locked only when arrtemp is
				// also "true", so log "true" with arrtemp "false" leaves it enabled.
				if (arrInstrucatorLog.get(position).equals("true")) {
					if (arrInstrucatorLog.get(position).toString()
							.equals("true")
							&& arrtemp.get(position).toString().equals("true")) {
						holder.rbinstructoresignoff.setEnabled(false);

					} else {
						
						holder.rbinstructoresignoff.setEnabled(true);
					}
					holder.rbinstructoresignoff.setChecked(true);
				} else {
					holder.rbinstructoresignoff.setChecked(false);
					holder.rbinstructoresignoff.setEnabled(true);
				}
			}

			// In member mode the student box is disabled while the row's instructor log is
			// "false", and the instructor box is always disabled; otherwise the student box state
			// is worked out again with the offline and online rules.
			if (from.equals("member")) {
				if (arrInstrucatorLog.get(position).equals("false")) {
					holder.rbstudentsignoff.setEnabled(false);
				} else {
					holder.rbstudentsignoff.setEnabled(true);
					
					Applog.e("", "post" + position+ arrWaterSkillStatus.get(position));
					if (isOffline) {

						if (arrtemp.get(position).equals("true")) {
							
							Applog.e("", "arrWaterSkillStatus"+ arrWaterSkillStatus.get(position).equals("true"));
							holder.rbstudentsignoff.setChecked(true);

						} else {
							if (arrWaterSkillStatus.get(position)
									.equals("true")) {
								holder.rbstudentsignoff.setChecked(true);
								holder.rbstudentsignoff.setEnabled(false);
							} else {
								holder.rbstudentsignoff.setChecked(false);
								holder.rbstudentsignoff.setEnabled(true);
							}
						}
					} else {

						// Online, the box is locked only when both status and arrtemp are "true";
						// its checked state is left as it was set earlier.
						if (arrWaterSkillStatus.get(position).toString()
								.equals("true")
								&& arrtemp.get(position).toString()
										.equals("true")) {
							holder.rbstudentsignoff.setEnabled(false);
						} else {
							
							Applog.e("", "enable " + position);
							holder.rbstudentsignoff.setEnabled(true);
						}

					}
				}
				holder.rbinstructoresignoff.setEnabled(false);

			} else {
				// In instructor mode the student box is never clickable.
				holder.rbstudentsignoff.setEnabled(false);

			}

			// Tag and id both carry the row position; the click handler parses the tag, and
			// findViewById on the clicked box returns the box itself because its own id matches.
			holder.rbstudentsignoff.setTag(position);
			holder.rbstudentsignoff.setId(position);
			holder.rbstudentsignoff.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					CheckBox checkBox = (CheckBox) view.findViewById(Integer
							.parseInt(view.getTag().toString()));
					int pos = Integer.parseInt(view.getTag().toString());
					Applog.e("", "pos==" + pos);
					// The listener runs after the box has toggled, so isChecked gives the new
					// state; every click appends a new record, so checking and then unchecking
					// leaves two records in the shared list, with choise "1" and then "0".
					if (checkBox.isChecked()) {
						PracticalQutionSignoffListFragment.arrWaterSkillStatus
								.set(pos, "true");
						System.out
								.println("racticalQutionSignoffListFragment.arrWaterSkillStatus"
										+ PracticalQutionSignoffListFragment.arrWaterSkillStatus);

						StudentSignOff studentSignOff = new StudentSignOff();
						studentSignOff.setWaterskillID(arrWaterSkillID
								.get(pos));
						studentSignOff.setChoise("1");
						studentSignOff.setCourseId(GlobalField.COURSE_ID);
						studentSignOff.setSkilID(skillID);
						studentSignOff.setPos(String.valueOf(pos));
						PracticalQutionSignoffListFragment.studentSignOffList
								.add(studentSignOff);
						// Only offline clicks update arrtemp; online, the static status list alone
						// records the change.
						if (isOffline) {
							arrtemp.set(pos, "true");
						}

					} else {

						StudentSignOff studentSignOff = new StudentSignOff();
						studentSignOff.setWaterskillID(arrWaterSkillID
								.get(pos));
						studentSignOff.setChoise("0");
						studentSignOff.setCourseId(GlobalField.COURSE_ID);
						studentSignOff.setSkilID(skillID);
						studentSignOff.setPos(String.valueOf(pos));
						PracticalQutionSignoffListFragment.studentSignOffList
								.add(studentSignOff);

						PracticalQutionSignoffListFragment.arrWaterSkillStatus
								.set(pos, "false");
						

						if (isOffline) {

							arrtemp.set(pos, "false");
						}
					}
				}
			});

			// Instructor checkbox ids and tags are offset by 500 to keep them apart from the student ones
			holder.rbinstructoresignoff.setId(position + 500);
			holder.rbinstructoresignoff.setTag(position + 500);
			holder.rbinstructoresignoff.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					CheckBox checkBox = (CheckBox) view.findViewById(Integer
							.parseInt(view.getTag().toString()));
					// Removes the 500 offset, so tag 503 gives row 3.
					int pos = Integer.parseInt(view.getTag().toString()) - 500;
					if (checkBox.isChecked()) {
						
						// Checking writes "true" and the current instructor id into the shared
						// per-row lists; unchecking writes "false" and "0".
						SignoffActivity.arrInstructorLog.set(pos, "true");
						SignoffActivity.arrInstructorID.set(pos,
								GlobalField.INSTRUCTOR_ID);

						
						InstructorSignOff instructorSignOff2 = new InstructorSignOff();
						instructorSignOff2.setWaterskillID(arrWaterSkillID
								.get(pos));
						instructorSignOff2.setChoise("1");
						instructorSignOff2.setCourseId(GlobalField.COURSE_ID);
						instructorSignOff2.setSkilID(skillID);
						instructorSignOff2
								.setInstructoreID(GlobalField.INSTRUCTOR_ID);
						SignoffActivity.instructorSignOffsList
								.add(instructorSignOff2);

						if (isOffline) {
							arrtemp.set(pos, "true");
						}
					} else {
						

						SignoffActivity.arrInstructorLog.set(pos, "false");
						SignoffActivity.arrInstructorID.set(pos, "0");
						InstructorSignOff instructorSignOff2 = new InstructorSignOff();
						instructorSignOff2.setWaterskillID(arrWaterSkillID
								.get(pos));
						instructorSignOff2.setChoise("0");
						instructorSignOff2.setCourseId(GlobalField.COURSE_ID);
						instructorSignOff2.setSkilID(skillID);
						instructorSignOff2.setInstructoreID("0");
						instructorSignOff2.setPos(String.valueOf(pos));
						SignoffActivity.instructorSignOffsList
								.add(instructorSignOff2);

						if (isOffline) {

							arrtemp.set(pos, "false");
						}
					}
				}
			});
			

			
			// The toggle is posted to the row's message queue so it runs after the click has been
			// handled; it reads the Holder and the row position back from the clicked view's tag
			// and id.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					v.post(new Runnable() {

						@Override
						public void run() {
							Holder holder = (Holder) v.getTag();
							// Collapsing restores the white background and the arrow icon and
							// clears the row's static flag; expanding sets the btn_view color and
							// the view icon and sets the flag, so getView later restores the same
							// description state.
							if (holder.txtskillinfo.getVisibility() == View.VISIBLE) {
								holder.txtskillinfo.setVisibility(View.GONE);
								holder.rel_btn
										.setBackgroundColor(context
												.getResources()
												.getColor(R.color.color_white));
								holder.txtskillname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.arrow, 0);
								if (from.equals("member")) {
									PracticalQutionSignoffListFragment.isshowStudent[v
											.getId()] = false;
								} else {
									SignoffActivity.showInstructor[v
											.getId()] = false;
								}
								
								
							} else {
								holder.txtskillinfo.setVisibility(View.VISIBLE);
								holder.rel_btn.setBackgroundColor(context
										.getResources().getColor(
												R.color.btn_view));
								if (from.equals("member")) {
									PracticalQutionSignoffListFragment.isshowStudent[v
											.getId()] = true;
								} else {
									SignoffActivity.showInstructor[v
											.getId()] = true;
								}
								holder.txtskillname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.icon_view, 0);
								
							}
						}
					});

				}

			});

		} catch (Exception e) {
			// Any binding failure is only printed, and the partly bound row is still returned.
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches one row's child views in the row tag, which the row click handler also reads.
	 */
	public static class Holder {
		private TextView txtskillname, txtskillinfo;
		private CheckBox rbstudentsignoff, rbinstructoresignoff;
		private RelativeLayout rel_btn;
		private RadioGroup rgskillsignoff;

	}

}
