/*
 * Fills a list of practical skills, one row per skill id, each with a name, a completed checkbox
 * and a detail panel that can be shown or hidden. Whether the panel starts open comes from static
 * flag arrays on the member or instructor screen, and the from string picks which set applies.
 * Tapping a completed skill loads its result from the local database (through SkillResulrDao) or
 * from the server (through getSkillData), toggles the panel and writes the counts, percent and
 * instructor comment into that row. Tapping an uncompleted skill opens a sign-off fragment for
 * members, or SignoffActivity otherwise. The tapped row's views and the isOffline flag are held in
 * shared adapter fields, so they must be set before the local read or the server callback uses
 * them.
 */
package com.android.diveraid.adapter;

import static com.android.diveraid.activity.GetSkillListFragment.isshowMember;
import static com.android.diveraid.activity.GetSkillListInstructorActivity.showInstructor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.diveraid.DB.OpenHelper;
import com.android.diveraid.activity.PracticalQutionSignoffListFragment;
import com.android.diveraid.activity.SignoffActivity;
import com.android.diveraid.dao.SkillResulrDao;
import com.android.lanbelor.globaldata.AppGlobalMethod;
import com.android.lanbelor.globaldata.GetJsonWithCalback;
import com.android.lanbelor.globaldata.GlobalField;
import com.android.lanbelor.globaldata.OnUpdateListener;
import com.android.lanbelor.globaldata.Webfield;
import com.android.lanbelor.model.SkillResultVO;
import com.android.lanbelor.utility.Applog;
import com.android.lanbelor.utility.ConnectivityDetector;
import com.android.lanbelor.utility.DialogManager;
import com.lanbelor.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class PracticalSkillListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read resources, open the database and start screens; when from is
	 * "member" it is cast to FragmentActivity on taps of uncompleted skills, so it must be one in
	 * that case.
	 */
	private Context context;
	/**
	 * Parallel to arrSkillIdInstructor and indexed by row position; getCount uses only the id
	 * list, so this list must be at least as long.
	 */
	private ArrayList<String> alistskillname;
	/**
	 * Holds "true"/"false" strings per row: only exactly "false" unchecks the box at bind time,
	 * and only exactly "true" takes the result-loading branch on tap.
	 */
	private ArrayList<String> alistskillCompleted;
	/**
	 * Skill ids per row; its size sets the row count and its entries are sent to the server, the
	 * DAO and the sign-off screens.
	 */
	private ArrayList<String> arrSkillIdInstructor;
	/**
	 * Views of the most recently tapped row, copied from its Holder before any load, so the later
	 * server callback writes into that row.
	 */
	private TextView txtCompleted, txtPercent, txtTotal, txtUser;
	private TextView txtInsComment, txtMemComment;
	/**
	 * Values from the last loaded result, overwritten on every local read or server response.
	 */
	private String strinstructorsComments, strinWaterSkillInstructorsCompleted,
			strinWaterSkillInstructorsLog, strinWaterSkillMembersCompleted,
			strinWaterSkillMembersLog, strmembersComments, strWaterSkillID;
	/**
	 * Skill id of the last server response; an online tap on the same skill skips a new request
	 * and reuses what is already shown.
	 */
	private String responsstrwaterskillid = "";
	/**
	 * True when the skill-list table has rows not yet uploaded for the current role; then results
	 * are read locally even with a network connection.
	 */
	private boolean isOffline;
	FragmentTransaction fm;
	private Activity activity;

	/**
	 * "member" selects member flags, labels, DAO query and fragment navigation; any other value
	 * takes the instructor path. It must not be null, since equals is called on it.
	 */
	String from;

	/**
	 * Keeps the caller's lists by reference, so the caller must keep them aligned by position.
	 */
	public PracticalSkillListAdapter(Context context,
			ArrayList<String> alistskillname,
			ArrayList<String> alistskillCompleted,
			ArrayList<String> arrSkillIdInstructor, String from) {
		super();
		this.context = context;
		this.alistskillname = alistskillname;
		this.alistskillCompleted = alistskillCompleted;
		this.arrSkillIdInstructor = arrSkillIdInstructor;
		this.from = from;
	}

	@Override
	public int getCount() {
		// Row count follows the id list only.
		return arrSkillIdInstructor.size();
	}

	@Override
	public Object getItem(int position) {
		// The item for a row is its skill id string.
		return arrSkillIdInstructor.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row with the view-holder pattern and attaches a new click listener each time, so a
	 * recycled view always acts on its current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {

			final Holder holder;
			// Views are looked up only when a row is inflated; recycled rows reuse the Holder
			// stored in the tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.rowskilllist, null);
				holder = new Holder();
				holder.txtskillname = (TextView) convertView
						.findViewById(R.id.txt_skillname);
				holder.chkCompleted = (CheckBox) convertView
						.findViewById(R.id.chk_isskillCompleted);
				holder.txtDcomment = (TextView) convertView
						.findViewById(R.id.txt_dcomment);
				holder.txtDcommentlbl = (TextView) convertView
						.findViewById(R.id.txt_dcommentlbl);
				holder.txtIcomment = (TextView) convertView
						.findViewById(R.id.txt_icomment);
				holder.txtIcommentlbl = (TextView) convertView
						.findViewById(R.id.txt_icommentlbl);

				holder.txtModulecontent = (TextView) convertView
						.findViewById(R.id.txt_modulecontent_lbl);

				holder.txtModuleManuallbl = (TextView) convertView
						.findViewById(R.id.txt_modulemanullbl);
				holder.txtModuleManual = (TextView) convertView
						.findViewById(R.id.txt_modulemanul);
				holder.txtOptionaContent = (TextView) convertView
						.findViewById(R.id.txt_optionalreading);
				holder.txtOptionContentlbl = (TextView) convertView
						.findViewById(R.id.txt_optionalreadinglbl);
				holder.txtPasslbl = (TextView) convertView
						.findViewById(R.id.txt_passmarklable);
				holder.txtPass = (TextView) convertView
						.findViewById(R.id.txt_passmark);
				holder.lytDetail = (LinearLayout) convertView
						.findViewById(R.id.lyt_detail);

				holder.txtCompleted = (TextView) convertView
						.findViewById(R.id.txt_completed);
				holder.txtCompletedlbl = (TextView) convertView
						.findViewById(R.id.txt_completedlbl);

				holder.txtPercent = (TextView) convertView
						.findViewById(R.id.txt_percent);
				holder.txtpercentlbl = (TextView) convertView
						.findViewById(R.id.txt_percentlbl);

				holder.txtTotal = (TextView) convertView
						.findViewById(R.id.txt_total);
				holder.txtTotallbl = (TextView) convertView
						.findViewById(R.id.txt_totallbl);

				holder.txtStatuslbl = (TextView) convertView
						.findViewById(R.id.txt_statuslbl);

				holder.txtUser = (TextView) convertView
						.findViewById(R.id.txt_user);
				holder.txtUserlbl = (TextView) convertView
						.findViewById(R.id.txt_userlbl);

				holder.chkStatus = (CheckBox) convertView
						.findViewById(R.id.chk_status);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Typefaces are applied on every bind, whether the row is new or recycled.
			holder.txtDcommentlbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(context));
			holder.txtIcommentlbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(context));
			holder.txtModulecontent.setTypeface(AppGlobalMethod
					.getHelveticaBold(context));
			holder.txtModuleManuallbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(context));
			holder.txtOptionContentlbl.setTypeface(AppGlobalMethod
					.getHelveticaBold(context));
			holder.txtPasslbl
					.setTypeface(AppGlobalMethod.getHelveticaBold(context));

			holder.txtDcomment.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtIcomment.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtModuleManual.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtOptionaContent.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtPass.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtDcomment.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtUser.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtUserlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtTotal.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtTotallbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtPercent.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtpercentlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtStatuslbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtCompleted.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));
			holder.txtCompletedlbl.setTypeface(AppGlobalMethod
					.getHelveticaRegular(context));

			convertView.setTag(holder);

			// The row position is stored as the view id because the click handler reads v.getId()
			// as the index into every list and flag array.
			convertView.setId(position);

			holder.txtskillname.setText(alistskillname.get(position));
			holder.txtskillname.setTypeface(AppGlobalMethod
					.getDroidRegular(context));
			// Example: an entry "TRUE" does not equal "false", so the box is checked, but a tap
			// still skips the result branch because it does not equal "true".
			if (alistskillCompleted.get(position).equals("false")) {
				holder.chkCompleted.setChecked(false);
			} else {
				holder.chkCompleted.setChecked(true);
			}

			// The flag arrays are indexed by position, so they must be at least getCount long or
			// this throws and the catch below returns the row half bound.
			if (from.equals("member")) {
				if (!isshowMember[position])
					holder.lytDetail.setVisibility(View.GONE);
				else
					holder.lytDetail.setVisibility(View.VISIBLE);

			} else {
				if (!showInstructor[position])
					holder.lytDetail.setVisibility(View.GONE);
				else
					holder.lytDetail.setVisibility(View.VISIBLE);

			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Posting moves the work to run after the current touch event finishes on the
					// UI thread.
					v.post(new Runnable() {
						@Override
						public void run() {
							try {
								// The tag is this row's Holder, set during binding.
								Holder h = (Holder) v.getTag();

								txtCompleted = h.txtCompleted;
								txtPercent = h.txtPercent;
								txtTotal = h.txtTotal;
								txtUser = h.txtUser;
								txtInsComment = h.txtIcomment;
								txtMemComment = h.txtDcomment;
								strWaterSkillID = arrSkillIdInstructor.get(v
										.getId());
								if (alistskillCompleted.get(v.getId()).equals(
										"true")) {
									// With no network, the else branch further down reads the
									// local database directly.
									boolean isOnline = ConnectivityDetector
											.isConnectingToInternet(context);
									if (isOnline) {
										if (from.equals("member")) {
											// Sets isOffline, which is read on the next line;
											// without this call a stale value from an earlier tap
											// would decide the path.
											CheckOffline();
										} else {
											CheckOfflineInstructor();
										}

										// Unsent local changes take priority, so the local record
										// is shown instead of fetching from the server.
										if (isOffline) {
											SkillResultVO vo;
											SkillResulrDao dao = new SkillResulrDao();
											if (from.equals("member")) {
												vo = dao.getSkillResultForMember(
														context, strWaterSkillID,
														GlobalField.COURSE_ID);
											} else {
												vo = dao.getSkillResultForOffline(
														context, strWaterSkillID,
														GlobalField.COURSE_ID);
											}
											if (vo != null) {

												Applog.e("", "vo " + vo);
												// A visible panel collapses,
												// and any other state expands.
												if (h.lytDetail.getVisibility() == View.VISIBLE) {
													h.lytDetail
															.setVisibility(View.GONE);
												} else {
													h.lytDetail
															.setVisibility(View.VISIBLE);

													if (from.equals("member")) {
														// This flag is set back to true below, so an
														// expanded row ends up flagged open.
														isshowMember[v.getId()] = false;
														txtUser.setText(context
																.getResources()
																.getString(
																		R.string.str_member));
													} else {
														showInstructor[v.getId()] = false;
														txtUser.setText(context
																.getResources()
																.getString(
																		R.string.str_instructor));
													}

													if (from.equals("member")) {
														// Every pass writes only the tapped row's flag, so
														// other rows keep their flags.
														for (int i = 0; i < isshowMember.length; i++) {
															if (v.getId() == i) {
																isshowMember[v
																		.getId()] = true;
															} else {
																isshowMember[v
																		.getId()] = true;
															}
														}
													} else {
														showInstructor[v.getId()] = true;
														for (int i = 0; i < showInstructor.length; i++) {
															if (v.getId() == i) {
																showInstructor[v
																		.getId()] = true;
															} else {
																showInstructor[v
																		.getId()] = true;
															}
														}
													}
												}

												String[] strPer;

												if (from.equals("member")) {
													txtUser.setText(context
															.getResources()
															.getString(
																	R.string.str_member));
													strinstructorsComments = vo
															.getInstructorsComments();
													strinWaterSkillMembersCompleted = vo
															.getInWaterSkillMembersCompleted();
													// Example: "4|x&10|40" becomes "4&x&10&40" and
													// splits into four parts, so the row shows 4
													// completed, 10 total and "40%"; the second part is
													// not shown.
													strPer = strinWaterSkillMembersCompleted
															.replace("|", "&")
															.split("&");
													txtInsComment
															.setText(strinstructorsComments);
												} else {
													txtUser.setText(context
															.getResources()
															.getString(
																	R.string.str_instructor));
													strinstructorsComments = vo
															.getInstructorsComments();
													strinWaterSkillInstructorsCompleted = vo
															.getInWaterSkillInstructorsCompleted();
													strmembersComments = vo
															.getMembersComments();
													strPer = strinWaterSkillInstructorsCompleted
															.replace("|", "&")
															.split("&");
													txtInsComment
															.setText(strinstructorsComments);
												}

												// A value with fewer than four parts throws here,
												// and the catch below leaves the fields blank.
												txtCompleted.setText(strPer[0]);
												txtTotal.setText(strPer[2]);
												txtPercent.setText(strPer[3]
														+ "%");

											} else {
												// Shown when the local record is missing.
												DialogManager.showDialogue(
														context,
														context.getString(R.string.msg_no_internet));
											}

										} else {
											// A new request is made only when the last response
											// was for a different skill; the panel toggles at once
											// and its values fill in when the callback arrives.
											if (!responsstrwaterskillid
													.equals(arrSkillIdInstructor
															.get(v.getId()))) {
												getSkillData();
											}
											if (h.lytDetail.getVisibility() == View.VISIBLE) {
												h.lytDetail
														.setVisibility(View.GONE);
											} else {
												h.lytDetail
														.setVisibility(View.VISIBLE);
												if (from.equals("member")) {
													isshowMember[v.getId()] = false;
													txtUser.setText(context
															.getResources()
															.getString(
																	R.string.str_member));
												} else {
													showInstructor[v.getId()] = false;
													txtUser.setText(context
															.getResources()
															.getString(
																	R.string.str_instructor));
												}
												if (from.equals("member")) {
													for (int i = 0; i < isshowMember.length; i++) {
														if (v.getId() == i) {
															isshowMember[v
																	.getId()] = true;
														} else {
															isshowMember[v
																	.getId()] = true;
														}
													}
												} else {
													showInstructor[v.getId()] = true;
													for (int i = 0; i < showInstructor.length; i++) {
														if (v.getId() == i) {
															showInstructor[v
																	.getId()] = true;
														} else {
															showInstructor[v
																	.getId()] = true;
														}
													}
												}

											}

										}

									} else {
										// No network: the local record is used for both roles, the
										// same as the branch where unsent changes exist.
										SkillResultVO vo;
										SkillResulrDao dao = new SkillResulrDao();
										if (from.equals("member")) {
											vo = dao.getSkillResultForMember(
													context, strWaterSkillID,
													GlobalField.COURSE_ID);
										} else {
											vo = dao.getSkillResultForOffline(
													context, strWaterSkillID,
													GlobalField.COURSE_ID);
										}

										if (vo != null) {

											Applog.e("", "vo " + vo);
											if (h.lytDetail.getVisibility() == View.VISIBLE) {
												h.lytDetail
														.setVisibility(View.GONE);
											} else {
												h.lytDetail
														.setVisibility(View.VISIBLE);

												if (from.equals("member")) {
													isshowMember[v.getId()] = false;
													txtUser.setText(context
															.getResources()
															.getString(
																	R.string.str_member));
												} else {
													showInstructor[v.getId()] = false;
													txtUser.setText(context
															.getResources()
															.getString(
																	R.string.str_instructor));
												}

												if (from.equals("member")) {
													for (int i = 0; i < isshowMember.length; i++) {
														if (v.getId() == i) {
															isshowMember[v
																	.getId()] = true;
														} else {
															isshowMember[v
																	.getId()] = true;
														}
													}
												} else {
													showInstructor[v.getId()] = true;
													for (int i = 0; i < showInstructor.length; i++) {
														if (v.getId() == i) {
															showInstructor[v
																	.getId()] = true;
														} else {
															showInstructor[v
																	.getId()] = true;
														}
													}
												}
											}
											// Fields are filled even when this tap collapsed the
											// panel, so they are current when it opens again.
											String[] strPer;

											if (from.equals("member")) {
												txtUser.setText(context
														.getResources()
														.getString(
																R.string.str_member));
												strinstructorsComments = vo
														.getInstructorsComments();
												strinWaterSkillMembersCompleted = vo
														.getInWaterSkillMembersCompleted();
												strPer = strinWaterSkillMembersCompleted
														.replace("|", "&")
														.split("&");
												txtInsComment
														.setText(strinstructorsComments);

											} else {
												txtUser.setText(context
														.getResources()
														.getString(
																R.string.str_instructor));
												strinstructorsComments = vo
														.getInstructorsComments();
												strinWaterSkillInstructorsCompleted = vo
														.getInWaterSkillInstructorsCompleted();
												strmembersComments = vo
														.getMembersComments();
												strPer = strinWaterSkillInstructorsCompleted
														.replace("|", "&")
														.split("&");
												txtInsComment
														.setText(strinstructorsComments);
											}
											txtCompleted.setText(strPer[0]);
											txtTotal.setText(strPer[2]);
											txtPercent
													.setText(strPer[3] + "%");

										} else {
											// Shown when no local record exists while offline.
											DialogManager
													.showDialogue(
															context,
															context.getString(R.string.msg_no_internet));
										}
									}

								} else {
									// Uncompleted skills open the sign-off flow instead of the
									// result panel.
									if (from.equals("member")) {
										Bundle mbundle = new Bundle();
										mbundle.putString(

										Webfield.Res_waterSkillId,
												arrSkillIdInstructor.get(v
														.getId()));

										mbundle.putString(
												Webfield.Res_WaterskillName,
												alistskillname.get(v.getId()));

										// Requires the context to be a FragmentActivity; otherwise
										// the cast throws and the catch swallows it, so nothing
										// opens.
										FragmentManager fragmentManager = ((FragmentActivity) context)
												.getSupportFragmentManager();
										FragmentTransaction ft = fragmentManager
												.beginTransaction();
										PracticalQutionSignoffListFragment fragment = new PracticalQutionSignoffListFragment();
										fragment.setArguments(mbundle);
										ft.replace(R.id.content_frame, fragment);
										ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
										// Adding to the back stack lets Back return to this list.
										ft.addToBackStack(null);
										ft.commit();

									} else {
										// Instructors sign off in a separate activity, which
										// receives the skill id and name as extras.
										Intent mIntent = new Intent(context,
												SignoffActivity.class);

										mIntent.putExtra("skillId",
												arrSkillIdInstructor.get(v
														.getId()));
										mIntent.putExtra("skillName",
												alistskillname.get(v.getId()));
										context.startActivity(mIntent);
									}

								}
							} catch (Exception e) {
								// Errors from a tap are only printed, so a failed tap leaves the
								// row unchanged.
								e.printStackTrace();
							}
						}
					});
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Holder of the view.
	 */
	public static class Holder {

		/**
		 * Views of one row, found once at inflation and reused while the row is recycled.
		 */
		private TextView txtskillname, txtDcomment, txtDcommentlbl, txtIcomment,
				txtIcommentlbl, txtModuleManuallbl, txtModuleManual,
				txtModulecontent, txtOptionaContent, txtOptionContentlbl,
				txtPass, txtPasslbl, txtTotal, txtTotallbl;
		private TextView txtCompleted, txtCompletedlbl, txtPercent,
				txtpercentlbl;
		private TextView txtResult, txtUser, txtUserlbl;
		private TextView txtStatuslbl;
		private CheckBox chkCompleted, chkStatus;
		private LinearLayout lytDetail;

	}

	/**
	 * Getting the skill result from server
	 */
	private void getSkillData() {
		// Posts the member id, course id and tapped skill id to the in-water skills endpoint; the
		// response fills the row views last stored by the click handler.
		try {
			boolean isOnline = ConnectivityDetector
					.isConnectingToInternet(context);
			if (isOnline) {
				JSONObject json = new JSONObject();
				json.put(Webfield.Res_MembersId, GlobalField.MEMBER_ID);
				json.put(Webfield.Res_CourseID, GlobalField.COURSE_ID);
				json.put(Webfield.Res_inWaterSkillsTypeId, strWaterSkillID);
				Applog.e("json", json + "test");
				new GetJsonWithCalback(context,
						Webfield.getInWaterSkillsListKey, json,
						new OnUpdateListener() {

							@Override
							public void onUpdateComplete(JSONObject jResponse,
									boolean isupdated, String msg) {
								if (isupdated) {
									SkillResultVO vo;
									SkillResulrDao dao = new SkillResulrDao();
									// The response is parsed into a value object; its
									// role-specific completed string is then split with the same
									// rule as the local path.
									vo = dao.getSkillResult(jResponse);
									strinstructorsComments = vo
											.getInstructorsComments();
									strinWaterSkillInstructorsCompleted = vo
											.getInWaterSkillInstructorsCompleted();
									strinWaterSkillInstructorsLog = vo
											.getInWaterSkillInstructorsLog();
									strinWaterSkillMembersCompleted = vo
											.getInWaterSkillMembersCompleted();
									strinWaterSkillMembersLog = vo
											.getInWaterSkillMembersLog();
									strmembersComments = vo
											.getMembersComments();
									// Recording the returned skill id lets a repeat tap on this
									// skill skip a new request.
									responsstrwaterskillid = vo
											.getStrWaterTypeID();
									String[] strPer;
									if (from.equals("member")) {
										strPer = strinWaterSkillMembersCompleted
												.replace("|", "&").split("&");
										txtInsComment
												.setText(strinstructorsComments);
									} else {
										strPer = strinWaterSkillInstructorsCompleted
												.replace("|", "&").split("&");
										txtInsComment
												.setText(strinstructorsComments);
									}
									txtCompleted.setText(strPer[0]);
									txtTotal.setText(strPer[2]);
									txtPercent.setText(strPer[3] + "%");

								} else {
									// A failed request shows the message supplied with the
									// response.
									DialogManager.showDialogue(context, msg);
								}
							}
						}).execute("");
			} else {
				// Reached when the network is lost between the tap's check and this one.
				DialogManager.showDialogue(context, context.getResources()
						.getString(R.string.msg_no_internet));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checking for instructor give sign off diary is offline or online mode
	 */
	private void CheckOfflineInstructor() {

		// Any row with isuploadedInstructor equal to 'false' marks the instructor data as offline;
		// the empty argument array matches the selection, which has no placeholders.
		SQLiteDatabase instance = OpenHelper.getDataHelper(context);
		Cursor cs = instance.query(Webfield.skilllistKey, null,
				"isuploadedInstructor = 'false'", new String[] {}, null, null,
				null);
		isOffline = cs.getCount() != 0;
	}

	/**
	 * Checking for member sign off diary is offline or online mode
	 */
	private void CheckOffline() {

		// Same check for the member upload column: one unsent row is enough to set isOffline to
		// true.
		SQLiteDatabase instance = OpenHelper.getDataHelper(context);
		Cursor cs = instance.query(Webfield.skilllistKey, null,
				"isuploadedMember = 'false'", new String[] {}, null, null, null);
		isOffline = cs.getCount() != 0;
	}

}
