/*
 * Runs each backend request of the app off the main thread and reports its result as a broadcast
 * within the app. Every public start method builds a fresh AsyncTask subclass and passes its
 * arguments to execute as strings. The task's doInBackground forwards them by index to the
 * matching method on the data helper got from ServiceLocator. Its onPostExecute then hands the
 * returned string to broadcastResult with an action constant from AppConstants. All tasks share
 * the one Context held by the enclosing instance, both to fetch the helper and to send the
 * broadcast. Every request is wrapped in a catch of Exception, so a failed request reaches
 * receivers as a null result extra rather than as a thrown exception.
 */
package com.mivolio.android.puthukkad.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

import app.session.ServiceLocator;

/**
 * Callers construct one instance with a Context and then call start methods. Each call returns at
 * once, and its result arrives later by broadcast to whatever receivers are registered for the
 * matching action. The tasks are non-static inner classes, so each running task holds a reference
 * to this instance, and through it the context, until it finishes.
 */
public class NetworkService {
    /**
     * Read by every inner task when it fetches the data helper, and by broadcastResult for the
     * package name and sendBroadcast. broadcastResult dereferences it on the main thread outside
     * any try, so a null context makes every task throw at the point it reports.
     */
    Context context;

    /**
     * Stores the given context as is and initialises nothing else, so the instance can start tasks
     * right after construction.
     */
    public NetworkService(Context context) {
        this.context = context;
    }

    /**
     * Takes no parameters: startAppVersion calls execute with none, and doInBackground never reads
     * param.
     */
    class AppVersionTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            // Starts as null so that a thrown exception and a helper returning null both reach
            // onPostExecute the same way, as a null response.
            String response=null;
            try {
                // The singleton and data helper are looked up on every run, on the background
                // thread, so a slow lookup or a blocking helper call never stalls the UI.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getAppVersion();
            } catch (Exception ea) {
            }
            // A null return is an ordinary outcome here; the framework still calls onPostExecute
            // with it, so the broadcast below always follows a completed run.
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            // Runs on the main thread after doInBackground returns, and receives exactly the
            // string returned there.
            super.onPostExecute(response);

            // Broadcasts even when response is null, so a receiver for ACTION_APP_VERSION is
            // notified whether or not the request succeeded and has to check the extra itself.
            broadcastResult(AppConstants.ACTION_APP_VERSION, response);

        }
    }

    /**
     * Only task with a constructor argument. A File can't travel through execute's String varargs,
     * so it is held in a field and slotted into reportIssue between the seventh and eighth string
     * parameters.
     */
    class ReportIssueTask extends AsyncTask<String, Void, String> {
        File file;

        /**
         * One task instance serves one report, since an AsyncTask can execute only once;
         * startReportIssue makes a new one per call.
         */
        public ReportIssueTask(File file){
            this.file = file;
        }
        @Override
        protected String doInBackground(String... param) {
            // Nine string parameters are expected, in the order startReportIssue passes them. Fewer
            // than nine throws ArrayIndexOutOfBoundsException, which the catch below absorbs,
            // leaving the response null.
            String response=null;
            try {
                // The helper receives param[0] through param[6], then file, then param[7] and
                // param[8]. For example, a call with subject "Leak" and filePath "/x.jpg" passes
                // "Leak" seventh, the File eighth and "/x.jpg" ninth.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .reportIssue(param[0],param[1],param[2],param[3],param[4],param[5],param[6],file,param[7],param[8]);
            } catch (Exception ea) {
                // The only catch in this class that logs; it writes the exception's string form
                // under the NetworkService tag, without a stack trace.
                Log.e("NetworkService",""+ea);
            }
            // String concatenation turns a null response into the text "null", so a failed report
            // is still visible in the log.
            Log.i("NetworkService",""+response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // The same response is logged again, now from the main thread, just before it is
            // broadcast.
            Log.i("NetworkService",""+response);

            // Receivers for ACTION_REPORT_ISSUE get the string logged above, or null if the
            // request threw.
            broadcastResult(AppConstants.ACTION_REPORT_ISSUE, response);

        }
    }
    /**
     * Single-parameter request: param[0] is the applicationId passed by startFooterContent.
     */
    class FooterContentTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                // Only param[0] is read, so extra strings would be ignored; an empty call would
                // throw inside the try and yield a null broadcast.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getFooterContent(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // The footer result goes out under ACTION_FOOTER_CONTENT with the shared EXTRA_RESULT
            // key, like every other task here.
            broadcastResult(AppConstants.ACTION_FOOTER_CONTENT, response);

        }
    }

    /**
     * Two-parameter request. startAnubanthasthapanamDetails passes authId then applicationId,
     * which reach the helper as param[0] and param[1].
     */
    class AnubanthasthapanamDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                // With only one string passed, param[1] throws ArrayIndexOutOfBoundsException
                // inside the try, and the broadcast carries null.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getAnubanthasthapanamDetails(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Detail results use their own action, so a receiver waiting for the category list or
            // the list is not triggered by this one.
            broadcastResult(AppConstants.ACTION_ANUBANTHASTHAPANAM_DETAILS, response);

        }
    }

    /**
     * Download task. It expects exactly three parameters, in the order startDownloadBudgetFile passes them:
     * authId, fileName, applicationId.
     */
    class DownloadBudgetFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only calls the superclass, so nothing is prepared on the main thread before the
            // download starts.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                // Reads three strings by position. A caller passing two would throw at param[2]
                // inside the try, and receivers would see null.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadBudgetFile(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // ACTION_BUDGET_FILE_DOWNLOAD is separate from the action used by the development and
            // Pathathikalt downloads, so a budget-file receiver is not triggered by those.
            broadcastResult(AppConstants.ACTION_BUDGET_FILE_DOWNLOAD, response);


        }
    }

    /**
     * Category list request keyed only by applicationId, passed as the single param by
     * startAnubanthasthapanamCategoryList.
     */
    class AnubanthasthapanamCategoryListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getAnubanthasthapanamCategoryList(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // The category list and the item list broadcast under different actions, so a screen
            // showing both can register two receivers and tell the results apart.
            broadcastResult(AppConstants.ACTION_ANUBANTHASTHAPANAM_CATEGORY_LIST, response);

        }
    }

    /**
     * Detail request for one budget entry. startBudgetDetails passes authId as param[0] and
     * applicationId as param[1].
     */
    class BudgetDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getBudgetDetails(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // ACTION_BUDGET_DETAILS differs from ACTION_BUDGET, so list and detail receivers don't
            // fire for each other's results.
            broadcastResult(AppConstants.ACTION_BUDGET_DETAILS, response);

        }
    }

    /**
     * Three-parameter download: authId, fileName and applicationId, in the order
     * startDownloadDevelopmentFile passes them.
     */
    class DownloadDevelopmentFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadDevelopmentFile(param[0], param[1], param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Logs the result before broadcasting; a failed download shows as "null".
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_FILE_DOWNLOAD, response);

        }
    }

    /**
     * Single-parameter request. Unlike PhoneNumbersListTask, which takes three strings, it takes
     * only the applicationId and broadcasts under ACTION_PHONE_NUMBERS.
     */
    class PhoneNumbersTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getPhoneNumbers(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes to ACTION_PHONE_NUMBERS receivers; ACTION_PHONE_NUMBERS_LIST receivers
            // are not notified.
            broadcastResult(AppConstants.ACTION_PHONE_NUMBERS, response);

        }
    }

    /**
     * startBudget passes the offset first, so param[0] here is a paging offset string and param[1]
     * the applicationId. For example, startBudget("20", appId) calls getBudget("20", appId).
     */
    class BudgetTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getBudget(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Each page of results arrives as a separate broadcast under ACTION_BUDGET, so a
            // receiver loading several offsets must match results to requests by itself.
            broadcastResult(AppConstants.ACTION_BUDGET, response);

        }
    }

    /**
     * Uses the same ACTION_FILE_DOWNLOAD action as DownloadDevelopmentFileTask. Receivers cannot tell the two apart
     * by action name alone.
     */
    class DownloadPathathikaltFileTask extends AsyncTask<String, Void, String> {
        /**
         * Reads three strings in the order startDownloadPathathikaltFile passes them; no
         * onPreExecute work is done.
         */
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                // A failure at any point, including a missing third string, is caught here and
                // broadcast as null.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadPathathikaltFile(param[0], param[1], param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            broadcastResult(AppConstants.ACTION_FILE_DOWNLOAD, response);

        }
    }

    /**
     * Help top-level request, taking the applicationId as its only parameter.
     */
    class HelpTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Superclass call only; the task does no setup on the main thread before running.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                // The helper call is the only work done off the main thread; its string is
                // returned unchanged.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getHelp(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_HELP, separate from the actions used for subcategories
            // and details.
            broadcastResult(AppConstants.ACTION_HELP, response);

        }
    }

    /**
     * Detail request. startDevelopmentDetails passes authId then applicationId as param[0] and
     * param[1].
     */
    class DevelopmentDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getDevelopmentDetails(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // A null broadcast here means the request threw or the helper returned null; the two
            // cases can't be told apart.
            broadcastResult(AppConstants.ACTION_DEVELOPMENT_DETAILS, response);

        }
    }

    /**
     * Download request taking authId, fileName and applicationId from startDownloadGramasabhaFile.
     */
    class DownloadGramasabhaFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only delegates to the superclass.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadGramasabhaFile(param[0], param[1], param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Broadcasts under its own ACTION_GRAMASABHA_FILE_DOWNLOAD action rather than the
            // shared ACTION_FILE_DOWNLOAD.
            broadcastResult(AppConstants.ACTION_GRAMASABHA_FILE_DOWNLOAD, response);

        }
    }

    /**
     * Single-parameter request; param[0] is the applicationId from startHistory.
     */
    class HistoryTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getHistory(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_HISTORY, null on any failure.
            broadcastResult(AppConstants.ACTION_HISTORY, response);

        }
    }

    /**
     * Paged list request: param[0] is the offset and param[1] the applicationId, the same layout
     * as BudgetTask.
     */
    class DevelopmentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getDevelopment(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Receivers of ACTION_DEVELOPMENT get one broadcast per page requested.
            broadcastResult(AppConstants.ACTION_DEVELOPMENT, response);

        }
    }

    /**
     * Three-parameter download driven by startDownloadGunabokthamFile.
     */
    class DownloadGunabokthamFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only; no setup work happens before the download.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                // A missing or failing argument is caught here, so the caller still gets a
                // broadcast, carrying null.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadGunabokthamFile(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            broadcastResult(AppConstants.ACTION_GUNABOKTHAM_FILE_DOWNLOAD, response);


        }
    }

    /**
     * Members list request, keyed only by applicationId.
     */
    class MembersListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getMembersList(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // The member list reaches receivers under ACTION_MEMBERS_LIST.
            broadcastResult(AppConstants.ACTION_MEMBERS_LIST, response);
        }
    }

    /**
     * Paged forms list: offset as param[0], applicationId as param[1].
     */
    class FormsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getForms(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Forms list results and form file downloads use different actions, ACTION_FORMS and
            // ACTION_FORM_FILE_DOWNLOAD.
            broadcastResult(AppConstants.ACTION_FORMS, response);


        }
    }

    /**
     * Download request taking authId, fileName and applicationId from
     * startDownloadThozhilurappuFile.
     */
    class DownloadThozhilurappuFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadThozhilurappuFile(param[0], param[1], param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Broadcasts under ACTION_THOZHILURAPPU_FILE_DOWNLOAD, its own action.
            broadcastResult(AppConstants.ACTION_THOZHILURAPPU_FILE_DOWNLOAD, response);

        }
    }

    /**
     * Single-parameter detail request. Unlike PanchayathListTask, it takes the applicationId and
     * not a district and type.
     */
    class PanchayathDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getPanchayathDetails(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes to ACTION_PANCHAYATH_DETAILS receivers, null if the request threw.
            broadcastResult(AppConstants.ACTION_PANCHAYATH_DETAILS, response);

        }
    }

    /**
     * Category list request keyed by applicationId alone.
     */
    class SamithikalCategoryListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Only delegates to the superclass.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getSamithikalCategoryList(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Category list results use ACTION_SAMITHIKAL_CATEGORY_LIST, distinct from the list
            // and details actions.
            broadcastResult(AppConstants.ACTION_SAMITHIKAL_CATEGORY_LIST, response);


        }
    }

    /**
     * Detail request: authId as param[0], applicationId as param[1].
     */
    class GramasabhaDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getGramasabhaDetails(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_GRAMASABHA_DETAILS.
            broadcastResult(AppConstants.ACTION_GRAMASABHA_DETAILS, response);


        }
    }

    /**
     * Form file download with authId, fileName and applicationId in the order
     * startDownloadFormFile passes them.
     */
    class DownloadFormFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .downloadFormFile(param[0], param[1], param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Logged before broadcast; a failure appears as "null".
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_FORM_FILE_DOWNLOAD, response);

        }
    }

    /**
     * Detail request: param[0] is authId and param[1] applicationId.
     */
    class GunabokthamDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getGunabokthamDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_GUNABOKTHAM_DETAILS.
            broadcastResult(AppConstants.ACTION_GUNABOKTHAM_DETAILS, response);

        }
    }

    /**
     * Three-parameter list request. The parameters go to the helper in the order given to execute.
     */
    class AnubanthasthapanamListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                // startAnubanthasthapanamList supplies authId, offset and applicationId, so the
                // helper receives them in that order.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getAnubanthasthapanamList(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Each offset requested produces its own ACTION_ANUBANTHASTHAPANAM_LIST broadcast.
            broadcastResult(AppConstants.ACTION_ANUBANTHASTHAPANAM_LIST, response);
        }
    }

    /**
     * Staff list request with the applicationId as its only parameter.
     */
    class StaffListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getStaffList(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Null in the extra means the request failed or returned nothing.
            broadcastResult(AppConstants.ACTION_STAFF_LIST, response);

        }
    }

    /**
     * Detail request for one help entry: param[0] is the subCatId from startHelpDetails, param[1]
     * the applicationId.
     */
    class HelpDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getHelpDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_HELP_DETAILS.
            broadcastResult(AppConstants.ACTION_HELP_DETAILS, response);


        }
    }

    /**
     * Three-parameter paged list: authId, offset and applicationId, as startPhoneNumbersList
     * passes them.
     */
    class PhoneNumbersListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getPhoneNumbersList(param[0], param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes to ACTION_PHONE_NUMBERS_LIST receivers only.
            broadcastResult(AppConstants.ACTION_PHONE_NUMBERS_LIST, response);

        }
    }

    /**
     * Category list request keyed by applicationId.
     */
    class ThadeshamCategoryListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Only delegates to the superclass.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getThadeshamCategoryList(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_THADESHAM_CATEGORY_LIST.
            broadcastResult(AppConstants.ACTION_THADESHAM_CATEGORY_LIST, response);

        }
    }

    /**
     * Two-parameter request; startHelpSubcategory passes authId then applicationId.
     */
    class HelpSubcategoryTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getHelpSubcategory(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Subcategory results use ACTION_HELP_SUBCATEGORY, apart from the top-level help and
            // details actions.
            broadcastResult(AppConstants.ACTION_HELP_SUBCATEGORY, response);

        }
    }

    /**
     * Paged list scoped to a ward: param[0] is wardId, param[1] offset and param[2] applicationId.
     */
    class GramasabhaTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getGramasabha(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_GRAMASABHA.
            broadcastResult(AppConstants.ACTION_GRAMASABHA, response);


        }
    }

    /**
     * Ward list request with the applicationId as its only parameter.
     */
    class WardListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getWardList(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_WARD_LIST.
            broadcastResult(AppConstants.ACTION_WARD_LIST, response);

        }
    }

    /**
     * Paged request: offset as param[0], applicationId as param[1].
     */
    class InformationTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getInformation(param[0],param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_INFORMATION; details use a separate action.
            broadcastResult(AppConstants.ACTION_INFORMATION, response);

        }
    }

    /**
     * Ward-scoped paged list with the same wardId, offset, applicationId layout as GramasabhaTask.
     */
    class GunabokthamTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getGunaboktham(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_GUNABOKTHAM.
            broadcastResult(AppConstants.ACTION_GUNABOKTHAM, response);


        }
    }

    /**
     * Detail request: authId as param[0], applicationId as param[1].
     */
    class InformationDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getInformationDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_INFORMATION_DETAILS.
            broadcastResult(AppConstants.ACTION_INFORMATION_DETAILS, response);


        }
    }

    /**
     * Three-parameter paged list: authId, offset, applicationId.
     */
    class SamithikalListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only delegates to the superclass.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getSamithikalList(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_SAMITHIKAL_LIST.
            broadcastResult(AppConstants.ACTION_SAMITHIKAL_LIST, response);


        }
    }

    /**
     * Slider content request keyed by applicationId alone.
     */
    class SliderContentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getSliderContent(param[0]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // A null extra here means the request threw or the helper returned null.
            broadcastResult(AppConstants.ACTION_SLIDER_CONTENT, response);

        }
    }

    /**
     * Paged news list: offset as param[0], applicationId as param[1].
     */
    class NewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getNews(param[0],param[1]);

            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_NEWS; single items use ACTION_NEWS_DETAILS.
            broadcastResult(AppConstants.ACTION_NEWS, response);


        }
    }

    /**
     * Three-parameter paged list with authId, offset and applicationId.
     */
    class ThadeshamListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only delegates to the superclass.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getThadeshamList(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_THADESHAM_LIST.
            broadcastResult(AppConstants.ACTION_THADESHAM_LIST, response);


        }
    }

    /**
     * Detail request for one news item: authId then applicationId.
     */
    class NewsDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getNewsDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }
        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_NEWS_DETAILS.
            broadcastResult(AppConstants.ACTION_NEWS_DETAILS, response);

        }
    }

    /**
     * Ward-scoped paged list with wardId, offset and applicationId, in the order
     * startThozhilurappu passes them.
     */
    class ThozhilurappuTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getThozhilurappu(param[0],param[1],param[2]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_THOZHILURAPPU.
            broadcastResult(AppConstants.ACTION_THOZHILURAPPU, response);

        }
    }

    /**
     * Paged noticeboard list: offset as param[0], applicationId as param[1].
     */
    class NoticeboardTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getNoticeboard(param[0], param[1]);

            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_NOTICEBOARD.
            broadcastResult(AppConstants.ACTION_NOTICEBOARD, response);


        }
    }

    /**
     * Detail request: authId then applicationId.
     */
    class NoticeboardDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getNoticeboardDetails(param[0], param[1]);

            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Result goes out under ACTION_NOTICEBOARD_DETAILS.
            broadcastResult(AppConstants.ACTION_NOTICEBOARD_DETAILS, response);

        }
    }

    /**
     * Three-parameter request. startRegisterDevice passes deviceId, uniqueId and applicationId as
     * param[0] to param[2].
     */
    class RegisterDeviceTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {

            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .registerDevice(param[0],param[1],param[2]);

            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            // Logged before broadcast so the outcome of a registration can be seen even if no
            // receiver is registered.
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_REGISTER_DEVICE, response);

        }
    }



    /**
     * Paged notifications request: offset then applicationId.
     */
    class AllNotificationsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getAllNotifications(param[0], param[1]);

            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_ALL_NOTIFICATIONS.
            broadcastResult(AppConstants.ACTION_ALL_NOTIFICATIONS, response);


        }
    }

    /**
     * Paged request: offset as param[0], applicationId as param[1].
     */
    class OnlineServicesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getOnlineServices(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_ONLINE_SERVICES; details use a separate action.
            broadcastResult(AppConstants.ACTION_ONLINE_SERVICES, response);


        }
    }

    /**
     * Detail request: authId then applicationId.
     */
    class OnlineServicesDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {

            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getOnlineServicesDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Logged on the main thread before broadcasting; a failure shows as "null".
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_ONLINE_SERVICES_DETAILS, response);

        }
    }

    /**
     * Takes a district and a typeId rather than an applicationId; they reach getPanchayathList as
     * param[0] and param[1].
     */
    class PanchayathListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {

            String response = null;
           try {
               response = ServiceLocator.getInstance()
                       .getDataHelper(context)
                       .getPanchayathList(param[0], param[1]);

           } catch (Exception ea) {
           }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_PANCHAYATH_LIST.
            broadcastResult(AppConstants.ACTION_PANCHAYATH_LIST, response);


        }
    }

    /**
     * Two-parameter detail request. Its first parameter is whatever startSamithikalDetails passes
     * first, which is its applicationId argument.
     */
    class SamithikalDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only delegates to the superclass.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {

            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getSamithikalDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_SAMITHIKAL_DETAILS.
            broadcastResult(AppConstants.ACTION_SAMITHIKAL_DETAILS, response);


        }
    }

    /**
     * Detail request: authId as param[0], applicationId as param[1].
     */
    class ThadeshamDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Superclass call only.
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {

            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getThadeshamDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_THADESHAM_DETAILS.
            broadcastResult(AppConstants.ACTION_THADESHAM_DETAILS, response);


        }
    }

    /**
     * Detail request: authId then applicationId, as startThozhilurappuDetails passes them.
     */
    class ThozhilurappuDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {

            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getThozhilurappuDetails(param[0], param[1]);
            } catch (Exception ea) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Result goes out under ACTION_THOZHILURAPPU_DETAILS.
            broadcastResult(AppConstants.ACTION_THOZHILURAPPU_DETAILS, response);


        }
    }

    /**
     * Sends the result as a broadcast with the given action, limited to this app's own package so
     * no other app receives it. A null result is still put as the extra, so receivers should not
     * rely on its presence.
     */
    private void broadcastResult(String actionName, String result) {
        // A new Intent for each result, so extras from one broadcast never carry into another.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(actionName);
        broadcastIntent.setPackage(context.getPackageName());
        // The extra key is the same for every action, so receivers tell results apart by action
        // and not by key.
        broadcastIntent.putExtra(AppConstants.EXTRA_RESULT, result);
        // sendBroadcast returns before any receiver runs, so onPostExecute finishes without
        // waiting for the result to be handled.
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Like every start method, it must be called on the main thread, since AsyncTask requires
     * execute to be called there; the result also comes back on that thread.
     */
    public void startFooterContent(String applicationId) {

        // A new task per call, because an AsyncTask instance can execute only once; calling the
        // method twice runs two independent requests.
        FooterContentTask callTask = new FooterContentTask();
        callTask.execute(applicationId);

    }

    public void startAppVersion(Context context) {

        // The request needs no arguments, so execute is called with none.
        AppVersionTask callTask = new AppVersionTask();
        callTask.execute();

    }

    public void startAnubanthasthapanamDetails(String authId, String applicationId) {

        // Arguments pass through in declared order, authId then applicationId.
        AnubanthasthapanamDetailsTask callTask = new AnubanthasthapanamDetailsTask();
        callTask.execute(authId,applicationId);

    }

    public void startDownloadBudgetFile(String authId, String fileName, String applicationId) {


        // Returns before the download starts; the outcome arrives later under
        // ACTION_BUDGET_FILE_DOWNLOAD.
        DownloadBudgetFileTask callTask = new DownloadBudgetFileTask();
        callTask.execute(authId,fileName,applicationId);

    }

    /**
     * The order of the execute arguments defines the indices that ReportIssueTask reads: filePath becomes
     * param[7] and applicationId becomes param[8]. Reordering them here changes what reportIssue
     * receives.
     */
    public void startReportIssue(String name, String contactNumber, String place, String email, String description, String category, String subject, File file, String filePath, String applicationId) {
        // The File goes to the constructor, while the nine strings, filePath included, go through
        // execute.
        ReportIssueTask callTask = new ReportIssueTask(file);
        callTask.execute(name, contactNumber, place, email,description,category,subject,filePath,applicationId);
    }

    public void startAnubanthasthapanamCategoryList(String applicationId) {
        // execute uses AsyncTask's default executor, which runs tasks one at a time, so this
        // request waits behind any earlier task still running.
        AnubanthasthapanamCategoryListTask callTask = new AnubanthasthapanamCategoryListTask();
        callTask.execute(applicationId);


    }

    public void startBudgetDetails(String authId, String applicationId) {
        // authId becomes param[0] and applicationId param[1] in the task.
        BudgetDetailsTask callTask = new BudgetDetailsTask();
        callTask.execute(authId, applicationId);

    }

    public void startDownloadDevelopmentFile(String authId, String fileName, String applicationId) {
        // The download result arrives under the shared ACTION_FILE_DOWNLOAD action.
        DownloadDevelopmentFileTask callTask = new DownloadDevelopmentFileTask();
        callTask.execute(authId,fileName,applicationId);

    }

    public void startPhoneNumbers(String applicationId) {
        // Result arrives under ACTION_PHONE_NUMBERS.
        PhoneNumbersTask callTask = new PhoneNumbersTask();
        callTask.execute(applicationId);

    }

    public void startBudget(String offset, String applicationId) {
        // The offset is passed as a string; for example startBudget("0", appId) asks for the first
        // page.
        BudgetTask callTask = new BudgetTask();
        callTask.execute(offset,applicationId);


    }

    public void startDownloadGramasabhaFile(String authId, String fileName, String applicationId) {

        // Result arrives under ACTION_GRAMASABHA_FILE_DOWNLOAD.
        DownloadGramasabhaFileTask callTask = new DownloadGramasabhaFileTask();
        callTask.execute(authId,fileName,applicationId);

    }

    public void startHelp(String applicationId) {
        // Result arrives under ACTION_HELP.
        HelpTask callTask = new HelpTask();
        callTask.execute(applicationId);
    }

    public void startDevelopmentDetails(String authId, String applicationId) {
        // Result arrives under ACTION_DEVELOPMENT_DETAILS.
        DevelopmentDetailsTask callTask = new DevelopmentDetailsTask();
        callTask.execute(authId, applicationId);
    }

    /**
     * Runs DownloadGunabokthamFileTask, so the result arrives as ACTION_GUNABOKTHAM_FILE_DOWNLOAD.
     */
    public void startDownloadGunabokthamFile(String authId, String fileName, String applicationId) {
        // Arguments go in declared order: authId, fileName, applicationId.
        DownloadGunabokthamFileTask callTask = new DownloadGunabokthamFileTask();
        callTask.execute(authId,fileName,applicationId);
    }

    public void startHistory(String applicationId) {
        // Result arrives under ACTION_HISTORY.
        HistoryTask callTask = new HistoryTask();
        callTask.execute(applicationId);

    }

    public void startDevelopment(String offset, String applicationId) {
        // Offset then applicationId, matching DevelopmentTask's param[0] and param[1].
        DevelopmentTask callTask = new DevelopmentTask();
        callTask.execute(offset, applicationId);


    }

    /**
     * Runs DownloadPathathikaltFileTask, so the result arrives as ACTION_FILE_DOWNLOAD.
     */
    public void startDownloadPathathikaltFile(String authId, String applicationId, String fileName) {
        DownloadPathathikaltFileTask callTask = new DownloadPathathikaltFileTask();
        // Its parameters are declared and passed as authId, applicationId, fileName, so
        // downloadPathathikaltFile receives applicationId as param[1] and fileName as param[2],
        // unlike the other download starters.
        callTask.execute(authId,applicationId,fileName);

    }

    public void startMembersList(String applicationId) {
        // Result arrives under ACTION_MEMBERS_LIST.
        MembersListTask callTask = new MembersListTask();
        callTask.execute(applicationId);
    }

    public void startForms(String offset, String applicationId) {
        // Result arrives under ACTION_FORMS.
        FormsTask callTask = new FormsTask();
        callTask.execute(offset, applicationId);
    }

    public void startDownloadThozhilurappuFile(String authId, String fileName, String applicationId) {
        // Result arrives under ACTION_THOZHILURAPPU_FILE_DOWNLOAD.
        DownloadThozhilurappuFileTask callTask = new DownloadThozhilurappuFileTask();
        callTask.execute(authId,fileName,applicationId);
    }

    public void startPanchayathDetails(String applicationId) {
        // Result arrives under ACTION_PANCHAYATH_DETAILS.
        PanchayathDetailsTask callTask = new PanchayathDetailsTask();
        callTask.execute(applicationId);


    }

    public void startGramasabhaDetails(String authId, String applicationId) {
        // Result arrives under ACTION_GRAMASABHA_DETAILS.
        GramasabhaDetailsTask callTask = new GramasabhaDetailsTask();
        callTask.execute(authId, applicationId);

    }

    public void startDownloadFormFile(String authId, String fileName, String applicationId) {
        // Result arrives under ACTION_FORM_FILE_DOWNLOAD.
        DownloadFormFileTask callTask = new DownloadFormFileTask();
        callTask.execute(authId,fileName,applicationId);

    }

    public void startSamithikalCategoryList(String applicationId) {
        // Result arrives under ACTION_SAMITHIKAL_CATEGORY_LIST.
        SamithikalCategoryListTask callTask = new SamithikalCategoryListTask();
        callTask.execute(applicationId);

    }

    public void startGunabokthamDetails(String authId, String applicationId) {
        // Result arrives under ACTION_GUNABOKTHAM_DETAILS.
        GunabokthamDetailsTask callTask = new GunabokthamDetailsTask();
        callTask.execute(authId, applicationId);

    }

    public void startAnubanthasthapanamList(String authId, String offset, String applicationId) {
        // Arguments go in order authId, offset, applicationId, matching the task's three reads.
        AnubanthasthapanamListTask callTask = new AnubanthasthapanamListTask();
        callTask.execute(authId,offset,applicationId);
    }

    /**
     * Runs SliderContentTask, so the result arrives as ACTION_SLIDER_CONTENT.
     */
    public void startSliderContent(String applicationId) {
        SliderContentTask callTask = new SliderContentTask();
        callTask.execute(applicationId);

    }

    public void startHelpDetails(String subCatId, String applicationId) {
        HelpDetailsTask callTask = new HelpDetailsTask();
        // subCatId becomes param[0] in HelpDetailsTask.
        callTask.execute(subCatId, applicationId);

    }

    public void startPhoneNumbersList(String authId, String offset, String applicationId) {
        // Result arrives under ACTION_PHONE_NUMBERS_LIST.
        PhoneNumbersListTask callTask = new PhoneNumbersListTask();
        callTask.execute(authId,offset,applicationId);

    }

    /**
     * Runs StaffListTask, so the result arrives as ACTION_STAFF_LIST.
     */
    public void startStaffList(String applicationId) {
        StaffListTask callTask = new StaffListTask();
        callTask.execute(applicationId);
    }

    public void startHelpSubcategory(String authId, String applicationId) {
        // Result arrives under ACTION_HELP_SUBCATEGORY.
        HelpSubcategoryTask callTask = new HelpSubcategoryTask();
        callTask.execute(authId, applicationId);

    }

    public void startGramasabha(String wardId, String offset, String applicationId) {
        GramasabhaTask callTask = new GramasabhaTask();
        // wardId first, then offset and applicationId.
        callTask.execute(wardId,offset,applicationId);

    }

    /**
     * Runs ThadeshamCategoryListTask, so the result arrives as ACTION_THADESHAM_CATEGORY_LIST.
     */
    public void startThadeshamCategoryList(String applicationId) {
        ThadeshamCategoryListTask callTask = new ThadeshamCategoryListTask();
        callTask.execute(applicationId);

    }

    public void startInformation(String offset, String applicationId) {
        // Result arrives under ACTION_INFORMATION.
        InformationTask callTask = new InformationTask();
        callTask.execute(offset, applicationId);

    }

    public void startGunaboktham(String wardId, String offset, String applicationId) {
        // wardId, offset and applicationId go to getGunaboktham in that order.
        GunabokthamTask callTask = new GunabokthamTask();
        callTask.execute(wardId,offset,applicationId);

    }

    /**
     * Runs WardListTask, so the result arrives as ACTION_WARD_LIST.
     */
    public void startWardList(String applicationId) {
        WardListTask callTask = new WardListTask();
        callTask.execute(applicationId);

    }

    public void startInformationDetails(String authId, String applicationId) {
        // Result arrives under ACTION_INFORMATION_DETAILS.
        InformationDetailsTask callTask = new InformationDetailsTask();
        callTask.execute(authId, applicationId);
    }

    public void startSamithikalList(String authId, String offset, String applicationId) {
        // Result arrives under ACTION_SAMITHIKAL_LIST.
        SamithikalListTask callTask = new SamithikalListTask();
        callTask.execute(authId,offset,applicationId);
    }

    public void startNews(String offset, String applicationId) {
        // Result arrives under ACTION_NEWS.
        NewsTask callTask = new NewsTask();
        callTask.execute(offset, applicationId);

    }

    public void startThadeshamList(String authId, String offset, String applicationId) {
        // Result arrives under ACTION_THADESHAM_LIST.
        ThadeshamListTask callTask = new ThadeshamListTask();
        callTask.execute(authId,offset,applicationId);

    }

    public void startNewsDetails(String authId, String applicationId) {
        // Result arrives under ACTION_NEWS_DETAILS.
        NewsDetailsTask callTask = new NewsDetailsTask();
        callTask.execute(authId, applicationId);
    }

    public void startThozhilurappu(String wardId, String offset, String applicationId) {
        // wardId, offset and applicationId go to getThozhilurappu in that order.
        ThozhilurappuTask callTask = new ThozhilurappuTask();
        callTask.execute(wardId,offset,applicationId);

    }

    public void startNoticeboard(String offset, String applicationId) {
        // Result arrives under ACTION_NOTICEBOARD.
        NoticeboardTask callTask = new NoticeboardTask();
        callTask.execute(offset, applicationId);

    }

    /**
     * Runs RegisterDeviceTask, so its three arguments go to registerDevice and the result arrives as
     * ACTION_REGISTER_DEVICE.
     */
    public void startRegisterDevice(String deviceId, String uniqueId, String applicationId) {
        RegisterDeviceTask callTask = new RegisterDeviceTask();
        callTask.execute(deviceId,uniqueId,applicationId);
    }

    public void startNoticeboardDetails(String authId, String applicationId) {
        // Result arrives under ACTION_NOTICEBOARD_DETAILS.
        NoticeboardDetailsTask callTask = new NoticeboardDetailsTask();
        callTask.execute(authId, applicationId);

    }

    public void startAllNotifications(String offset, String applicationId) {
        // Result arrives under ACTION_ALL_NOTIFICATIONS.
        AllNotificationsTask callTask = new AllNotificationsTask();
        callTask.execute(offset, applicationId);

    }

    public void startOnlineServices(String offset, String applicationId) {
        // Result arrives under ACTION_ONLINE_SERVICES.
        OnlineServicesTask callTask = new OnlineServicesTask();
        callTask.execute(offset, applicationId);
    }

    public void startOnlineServicesDetails(String authId, String applicationId) {
        // Result arrives under ACTION_ONLINE_SERVICES_DETAILS, after the task logs it.
        OnlineServicesDetailsTask callTask = new OnlineServicesDetailsTask();
        callTask.execute(authId, applicationId);


    }

    public void startPanchayathList(String district, String typeId) {
        // district and typeId reach the task as param[0] and param[1]; no applicationId is passed.
        PanchayathListTask callTask = new PanchayathListTask();
        callTask.execute(district, typeId);

    }

    public void startSamithikalDetails(String applicationId, String authId) {
        SamithikalDetailsTask callTask = new SamithikalDetailsTask();
        // Declared with applicationId first and passed in that order, so getSamithikalDetails
        // receives applicationId as param[0] and authId as param[1].
        callTask.execute(applicationId, authId);

    }

    public void startThadeshamDetails(String authId, String applicationId) {
        // Result arrives under ACTION_THADESHAM_DETAILS.
        ThadeshamDetailsTask callTask = new ThadeshamDetailsTask();
        callTask.execute(authId, applicationId);
    }

    public void startThozhilurappuDetails(String authId, String applicationId) {
        // Result arrives under ACTION_THOZHILURAPPU_DETAILS.
        ThozhilurappuDetailsTask callTask = new ThozhilurappuDetailsTask();
        callTask.execute(authId, applicationId);
    }
}
