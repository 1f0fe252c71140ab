/*
 * Holds the shared string constants for the app's web calls: one base service address, two
 * registration page addresses, and the method keys, request parameter names and response field
 * names that other classes read. No code runs here beyond field initialisation. Every field is
 * public static, and all but two are non-final, so any class can reassign a value and every later
 * reader sees the new one. Several fields hold the same text, but each is still its own field, so
 * reassigning one leaves the others unchanged.
 */
package com.android.lanbelor.globaldata;

/**
 * Declares only static fields and no methods or instance state, so callers reach every value
 * through the class name.
 */
public class Webfield {

	/**
	 * Ends with a slash, so a method key appended directly, for example Countrykey, yields a path
	 * ending in Values/getCountryList with no extra separator needed.
	 */
	public static String appUrl = "https://app.learnportal.example/api/v2/Values/";
	public static String SERVER_USERNAME = "YOUR_SERVER_USERNAME";
	public static String SERVER_PASSWORD = "YOUR_SERVER_PASSWORD";

	/**
	 * Holds the same text as LAN_DEFAULT_LANGUAGE further down, but the two are separate mutable
	 * fields.
	 */
	public static String KEY_DEFAULT_LANGUAGE = "DefaultLanguage";
	public static String KEY_MembermedicalStatus = "MembermedicalStatus";
	
	/**
	 * This and the other key fields are matched as exact text, so one changed letter, including
	 * its case, addresses a different name.
	 */
	public static String AuthKey = "userAuthantication";

	public static String Countrykey = "getCountryList";
	public static String Agencykey = "getTrainingAgencyList";
	public static String Statekey = "getStateList";

	/**
	 * Three separate keys, one per registration step, differing only in the final digit.
	 */
	public static String Registrationkey1 = "userRegistrationStep1";
	public static String Registrationkey2 = "userRegistrationStep2";
	public static String Registrationkey3 = "userRegistrationStep3";

	public static String Res_AgencyName = "DiveAgencyName";
	public static String Res_AgencyId = "DiveAgencyId";
	public static String Res_CourseID = "diveCourseId";
	public static String Res_CourseName = "diveCourseName";
	public static String Res_countryList = "CountryList";
	public static String Res_countryName = "countryName";
	/**
	 * The field name says id, but the text is countryCode, so a lookup through Res_countryId reads
	 * the countryCode entry.
	 */
	public static String Res_countryId = "countryCode";
	public static String Res_CourseList = "courseList";
	/**
	 * Holds the same text as Res_InstructoreId, so member and instructor entries are read with one
	 * key. It differs from Res_MembersId1 (MemberId) and REQUEST_MEMBERID (MembersId) in case or
	 * plural, and string keys compare case-sensitively, so these are three distinct keys.
	 */
	public static String Res_MembersId = "memberId";
	public static String Res_stateId = "stateId";
	public static String Res_stateName = "stateName";
	public static String Res_AgencyList = "TrainingAgencyList";
	public static String Res_InstructorList = "InstructorList";
	public static String Res_InstructoreId = "memberId";
	public static String Res_InstructorFullname = "fullName";
	public static String Res_InstructorEmail = "email";
	public static String Res_stateList= "StateList";


	public static String Res_QuestionID = "questionId";
	public static String Res_QuestionCategoryId = "questionCategoryId";
	public static String Res_Question = "question";
	/**
	 * Names a nested list of answers inside each question entry; Res_answerId and Res_answer below
	 * name the fields within that list.
	 */
	public static String Res_List_Answer = "objList_Answer";
	public static String Res_answerId  = "answerId";
	public static String Res_answer ="answer";
	public static String Res_QuestionAnswerList="QuestionAnswerList";
	public static String Res_CourseStatus = "courseStatus";
	public static String Res_CoursePurchaseDate = "purchaseDate";
	public static String Res_CoursePurchasePrice = "transAmount";
	public static String Res_CoursesStatus="CoursesStatus";

	public static String Res_ExamQuestionTotal = "moduleExamQuestionTotal";
	public static String Res_IsInstructorCompleted= "IsInstructorCompleted";
	public static String Res_ModuleQuizQuestionTotal="moduleQuizQuestionTotal";
	/**
	 * The text examPass is shared with Param_ExamPass, while Res_examPassed (examPassed) is a
	 * different key despite the similar name.
	 */
	public static String Res_ModulePass = "examPass";
	public static String Res_QuizPassed= "quizPassed";
	public static String Res_ExamList="ExamList";
	public static String Res_ModuleID = "moduleId";
	public static String Res_ModuleName = "moduleName";
	public static String Res_ModulePDF = "modulePdfFile";
	public static String Res_ModulePDFGB = "modulePdfFileGB";

	public static String Res_QuizList="QuizList";
	public static String Res_ModuleQuizPassMark="moduleQuizPassMark";

	public static String Res_instructorsComments = "instructorsComments";
	public static String Res_examPassed = "examPassed";

	/**
	 * Being static final and initialised with a literal, these two are compile-time constants that
	 * Java inlines into every class that uses them. Changing their text therefore needs those
	 * classes recompiled as well, unlike the non-final fields.
	 */
	public static final String res_Message = "message";
	public static final String res_Status = "status";
	/**
	 * Unlike the two fields above it, this one is non-final and is read at run time, so it can be
	 * reassigned.
	 */
	public static String res_Verfication_Code = "code";

	public static String Param_Nationality = "nationality";
	public static String Param_Country = "country";
	public static String Param_DateOfBirth = "dateOfBirth";
	public static String Param_IntetestCourses ="interestCourses";
	public static String Param_IntetestNews = "interestNews";
	public static String Param_IntetestTravel = "interestDiveTravel";
	public static String Param_EFname = "emergencyFirstName";
	public static String Param_ELname = "emergencyLastName";
	public static String Param_ECountry = "emergencyCountry";
	public static String Param_EContactNo = "emergencyTelephone";
	public static String Param_Mode = "mode";
	public static String Param_Ip = "IP";
	public static String Param_MedicalQuestion = "memberHasMedicalConditions";
	public static String Param_DiveInsurance = "diveInsurance";
	public static String Param_DivedLooged= "divesLogged";
	public static String Param_QuizanswerId= "answersIds";
	public static String Param_QuizQuestionId= "questionsIds";
	
	public static String ChangepasswrdKey = "changePassword";
	/**
	 * The text pass differs from Param_Pass (Pass) only in case, so the two keys are not
	 * interchangeable.
	 */
	public static String param_AuthPassword = "pass";
	public static String param_AuthOldPassword = "oldPass";
	/**
	 * Holds the same text as Param_Email and Res_InstructorEmail; all three read or write the
	 * email entry.
	 */
	public static String param_AuthEmailID = "email";

	public static String EditProfileKey = "userEditDetail";
	public static String Res_Userdetail = "userDetails";
	/**
	 * Differs from Res_MembersId (memberId) only in the case of its first letter.
	 */
	public static String Res_MembersId1 = "MemberId";
	public static String Param_Fname = "firstName";
	public static String Param_Email = "email";
	public static String Param_Lname = "surName";
	public static String Param_Telephone = "telephone";
	public static String Param_Mobile = "mobile";
	public static String Param_DivedAgencyId = "diveAgencyId";
	public static String Param_DivedInsuranceNo = "diveInsuranceNo";
	public static String Param_Zipcode = "zip";
	public static String Param_City = "city";
	public static String Param_PostalAddress = "postalAddress";

	public static String Param_DivedNews = "newDiver";
	public static String Param_Previously = "previousQualification";
	public static String Param_Guardian_Accepted = "guardianAccepted";
	public static String Param_Guardian_FirstName = "guardianFirstName";
	public static String Param_Guardian_FamilyName = "guardianFamilyName";
	public static String Param_Passport = "passport";
	
	/**
	 * Same string as Res_MembersId1.
	 */
	public static String LAN_MEMBER_ID = "MemberId";
	public static String LAN_DEFAULT_LANGUAGE = "DefaultLanguage";
	/**
	 * A key name, unlike LAN_MEMBER_ID and LAN_DEFAULT_LANGUAGE just above, which hold field
	 * names.
	 */
	public static String UPDATE_MEMBER_LANGUAGE = "updateMemberLanguage";

	
	public static String MedicalQuestionkey = "getMedicalQuestionList";
	public static String GetInstructorListKey = "getInstructorList";
	public static String GetLogbookKey = "getLogbookList";
	public static String GetBonuseCourseKey = "getBonusCoursesList";

	public static String skilllistKey= "getSkillList";
	
	public static String WaterskillQuestionlistKey = "getSkillQuestionsList";
	
	public static String ExamQuestionKey= "getExamQuizQuestionAnswerList";
	/**
	 * Differs from ExamQuestionKey only by the missing Quiz, so the two name separate calls.
	 */
	public static String ExamOfflineQuestionKey= "getExamQuestionAnswerList";
	public static String QuickQuizListKey= "getQuickQuizList";
	/**
	 * The field name says quick quiz, but the text is ExamQuizList, and that text is what gets
	 * matched.
	 */
	public static String Res_QuickQuizList = "ExamQuizList";
	public static String QuickQuizQuestionKey= "getQuickQuizQuestionAnswerList";
	public static String insetQuizKey= "insertQuiz";
	public static String Param_InstructorsId= "instructorsId";
	/**
	 * Capital P, unlike param_AuthPassword (pass) and Param_ExamPass (examPass).
	 */
	public static String Param_Pass = "Pass";
	public static String Param_ExamPass = "examPass";
	public static String Res_Documentname= "strFileName"; 
	public static String Res_DocumentPath= "strURLFileName"; 
	public static String Res_DocumentURL = "URL";
	public static String Res_DocumentList = "DocumentList";
	
	public static String Res_date  = "date";
	public static String Res_CourseIntroducation= "introduction"; 
	
	public static String getDocumentKey= "getMyDocumentList";
	public static String getDownloadExamsKey= "getDownloadExams";  
	/**
	 * Holds the text Path with a capital P.
	 */
	public static String RESPONE_PATH= "Path";
	public static String instructoreID= "instructorId";
	public static String IS_EXAMQUIZ= "isExamQuiz";
	public static String Res_bonusDiveCourseName= "bonusDiveCourseName"; 
	public static String Res_bonusDiveCourseId= "bonusDiveCourseId"; 

	/**
	 * Holds Result; QUESTIONS_TABLE further down holds Questions. The shown code assigns no
	 * further meaning to either.
	 */
	public static String RESULT_TABLE= "Result";
	public static String RESULT_LIST_EXAM= "lstExamQuestionLog";
	public static String TOTAL_CORRECTANSWERS= "totalCorrectAnswers";
	public static String TOTAL_QUESTION= "totalQuestions";
	public static String PERCENTAGE="percentage";
	/**
	 * Complete addresses that do not build on appUrl, so appending a key from this class to them
	 * yields no valid path.
	 */
	public static String QA_REGISTER_URL = "https://qa1.testhost.example/asp/members/register.asp";
	public static String LIVE_REGISTER_URL = "https://www.learnportal.example/asp/members/register.asp";


	public static String getQuizLogResultKey= "getQuizLogResult";
	public static String CourseKEY= "getCourseList";
	public static String AddToCartCourseKey= "addToCartCourse";

	public static String Res_CourseCompleted= "diveCourseCompleted"; 
	/**
	 * The capital D separates DiveCourseId from Res_CourseID (diveCourseId), just as
	 * REQUEST_MEMBERID below differs from the other member id keys.
	 */
	public static String REQUEST_DIVECOURSEID="DiveCourseId";
	public static String REQUEST_MEMBERID="MembersId";

	public static String Res_diveCourseQuizQuestions="diveCourseQuizQuestions";
	public static String QuizLogResult="QuizLogResult";
	public static String Res_isDownload = "isDownloaded";
	public static String Res_waterSkillId = "inWaterSkillsId";
	public static String getDiveCourseQuizListKey = "getDiveCourseQuizList";
	public static String getDiveCourseExamListKey = "getDiveCourseExamList";

	public static String insertLoogBookKey= "insertLogbook";
	public static String Param_DiveCourseQuizList = "DiveCourseQuizList";
	public static String Param_DiveCourseExamList = "DiveCourseExamList";
	public static String Param_DiveCourseQuizDuration = "quizDuration";
	public static String Param_DiveCourseQuizScore = "quizScore";
	public static String Res_SkillQuestionlistobj = "objSkillQuestionsList";
	public static String Res_WaterskillList = "SkillQuestionList";
	public static String Res_WaterskillDesc= "inWaterSkillsDescription";
	public static String Res_objList_Quiz = "objList_Quiz";
	public static String Res_medicaldetail = "MedicalQuestionList";
	public static String Res_CorrectAnswerId= "correctAnswerId";
	public static String Res_CertificationDate= "certificationDate";
	public static String Res_userCorrect = "userCorrect";
	public static String Res_skillType = "inWaterSkillsType";

	/**
	 * Holds the same text as Res_inWaterSkillsTypeId, while Res_inWaterSkillsTypeIdCap is a
	 * distinct key.
	 */
	public static String Res_skillId = "inWaterSkillsTypeId";


	public static String QUESTIONS_TABLE = "Questions";
	
	public static String Res_medicalqtn = "medicalQuestion";
	public static String Res_medicalId= "medicalQuestionId";
	public static String Param_MedicalAnswer = "membersAnswersToMedicalQuestions";
	/**
	 * Holds the same text as Res_stateId, so the same name serves as both parameter and response
	 * field.
	 */
	public static String Param_StateId = "stateId";
	public static String Param_TryRebreather = "tryRebreather";
	public static String Param_TryDive = "tryDive";
	public static String Param_accepted_Risk = "AcceptedRisk";
	public static String Param_safediving = "AcceptedSafeDivingPractices";
	public static String getExamLogResultKey= "getExamLogResult";

	public static String DOWNLOAD_ECARD= "downLoadEcard";

	public static String Res_WaterskillName = "inWaterSkillsName";

	public static String Param_AcceptedAge = "acceptedAgeRequirement";

	public static String insertbonuseCourseKey= "insertBonusCourse";
	
	public static String Res_skillCompleted= "isSkillCompleted"; 

	public static String insertInstructorsSkillKey= "insertInstructorsSkill";
	public static String insertMembersSkillKey= "insertMembersSkill";

	public static String downloadCourseKey= "downloadCourse";
	public static String CheckCourseKey= "checkCourseStatus";

	public static String Res_diveCourseQuizLogId = "diveCourseQuizLogId";
	public static String Res_diveCourseQuizDate = "diveCourseQuizDate";
	public static String Res_diveCourseQuizScore = "diveCourseQuizScore";
	public static String Res_diveCourseQuizDuration = "diveCourseQuizDuration";
	public static String Res_diveCourseQuizInstructorComment = "diveCourseQuizInstructorComment";
	public static String Res_diveCourseQuizDiveCentreComment = "diveCourseQuizDiveCentreComment";
	public static String Res_skillPassed = "skillPassed";
	public static String Res_diveCourseQuizPassed= "diveCourseQuizPassed";

	/**
	 * The lower-case d here contrasts with Res_diveCourseExamAnswers (DiveCourseExamAnswers), so
	 * the quiz and exam answer keys differ in case as well as in wording.
	 */
	public static String Res_diveCourseQuizAnswers = "diveCourseQuizAnswers";
	public static String Res_diveCourseExamQuestion = "DiveCourseExamQuestions";

	public static String Res_diveCourseExamLogId = "diveCourseExamLogId";
	public static String Res_diveCourseExamDate = "diveCourseExamDate";
	public static String Res_diveCourseExamScore = "diveCourseExamScore";
	public static String Res_diveCourseExamDuration = "diveCourseExamDuration";
	public static String Res_diveCourseExamInstructorComment = "diveCourseExamInstructorComment";
	public static String Res_diveCourseExamDiveCentreComment = "diveCourseExamDiveCentreComment";
	public static String Res_diveCourseExamPassed= "diveCourseExamPassed";
	
	public static String Res_diveCourseExamAnswers = "DiveCourseExamAnswers";
	
	public static String Res_lstQuizQuestion ="lstQuizQuestion";
	public static String Res_lstExamQuestion ="lstExamQuestion";
	public static String STARTDATE="startDate";
	public static String ENDDATE="endDate";

	public static String Res_diveLocation = "diveLocation";
	public static String Res_diveDate = "diveDate";
	public static String Res_diveTemp = "diveTemp";
	public static String Res_diveVerified = "diveVerified";
	public static String Res_diveTime = "diveTime";
	public static String Res_diveViz = "diveViz";
	public static String Res_diveDepthMax = "diveDepthMax";
	public static String Res_diveDepthAverage = "diveDepthAverage";

	public static String Res_diveEquipment = "diveEquipment";
	public static String Res_diveEquipmentType = "diveEquipmentType";
	public static String Res_diveBuddy = "diveBuddy";
	public static String Res_diveConditions = "diveConditions";
	public static String Res_diveLoggedCount ="diveLoggedCount";

	public static String Res_diveComments= "diveComments";
    public static String Res_listDiveLog = "lstDiveLog";

	/**
	 * Each of the three circuit kinds below has a pair of keys, one ending in Hour and one
	 * without, giving six separate entries.
	 */
	public static String Res_openCircuitTimeHour = "openCircuitTimeHour";
	public static String Res_openCircuitTime = "openCircuitTime";

	public static String Res_semiClosedTimeHour = "semiClosedTimeHour";
	public static String Res_semiClosedTime = "semiClosedTime";

	public static String Res_closedCircuitTimeHour = "closedCircuitTimeHour";
	public static String Res_closedCircuitTime = "closedCircuitTime";
	public static String Res_diveTimes = "diveTimes";
	public static String Res_purchased = "purchased";
	
	public static String getInWaterSkillsListKey= "getInWaterSkillsList";
	public static String InWaterSkillsList= "InWaterSkillsList";
	public static String Res_skillList= "SkillList";
	public static String Param_InstructorsComments= "InstructorsComments";
	/**
	 * Differs from Res_inWaterSkillInstructorsLog only in its capital I;
	 * Param_InWaterSkillMembersLog and Res_inWaterSkillMembersLog, by contrast, hold identical
	 * text.
	 */
	public static String Param_InWaterSkillInstructorsLog= "InWaterSkillInstructorsLog";
	public static String Param_inWaterSkillInstructorsCompleted= "InWaterSkillInstructorsCompleted";
	public static String Param_membersComments= "membersComments";
	public static String Param_InWaterSkillMembersLog= "inWaterSkillMembersLog";
	public static String Param_inWaterSkillMembersCompleted= "inWaterSkillMembersCompleted";

	// JSON Node Names
	public static String RESULT_LIST_QUIZ= "lstQuizQuestionLog";

	public static String Res_inWaterSkillInstructorsLog= "inWaterSkillInstructorsLog";
	/**
	 * Differs from Res_inWaterSkillsTypeId by both the leading capital and the missing s in
	 * Skills, so it matches neither that key nor Res_skillId.
	 */
	public static String Res_inWaterSkillsTypeIdCap= "InWaterSkillTypeId";
	/**
	 * Holds the same text as Res_instructorsComments, while Param_InstructorsComments
	 * (InstructorsComments) differs in its first letter.
	 */
	public static String Res_InstructorComment= "instructorsComments";
	public static String Res_InstructorPass= "membersPass";
	public static String Res_InstructorLog= "InstructorLog";
	public static String Res_inWaterSkillsTypeId= "inWaterSkillsTypeId";
	public static String Res_inWaterSkillInstructorsCompleted= "inWaterSkillInstructorsCompleted";

	public static String Res_moduleHtml = "moduleHtml";
	/**
	 * Holds the same text as Param_membersComments, so one name serves both directions.
	 */
	public static String Res_membersComments= "membersComments";
	public static String Res_inWaterSkillMembersLog= "inWaterSkillMembersLog";
	public static String Res_MemberLog= "MemberLog";
	public static String Res_inWaterSkillMembersCompleted= "inWaterSkillMembersCompleted";

	public static String Res_LogbookList= "LogbookList";

	public static String Res_transCode = "transCode";
	/**
	 * Holds bonusCourseList, which differs from GetBonuseCourseKey (getBonusCoursesList) and from
	 * Res_bonusDiveCourseName and Res_bonusDiveCourseId.
	 */
	public static String Res_bonusCourseList = "bonusCourseList";
	public static String Res_productId = "productId";



}
