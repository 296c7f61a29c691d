/*
 * Wraps a backend HTTP API as blocking calls on one OkHttp client, each returning the server's
 * reply text or the path of a saved file. Nearly every call posts a URL-encoded form with
 * "applicationid" and, depending on the endpoint, a paging "offset", a "wardid" or an item
 * "authid". Each request also sends an Authorization header read from a fresh AuthKeyStore at call
 * time. The URL is always baseUrl from Constants followed by a fixed path segment. The download
 * methods stream the reply into a folder under external storage named after the app, and use
 * fileInside so a file name cannot place the file outside that folder. Because execute() blocks,
 * each request method must be called off the Android main thread.
 */
package com.mivolio.android.puthukkad.util;

import static com.mivolio.android.puthukkad.util.Constants.baseUrl;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.common.core.base.api.AuthKeyStore;
import com.mivolio.android.puthukkad.R;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state beyond the Context and the client, both set once in the constructor, so one
 * instance can serve any number of calls made one after another.
 */
public class OkHttpService {
    /**
     * Used to build an AuthKeyStore for every request and, in the download methods, to read the
     * app_name string resource for the folder name.
     */
    private Context context;
    /**
     * Shared by every request method except reportIssue, which builds its own client.
     */
    private OkHttpClient client;
    public OkHttpService(Context context) {
        this.context = context;
        // Each phase gets 35 seconds: connecting, waiting on a read and waiting on a write. A
        // phase that runs over makes execute() or a later body read throw an IOException.
        client = new OkHttpClient.Builder().readTimeout(35, TimeUnit.SECONDS).
                connectTimeout(35, TimeUnit.SECONDS).writeTimeout(35, TimeUnit.SECONDS).
                build();
    }

    /**
     * Resolves both paths to canonical form, which removes "." and ".." segments and follows
     * symbolic links, and requires the target to lie strictly below dir. For dir /sdcard/App and
     * the name "../x.pdf", the target becomes /sdcard/x.pdf, fails the prefix test and throws. The
     * File returned is built from the path as given, not from its canonical form.
     */
    private static File fileInside(File dir, String path) throws IOException {
        File file = new File(path);
        // The trailing separator stops a sibling folder that shares the prefix from passing.
        // /sdcard/AppOther/x starts with /sdcard/App but not with /sdcard/App/. For the same
        // reason the folder itself, whose canonical path has no trailing separator, is rejected.
        String base = dir.getCanonicalPath() + File.separator;
        // getCanonicalPath reads the file system and may throw an IOException of its own. The
        // download callers handle that exactly like a rejected name.
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("File name outside download folder: " + path);
        }
        return file;
    }

    /**
     * The only GET in the class. It sends no form body and no application id argument, only the
     * Authorization header. It returns the body text whatever the status code.
     */
    public String getAppVersion() throws IOException {
        Request request = new Request.Builder()
                .url(baseUrl + "panchayathappversion/applicationid/YOUR_APPLICATION_ID")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .build();
        Response response = client.newCall(request).execute();
        // string() reads the whole body into memory, decodes it with the response charset (UTF-8
        // if none is given) and closes the body, which frees the connection.
        return response.body().string();
    }

    /**
     * Pages through the forms list. The caller passes the offset as a string and it goes out
     * unchanged in "offset" beside "applicationid". No status check is made, so an error reply
     * from the server is returned as if it were data.
     */
    public String getForms(String offset, String applicationId) throws IOException {
        // The empty-string prefix only forces string conversion, so a null id logs as the text
        // "null" instead of failing.
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        // A new AuthKeyStore is created for each request, so the header carries whatever
        // getAuthKey returns at that moment. Every method below repeats this pattern.
        Request request = new Request.Builder()
                .url(baseUrl + "forms")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        // Runs the call synchronously on the calling thread. Connection errors and timeouts leave
        // this method as an IOException before any body is read.
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Posts the application id alone, with no offset, to the footercontent path and returns the
     * raw reply.
     */
    public String getFooterContent(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "footercontent")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Same single-field post as getFooterContent, sent to the slidercontent path.
     */
    public String getSliderContent(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "slidercontent")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Paged like getForms, taking (offset, applicationId). Most paged list methods use this order,
     * but getPathathikalList does not.
     */
    public String getBudget(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "budget")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Builds the same two fields as getBudget in the opposite order. The order on the wire follows
     * the add() calls.
     */
    public String getNews(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("offset", offset)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "news")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        // Logs the ResponseBody object's toString, which describes the object and not its content.
        // The body stays unread, so string() below still gets all of it.
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Paged list on the development path, with the same two fields as getBudget.
     */
    public String getDevelopment(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "development")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Paged list on the information path. Single items from it are fetched by
     * getInformationDetails.
     */
    public String getInformation(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "information")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unpaged: sends only the application id. getPhoneNumbersList is the variant that also takes
     * an authId and an offset.
     */
    public String getPhoneNumbers(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "phonenumbers")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Paged list on the onlineservices path. getOnlineServicesDetails fetches single items by
     * authId.
     */
    public String getOnlineServices(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "onlineservices")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Sends the fields as multipart/form-data.
     */
    public String reportIssue(String name, String contactNumber, String place, String email, String description, String category, String subject, File file, String filePath, String applicationId) throws IOException {
        // Sends eight text parts and an optional file part as multipart/form-data. The filePath
        // argument takes no part in the request.
        Log.i("OkHttpService", "" + applicationId);
        // The attachment part is always given the image/png type. Its filename comes from
        // File.getName(), so the server sees only the last path component.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        // A separate client with OkHttp default settings. The field client and its 35-second
        // timeouts are not used for this upload.
        OkHttpClient client = new OkHttpClient();
        // Each text field becomes its own form-data part, in this order, and OkHttp picks the
        // multipart boundary.
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("applicationid", applicationId)
                .addFormDataPart("name", name)
                .addFormDataPart("contactnumber", contactNumber)
                .addFormDataPart("place", place)
                .addFormDataPart("email", email)
                .addFormDataPart("description", description)
                .addFormDataPart("category", category)
                .addFormDataPart("subject", subject);
        // Without a file, only the eight text parts are sent. RequestBody.create(MediaType, File)
        // reads the file when the request is written, so a file that cannot be read by then makes
        // execute() throw an IOException.
        if (file != null)
            requestBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));

        RequestBody requestBody = requestBodyBuilder
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "reportissue")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(requestBody)
                .build();
        // The call blocks like the form posts, so it must also run off the main thread.
        Response response = client.newCall(request).execute();
        // Unlike the form-post methods, a non-2xx status becomes an IOException. The body is
        // closed first so the connection is released, and the message carries the response's
        // toString, which includes the code and URL.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

    /**
     * Unpaged single-field post to the history path.
     */
    public String getHistory(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "history")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unpaged single-field post to the wardlist path.
     */
    public String getWardList(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "wardlist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Filtered by ward and paged, using three fields: "applicationid", "wardid" and "offset".
     * getGunaboktham and getThozhilurappu send the same three fields.
     */
    public String getGramasabha(String wardId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("wardid", wardId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "gramasabha")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Same three fields as getGramasabha, sent to the gunaboktham path. The argument order is
     * (wardId, offset, applicationId).
     */
    public String getGunaboktham(String wardId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("wardid", wardId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "gunaboktham")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unpaged single-field post to the stafflist path.
     */
    public String getStaffList(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "stafflist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unpaged single-field post to the memberslist path.
     */
    public String getMembersList(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "memberslist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Does not log the application id first, unlike most methods. Otherwise it is an unpaged
     * single-field post.
     */
    public String getPathathikalCategoryList(String applicationId) throws IOException {
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "pathathikalcategorylist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Takes its arguments in the order (applicationId, authId, offset), unlike getSamithikalList
     * and getThadeshamList, which take (authId, offset, applicationId). All three are Strings, so
     * a call with swapped arguments compiles and sends the wrong values.
     */
    public String getPathathikalList(String applicationId, String authId, String offset) throws IOException {
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "pathathikallist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookups send the item's "authid" with the application id and no offset.
     */
    public String getInformationDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "informationdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookup on the developmentdetails path, with arguments in the order (authId,
     * applicationId).
     */
    public String getDevelopmentDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "developmentdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookup on the gunabokthamdetails path, with the same arguments as
     * getDevelopmentDetails.
     */
    public String getGunabokthamDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "gunabokthamdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookup on the gramasabhadetails path. Only the authid is sent, not the ward id used
     * by the list call.
     */
    public String getGramasabhaDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "gramasabhadetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Paged noticeboard list, taking (offset, applicationId) like getBudget.
     */
    public String getNoticeboard(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "noticeboard")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Single noticeboard item, fetched by authid.
     */
    public String getNoticeboardDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "noticeboarddetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Posts the two device identifiers as "deviceid" and "uniqueid". The reply text is returned
     * without a status check, so callers must inspect it to know whether registration succeeded.
     */
    public String registerDevice(String deviceId, String uniqueId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("deviceid", deviceId)
                .add("uniqueid", uniqueId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "registerdevice")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Paged notification list. The path is the singular "allnotification", not the method's plural
     * name.
     */
    public String getAllNotifications(String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "allnotification")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Single online-service item, fetched by authid.
     */
    public String getOnlineServicesDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "onlineservicesdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Single budget item, fetched by authid. The file attached to it comes from
     * downloadBudgetFile.
     */
    public String getBudgetDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "budgetdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Adds authid before applicationid, and logs the body object the same way getNews does.
     */
    public String getNewsDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("authid", authId)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "newsdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Unpaged single-field post to the panchayathdetails path.
     */
    public String getPanchayathDetails(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "panchayathdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookup on the thozhilurappudetails path, with arguments in the order (authId,
     * applicationId).
     */
    public String getThozhilurappuDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "thozhilurappudetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Takes applicationId first, the reverse of the other detail methods' (authId, applicationId)
     * order. Swapping the two still compiles.
     */
    public String getPathathikalDetails(String applicationId, String authId) throws IOException {
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "pathathikaldetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }


    /**
     * Sends authid and offset together, combining the detail-style id with list paging.
     */
    public String getAnubanthasthapanamList(String authId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "anubanthasthapanamlist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookup on the anubanthasthapanamdetails path.
     */
    public String getAnubanthasthapanamDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "anubanthasthapanamdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Like getAnubanthasthapanamList: authid and offset with the application id.
     */
    public String getPhoneNumbersList(String authId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "phonenumberslist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Ward-filtered and paged, with the same fields as getGramasabha.
     */
    public String getThozhilurappu(String wardId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("wardid", wardId)
                .add("offset", offset)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "thozhilurappu")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Unpaged category list. It logs the body object before reading it, and that log does not
     * consume the body.
     */
    public String getThadeshamCategoryList(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "thadeshamcategorylist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Unpaged category list on the samithikalcategorylist path.
     */
    public String getSamithikalCategoryList(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "samithikalcategorylist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Unpaged category list on the anubanthasthapanamcategorylist path.
     */
    public String getAnubanthasthapanamCategoryList(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "anubanthasthapanamcategorylist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * The only form post without "applicationid". It sends "district" and "typeid" and logs the
     * district instead.
     */
    public String getPanchayathList(String district, String typeId) throws IOException {
        Log.i("OkHttpService", "" + district);
        RequestBody body = new FormBody.Builder()
                .add("district", district)
                .add("typeid", typeId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "getpanchayathlist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Logs both ids, then posts authid, offset and applicationid in that order.
     */
    public String getSamithikalList(String authId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        Log.i("OkHttpService", "okhttp authId" + authId);

        RequestBody body = new FormBody.Builder()
                .add("authid", authId)
                .add("offset", offset)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "samithikallist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        // The "Test" prefix only labels this log line. toString does not consume the body.
        Log.i("OkHttpService", "Test"+ response.body().toString());
        return response.body().string();
    }

    /**
     * Same fields and argument order as getSamithikalList, sent to the thadeshamlist path.
     */
    public String getThadeshamList(String authId, String offset, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("authid", authId)
                .add("offset", offset)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "thadeshamlist")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Takes (applicationId, authId), like getPathathikalDetails and unlike most detail lookups.
     */
    public String getSamithikalDetails(String applicationId, String authId) throws IOException {
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "samithikaldetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Detail lookup taking (authId, applicationId), with authid added first.
     */
    public String getThadeshamDetails(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("authid", authId)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "thadeshamdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Unpaged single-field post to the help path.
     */
    public String getHelp(String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "help")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Sends authid with the application id to the helpsubcategory path.
     */
    public String getHelpSubcategory(String authId, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("authid", authId)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "helpsubcategory")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Sends the help sub-category id as "subcatid".
     */
    public String getHelpDetails(String subCatId, String applicationId) throws IOException {
        // Logs the id, then posts the sub-category id and the application id.
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("subcatid", subCatId)
                .add("applicationid", applicationId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "helpdetails")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        Log.i("OkHttpService", "" + response.body().toString());
        return response.body().string();
    }

    /**
     * Posts the item id, then streams the reply into the app folder under fileName. It returns the
     * saved absolute path, or the literal "Download Failure" if anything after the request fails.
     * A network failure in execute() still leaves as an IOException, so callers must handle both
     * an exception and that string.
     */
    public String downloadBudgetFile(String authId, String fileName, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloadbudgetfile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();

        // The response arrives before any file-system work, so a failed request creates no folder
        // and no file.
        Response response = client.newCall(request).execute();

        InputStream is = null;
        OutputStream os = null;
        // The result holds the failure value until the whole body has been copied. An exception
        // part-way through therefore leaves the failure value in place.
        String path = "Download Failure";
        try {
            // The folder is the external storage root plus the app_name resource with all
            // whitespace removed. An app name of "My App" gives a folder named MyApp.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+",""));
            // The mkdirs result is not checked. If the folder cannot be created, opening the
            // output stream throws and the method returns the failure value.
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
            // fileName is appended as given. A name such as "docs/a.pdf" passes fileInside, but
            // its parent "docs" is never created, so FileOutputStream throws FileNotFoundException
            // and the failure value is returned.
            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            // This check runs before the output stream is opened, so a rejected name writes
            // nothing. The IOException it throws lands in the catch below, and the method returns
            // "Download Failure".
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            // This check runs after the name check and before the output is opened, so an error
            // status creates no file. Its IOException falls into the empty catch.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            // Copies in 1 KB chunks until read() returns -1 at the end of the stream. Only the len
            // bytes actually read are written, because the last chunk is usually shorter.
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            // Set only after the loop finishes, so the caller never receives the path of a partly
            // written file.
            path = mMediaFile;
        } catch (Exception e) {
        } finally {
            // Closing the body stream releases the response. If closing either stream fails, the
            // return inside finally replaces the result with the failure value, even after a
            // complete copy.
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        return path;
    }

    /**
     * Same download flow as downloadBudgetFile, against the downloadgramasabhafile path.
     */
    public String downloadGramasabhaFile(String authId, String fileName, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloadgramasabhafile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        InputStream is = null;
        OutputStream os = null;
        String path = "Download Failure";
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+", ""));
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            // The name check comes before both the status check and the file open, as in each
            // download here, so a rejected name or an error status writes nothing.
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            // Reached only after a complete copy. Until then the failure value stands.
            path = mMediaFile;
        } catch (Exception e) {
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        return path;
    }

    /**
     * Same download flow as downloadBudgetFile, against the downloadgunabokthamfile path.
     */
    public String downloadGunabokthamFile(String authId, String fileName, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloadgunabokthamfile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        InputStream is = null;
        OutputStream os = null;
        String path = "Download Failure";
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+", ""));
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            // A non-2xx reply throws here, and the empty catch turns it into the failure value.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            path = mMediaFile;
        } catch (Exception e) {
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        return path;
    }

    /**
     * Same download flow as downloadBudgetFile, against the downloadthozhilurappufile path.
     */
    public String downloadThozhilurappuFile(String authId, String fileName, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloadthozhilurappufile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        InputStream is = null;
        OutputStream os = null;
        String path = "Download Failure";
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+", ""));
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            path = mMediaFile;
        } catch (Exception e) {
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        return path;
    }

    /**
     * Same download flow as downloadBudgetFile, against the downloaddevelopmentfile path.
     */
    public String downloadDevelopmentFile(String authId, String fileName, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloaddevelopmentfile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        InputStream is = null;
        OutputStream os = null;
        String path = "Download Failure";
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+", ""));
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            path = mMediaFile;
        } catch (Exception e) {
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        return path;
    }

    /**
     * Follows the shared download flow, but its catch returns directly and it closes the body once
     * more after finally.
     */
    public String downloadFormFile(String authId, String fileName, String applicationId) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloadformfile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        InputStream is = null;
        OutputStream os = null;
        String path = "Download Failure";
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+", ""));
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();

            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            path = mMediaFile;
        } catch (Exception e) {
            // path still holds "Download Failure" here, because it is set only after a complete
            // copy. The finally block still runs and may itself return the failure value.
            return path;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        // Closing the body stream (is) above has already released the response body.
        response.body().close();
        return path;
    }

    /**
     * Takes its arguments in the order (authId, applicationId, fileName), unlike the other
     * download methods, which take (authId, fileName, applicationId). All are Strings, so a
     * swapped call compiles and writes under the wrong name.
     */
    public String downloadPathathikaltFile(String authId, String applicationId, String fileName) throws IOException {
        Log.i("OkHttpService", "" + applicationId);
        RequestBody body = new FormBody.Builder()
                .add("applicationid", applicationId)
                .add("authid", authId)
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "downloadpathathikaltfile")
                .addHeader("Authorization", new AuthKeyStore(context).getAuthKey())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        InputStream is = null;
        OutputStream os = null;
        String path = "Download Failure";
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/"
                    + context.getString(R.string.app_name).replaceAll("\\s+", ""));
            if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
            String mMediaFile = mediaStorageDir.getAbsolutePath() + "/" + fileName;
            is = response.body().byteStream();
            File mediaFile = fileInside(mediaStorageDir, mMediaFile);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            os = new FileOutputStream(mediaFile);
            byte[] buff = new byte[1024];
            int len;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            path = mMediaFile;
        } catch (Exception e) {
            // Returns the failure value, since path is assigned only after a complete copy. The
            // finally block's stream closes still run.
            return path;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "Download Failure";
            }
        }
        // Reached only when the catch did not return, so it runs only after a complete copy.
        response.body().close();
        return path;
    }



}
