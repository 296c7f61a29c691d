package com.mivolio.android.puthukkad.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

import app.session.ServiceLocator;

/**
 * Runs each data request on an AsyncTask and reports the outcome as a broadcast Intent whose
 * action names the request. Listeners receive the response string under AppConstants.EXTRA_RESULT.
 */
public class NetworkService {
    /**
     * Shared by every inner task. doInBackground reads it on a worker thread to reach the data
     * helper, and broadcastResult uses it on the main thread to send the result.
     */
    Context context;

    public NetworkService(Context context) {
        this.context = context;
    }

    /**
     * Requests the app version. It takes no parameters, so execute() is called with none.
     */
    class CallA0Task extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            // Stays null unless the helper call returns. Any exception is dropped here and a null
            // result is broadcast, so receivers must handle a missing extra.
            String response=null;
            try {
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .getAppVersion();
            } catch (Exception ea) {
            }
            // The return value is passed to onPostExecute, which AsyncTask runs on the main
            // thread.
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);

            // This broadcast is always sent, whether the request succeeded or not. A null response
            // reaches the receiver as a null extra.
            broadcastResult(AppConstants.ACTION_APP_VERSION, response);

        }
    }

    /**
     * Submits an issue report. The File cannot travel through the String varargs, so it is passed
     * to the constructor instead.
     */
    class CallA9Task extends AsyncTask<String, Void, String> {
        File file;

        public CallA9Task(File file){
            this.file = file;
        }
        @Override
        protected String doInBackground(String... param) {
            // Nine string parameters are expected, in the order startCallA9 passes them. Fewer
            // than nine throws ArrayIndexOutOfBoundsException, which the catch below absorbs,
            // leaving the response null.
            String response=null;
            try {
                // The File goes between param[6] and param[7]. The strings keep their order, but
                // the file occupies the eighth argument slot of reportIssue.
                response = ServiceLocator.getInstance()
                        .getDataHelper(context)
                        .reportIssue(param[0],param[1],param[2],param[3],param[4],param[5],param[6],file,param[7],param[8]);
            } catch (Exception ea) {
                // This is the only task that logs its failure. The others swallow the exception
                // silently.
                Log.e("NetworkService",""+ea);
            }
            // Logs "null" when the call failed, because the string concatenation turns a null
            // response into that text.
            Log.i("NetworkService",""+response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            Log.i("NetworkService",""+response);

            broadcastResult(AppConstants.ACTION_REPORT_ISSUE, response);

        }
    }
    /**
     * Requests footer content using one parameter.
     */
    class CallA1Task extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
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
            broadcastResult(AppConstants.ACTION_FOOTER_CONTENT, response);

        }
    }

    /**
     * Takes two parameters and passes them to the helper in the order given to execute.
     */
    class CallA2Task extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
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
            broadcastResult(AppConstants.ACTION_ANUBANTHASTHAPANAM_DETAILS, response);

        }
    }

    /**
     * Download task. It expects exactly three parameters, in the order startCallA3 passes them:
     * obj, file, url.
     */
    class CallA3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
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
            broadcastResult(AppConstants.ACTION_BUDGET_FILE_DOWNLOAD, response);


        }
    }

    /**
     * Single-parameter category list request.
     */
    class CallB1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_ANUBANTHASTHAPANAM_CATEGORY_LIST, response);

        }
    }

    class CallB2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_PAGE_DETAILS, response);

        }
    }

    /**
     * Download task that takes three parameters. Its result goes to ACTION_FILE_DOWNLOAD.
     */
    class CallB3Task extends AsyncTask<String, Void, String> {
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
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_FILE_DOWNLOAD, response);

        }
    }

    /**
     * Single-parameter request.
     */
    class CallC1Task extends AsyncTask<String, Void, String> {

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
            broadcastResult(AppConstants.ACTION_PHONE_NUMBERS, response);

        }
    }

    class CallC2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_BUDGET, response);

        }
    }

    /**
     * Uses the same ACTION_FILE_DOWNLOAD action as CallB3Task. Receivers cannot tell the two apart
     * by action name alone.
     */
    class CallC3Task extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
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
     * Single-parameter request; it broadcasts ACTION_HELP.
     */
    class CallD1Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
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
            broadcastResult(AppConstants.ACTION_HELP, response);

        }
    }

    class CallD2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_DEVELOPMENT_DETAILS, response);

        }
    }

    /**
     * Three-parameter download; it broadcasts ACTION_GRAMASABHA_FILE_DOWNLOAD.
     */
    class CallD3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_GRAMASABHA_FILE_DOWNLOAD, response);

        }
    }

    class CallE1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_HISTORY, response);

        }
    }

    class CallE2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_DEVELOPMENT, response);

        }
    }

    /**
     * Three-parameter download; it broadcasts ACTION_GUNABOKTHAM_FILE_DOWNLOAD.
     */
    class CallE3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... param) {
            String response=null;
            try {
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

    class CallF1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_MEMBERS_LIST, response);
        }
    }

    class CallF2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_FORMS, response);


        }
    }

    /**
     * Three-parameter download; it broadcasts ACTION_THOZHILURAPPU_FILE_DOWNLOAD.
     */
    class CallF3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_THOZHILURAPPU_FILE_DOWNLOAD, response);

        }
    }

    class CallG1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_PANCHAYATH_DETAILS, response);

        }
    }

    class CallH1Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_SAMITHIKAL_CATEGORY_LIST, response);


        }
    }

    class CallG2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_GRAMASABHA_DETAILS, response);


        }
    }

    /**
     * Three-parameter form download. The response is logged before it is broadcast.
     */
    class CallG3Task extends AsyncTask<String, Void, String> {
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
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_FORM_FILE_DOWNLOAD, response);

        }
    }

    class CallH2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_GUNABOKTHAM_DETAILS, response);

        }
    }

    /**
     * Three-parameter list request. The parameters go to the helper as listed, not as the start
     * method's names suggest.
     */
    class CallH3Task extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            String response = null;
            try {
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
            broadcastResult(AppConstants.ACTION_ANUBANTHASTHAPANAM_LIST, response);
        }
    }

    class CallI1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_STAFF_LIST, response);

        }
    }

    class CallI2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_HELP_DETAILS, response);


        }
    }

    class CallI3Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_PHONE_NUMBERS_LIST, response);

        }
    }

    class CallJ1Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_THADESHAM_CATEGORY_LIST, response);

        }
    }

    class CallJ2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_HELP_SUBCATEGORY, response);

        }
    }

    class CallJ3Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_GRAMASABHA, response);


        }
    }

    class CallK1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_WARD_LIST, response);

        }
    }

    class CallK2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_INFORMATION, response);

        }
    }

    class CallK3Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_GUNABOKTHAM, response);


        }
    }

    class CallL2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_INFORMATION_DETAILS, response);


        }
    }

    class CallL3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_SAMITHIKAL_LIST, response);


        }
    }

    class CallM1Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_SLIDER_CONTENT, response);

        }
    }

    class CallM2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_NEWS, response);


        }
    }

    class CallM3Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_THADESHAM_LIST, response);


        }
    }

    class CallN2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_NEWS_DETAILS, response);

        }
    }

    class CallN3Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_THOZHILURAPPU, response);

        }
    }

    class CallO2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_NOTICEBOARD, response);


        }
    }

    class CallP2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_NOTICEBOARD_DETAILS, response);

        }
    }

    /**
     * Device registration, with three parameters. The response is logged after it is broadcast.
     */
    class CallP3Task extends AsyncTask<String, Void, String> {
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
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_REGISTER_DEVICE, response);

        }
    }



    class CallQ2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_ALL_NOTIFICATIONS, response);


        }
    }

    class CallR2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_ONLINE_SERVICES, response);


        }
    }

    class CallS2Task extends AsyncTask<String, Void, String> {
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
            Log.i("NetworkService",""+response);
            broadcastResult(AppConstants.ACTION_ONLINE_SERVICES_DETAILS, response);

        }
    }

    class CallT2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_PANCHAYATH_LIST, response);


        }
    }

    class CallU2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_SAMITHIKAL_DETAILS, response);


        }
    }

    class CallV2Task extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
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
            broadcastResult(AppConstants.ACTION_THADESHAM_DETAILS, response);


        }
    }

    class CallW2Task extends AsyncTask<String, Void, String> {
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
            broadcastResult(AppConstants.ACTION_THOZHILURAPPU_DETAILS, response);


        }
    }

    /**
     * Sends the result as a broadcast with the given action, limited to this app's own package so
     * no other app receives it. A null result is still put as the extra, so receivers should not
     * rely on its presence.
     */
    private void broadcastResult(String actionName, String result) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(actionName);
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra(AppConstants.EXTRA_RESULT, result);
        // Called from onPostExecute, so it runs on the main thread. It depends on the context held
        // since construction.
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Each start method creates a new task, because an AsyncTask instance can be executed only
     * once. A second execute on the same instance throws IllegalStateException.
     */
    public void startCallA1(String memberList) {

        CallA1Task callTask = new CallA1Task();
        // On API 11 and above, execute uses the serial executor by default. Tasks from every start
        // method therefore run one at a time, in submission order.
        callTask.execute(memberList);

    }

    public void startCallA0(Context context) {

        CallA0Task callTask = new CallA0Task();
        // Runs with the context field. The context argument passed to this method is not read.
        callTask.execute();

    }

    public void startCallA2(String pageNo, String id) {

        CallA2Task callTask = new CallA2Task();
        callTask.execute(pageNo,id);

    }

    public void startCallA3(String obj, String file, String url) {


        CallA3Task callTask = new CallA3Task();
        callTask.execute(obj,file,url);

    }

    /**
     * The order of the execute arguments defines the indices that CallA9Task reads: cat_id becomes
     * param[7] and data_file becomes param[8]. Reordering them here changes what reportIssue
     * receives.
     */
    public void startCallA9(String number, String email, String message, String title, String address, String latitude, String longitude, File file, String cat_id, String data_file) {
        CallA9Task callTask = new CallA9Task(file);
        callTask.execute(number, email, message, title,address,latitude,longitude,cat_id,data_file);
    }

    public void startCallB1(String catId) {
        CallB1Task callTask = new CallB1Task();
        callTask.execute(catId);


    }

    public void startCallB2(String pageNo, String id) {
        CallB2Task callTask = new CallB2Task();
        callTask.execute(pageNo, id);

    }

    public void startCallB3(String obj, String file, String url) {
        CallB3Task callTask = new CallB3Task();
        callTask.execute(obj,file,url);

    }

    public void startCallC1(String catId) {
        CallC1Task callTask = new CallC1Task();
        callTask.execute(catId);

    }

    public void startCallC2(String year, String catId) {
        CallC2Task callTask = new CallC2Task();
        callTask.execute(year,catId);


    }

    /**
     * Each start method runs the task class named inside it, which is not always the one its own
     * name suggests. The broadcast action is set by the task class, not by the method name.
     */
    public void startCallC3(String obj, String file, String url) {

        CallD3Task callTask = new CallD3Task();
        callTask.execute(obj,file,url);

    }

    public void startCallD1(String catId) {
        CallD1Task callTask = new CallD1Task();
        callTask.execute(catId);
    }

    public void startCallD2(String pageNo, String id) {
        CallD2Task callTask = new CallD2Task();
        callTask.execute(pageNo, id);
    }

    /**
     * Runs CallE3Task, so the result arrives as ACTION_GUNABOKTHAM_FILE_DOWNLOAD.
     */
    public void startCallD3(String obj, String file, String url) {
        CallE3Task callTask = new CallE3Task();
        callTask.execute(obj,file,url);
    }

    public void startCallE1(String catId) {
        CallE1Task callTask = new CallE1Task();
        callTask.execute(catId);

    }

    public void startCallE2(String pageNo, String wardNo) {
        CallE2Task callTask = new CallE2Task();
        callTask.execute(pageNo, wardNo);


    }

    /**
     * Runs CallC3Task, so the result arrives as ACTION_FILE_DOWNLOAD.
     */
    public void startCallE3(String obj, String file, String url) {
        CallC3Task callTask = new CallC3Task();
        callTask.execute(obj,file,url);

    }

    public void startCallF1(String id) {
        CallF1Task callTask = new CallF1Task();
        callTask.execute(id);
    }

    public void startCallF2(String year, String catId) {
        CallF2Task callTask = new CallF2Task();
        callTask.execute(year, catId);
    }

    public void startCallF3(String obj, String file, String url) {
        CallF3Task callTask = new CallF3Task();
        callTask.execute(obj,file,url);
    }

    public void startCallG1(String code) {
        CallG1Task callTask = new CallG1Task();
        callTask.execute(code);


    }

    public void startCallG2(String pageNo, String year) {
        CallG2Task callTask = new CallG2Task();
        callTask.execute(pageNo, year);

    }

    public void startCallG3(String obj, String file, String url) {
        CallG3Task callTask = new CallG3Task();
        callTask.execute(obj,file,url);

    }

    public void startCallH1(String catId) {
        CallH1Task callTask = new CallH1Task();
        callTask.execute(catId);

    }

    public void startCallH2(String pageNo, String id) {
        CallH2Task callTask = new CallH2Task();
        callTask.execute(pageNo, id);

    }

    public void startCallH3(String obj, String file, String url) {
        CallH3Task callTask = new CallH3Task();
        callTask.execute(obj,file,url);
    }

    /**
     * Runs CallM1Task, so the result arrives as ACTION_SLIDER_CONTENT.
     */
    public void startCallI1(String catId) {
        CallM1Task callTask = new CallM1Task();
        callTask.execute(catId);

    }

    public void startCallI2(String pageNo, String year) {
        CallI2Task callTask = new CallI2Task();
        callTask.execute(pageNo, year);

    }

    public void startCallI3(String obj, String file, String url) {
        CallI3Task callTask = new CallI3Task();
        callTask.execute(obj,file,url);

    }

    /**
     * Runs CallI1Task, so the result arrives as ACTION_STAFF_LIST.
     */
    public void startCallJ1(String catId) {
        CallI1Task callTask = new CallI1Task();
        callTask.execute(catId);
    }

    public void startCallJ2(String pageNo, String year) {
        CallJ2Task callTask = new CallJ2Task();
        callTask.execute(pageNo, year);

    }

    public void startCallJ3(String obj, String file, String url) {
        CallJ3Task callTask = new CallJ3Task();
        callTask.execute(obj,file,url);

    }

    /**
     * Runs CallJ1Task, so the result arrives as ACTION_THADESHAM_CATEGORY_LIST.
     */
    public void startCallK1(String catId) {
        CallJ1Task callTask = new CallJ1Task();
        callTask.execute(catId);

    }

    public void startCallK2(String pageNo, String year) {
        CallK2Task callTask = new CallK2Task();
        callTask.execute(pageNo, year);

    }

    public void startCallK3(String obj, String file, String url) {
        CallK3Task callTask = new CallK3Task();
        callTask.execute(obj,file,url);

    }

    /**
     * Runs CallK1Task, so the result arrives as ACTION_WARD_LIST.
     */
    public void startCallL1(String catId) {
        CallK1Task callTask = new CallK1Task();
        callTask.execute(catId);

    }

    public void startCallL2(String pageNo, String userText) {
        CallL2Task callTask = new CallL2Task();
        callTask.execute(pageNo, userText);
    }

    public void startCallL3(String obj, String file, String url) {
        CallL3Task callTask = new CallL3Task();
        callTask.execute(obj,file,url);
    }

    public void startCallM2(String pageNo, String catId) {
        CallM2Task callTask = new CallM2Task();
        callTask.execute(pageNo, catId);

    }

    public void startCallM3(String obj, String file, String url) {
        CallM3Task callTask = new CallM3Task();
        callTask.execute(obj,file,url);

    }

    public void startCallN2(String pageNo, String language) {
        CallN2Task callTask = new CallN2Task();
        callTask.execute(pageNo, language);
    }

    public void startCallN3(String obj, String file, String url) {
        CallN3Task callTask = new CallN3Task();
        callTask.execute(obj,file,url);

    }

    public void startCallO2(String pageNo, String language) {
        CallO2Task callTask = new CallO2Task();
        callTask.execute(pageNo, language);

    }

    /**
     * Runs CallP3Task, so its three arguments go to registerDevice and the result arrives as
     * ACTION_REGISTER_DEVICE.
     */
    public void startCallO3(String obj, String file, String url) {
        CallP3Task callTask = new CallP3Task();
        callTask.execute(obj,file,url);
    }

    public void startCallP2(String pageNo, String language) {
        CallP2Task callTask = new CallP2Task();
        callTask.execute(pageNo, language);

    }

    public void startCallQ2(String pageNo, String language) {
        CallQ2Task callTask = new CallQ2Task();
        callTask.execute(pageNo, language);

    }

    public void startCallR2(String pageNo, String language) {
        CallR2Task callTask = new CallR2Task();
        callTask.execute(pageNo, language);
    }

    public void startCallS2(String pageNo, String language) {
        CallS2Task callTask = new CallS2Task();
        callTask.execute(pageNo, language);


    }

    public void startCallT2(String pageNo, String language) {
        CallT2Task callTask = new CallT2Task();
        callTask.execute(pageNo, language);

    }

    public void startCallU2(String pageNo, String language) {
        CallU2Task callTask = new CallU2Task();
        callTask.execute(pageNo, language);

    }

    public void startCallV2(String pageNo, String language) {
        CallV2Task callTask = new CallV2Task();
        callTask.execute(pageNo, language);
    }

    public void startCallW2(String pageNo, String language) {
        CallW2Task callTask = new CallW2Task();
        callTask.execute(pageNo, language);
    }
}
