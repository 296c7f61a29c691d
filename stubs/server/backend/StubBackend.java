/*
 * Stand-in for the app's web back end (the panchayat server behind Constants.baseUrl), which
 * cannot be had. A small JDK HTTP server on 127.0.0.1 that answers every endpoint OkHttpService
 * calls, in the JSON shape the screens parse ({"status":"success","dataresult":...}; "failed" for an
 * unknown id or when no rows are left). All records live in stubs/data.json; the RULES table only
 * says how each endpoint reads them. "{base}" in the data becomes this server's own base URL, and
 * GET uploads/<name> serves stubs/files/<name> (pictures, pages and the downloadable documents);
 * GET sevanangal serves the services page (files/sevanangal.html, AppConstants.SEVANANGAL_URL).
 * Used in-process by the tests; main() runs it on its own. Data folder: -Dstubs.dir (default "stubs").
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubBackend implements HttpHandler {
    /**
     * endpoint, kind, section of data.json [, form field, record field that must equal it].
     * list: all rows; paged: rows from form "offset", pagesize at a time; detail: the row whose
     * authid is the form "authid"; download: the bytes of files/<row.serverfile> for that authid;
     * object: the section itself. An empty answer or an unknown id is "failed".
     */
    private static final String[][] RULES = {
            {"slidercontent", "list", "slides"}, {"footercontent", "list", "ads"},
            {"noticeboard", "paged", "notices"}, {"noticeboarddetails", "detail", "notices"},
            {"information", "paged", "information"}, {"informationdetails", "detail", "information"},
            {"news", "paged", "news"}, {"newsdetails", "detail", "news"},
            {"onlineservices", "paged", "onlineservices"}, {"onlineservicesdetails", "detail", "onlineservices"},
            {"development", "paged", "development"}, {"developmentdetails", "detail", "development"},
            {"downloaddevelopmentfile", "download", "development"},
            {"budget", "paged", "budget"}, {"budgetdetails", "detail", "budget"}, {"downloadbudgetfile", "download", "budget"},
            {"forms", "paged", "forms"}, {"downloadformfile", "download", "forms"},
            {"allnotification", "paged", "notifications"},
            {"history", "object", "history"}, {"panchayathdetails", "object", "panchayath"},
            {"stafflist", "list", "staff"}, {"memberslist", "list", "members"},
            {"wardlist", "list", "wards"},
            {"gramasabha", "paged", "gramasabha", "wardid", "wardid"}, {"gramasabhadetails", "detail", "gramasabha"},
            {"downloadgramasabhafile", "download", "gramasabha"},
            {"gunaboktham", "paged", "gunaboktham", "wardid", "wardid"}, {"gunabokthamdetails", "detail", "gunaboktham"},
            {"downloadgunabokthamfile", "download", "gunaboktham"},
            {"thozhilurappu", "paged", "thozhilurappu", "wardid", "wardid"}, {"thozhilurappudetails", "detail", "thozhilurappu"},
            {"downloadthozhilurappufile", "download", "thozhilurappu"},
            {"phonenumbers", "list", "contactcategories"}, {"phonenumberslist", "paged", "contacts", "authid", "catid"},
            {"anubanthasthapanamcategorylist", "list", "anubanthacategories"},
            {"anubanthasthapanamlist", "paged", "anubantha", "authid", "catid"}, {"anubanthasthapanamdetails", "detail", "anubantha"},
            {"samithikalcategorylist", "list", "samithikalcategories"},
            {"samithikallist", "paged", "samithikal", "authid", "catid"}, {"samithikaldetails", "detail", "samithikal"},
            {"thadeshamcategorylist", "list", "thadeshamcategories"},
            {"thadeshamlist", "paged", "thadesham", "authid", "catid"}, {"thadeshamdetails", "detail", "thadesham"},
            {"pathathikalcategorylist", "list", "pathathikalcategories"},
            {"pathathikallist", "paged", "pathathikal", "authid", "catid"}, {"pathathikaldetails", "detail", "pathathikal"},
            {"downloadpathathikaltfile", "download", "pathathikal"},
            {"help", "list", "help"}, {"helpsubcategory", "list", "helpsubcategories", "authid", "catid"},
            {"helpdetails", "list", "helpdetails", "subcatid", "subcatid"},
            {"getpanchayathlist", "list", "panchayaths", "district", "district"},
    };

    private final HttpServer server;
    private final File files;
    private final JSONObject sections;
    private final int pageSize;
    private volatile JSONObject appVersion;
    private final List<Map<String, String>> complaints = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private StubBackend(int port) throws IOException {
        File dir = new File(System.getProperty("stubs.dir", "stubs"));
        files = new File(dir, "files");
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), UTF_8));
            sections = root.getJSONObject("sections");
            pageSize = root.getInt("pagesize");
            appVersion = root.getJSONObject("appversion");
        } catch (org.json.JSONException e) {
            throw new IOException("Bad " + dir + "/data.json", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static StubBackend start() throws IOException {
        return start(0);
    }

    public static StubBackend start(int port) throws IOException {
        return new StubBackend(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Each kept reportissue: its text parts, plus "file.name" and "file.bytes" (ISO-8859-1) of a file part. */
    public List<Map<String, String>> complaints() {
        return new ArrayList<>(complaints);
    }

    /** Each kept registerdevice form. */
    public List<Map<String, String>> devices() {
        return new ArrayList<>(devices);
    }

    /** What panchayathappversion answers from now on. */
    public void setAppVersion(String version, String isRequired) {
        try {
            appVersion = new JSONObject().put("py_applicationversion", version).put("py_isrequired", isRequired);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void main(String[] a) throws IOException {
        StubBackend backend = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Stub back end at " + backend.baseUrl());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // Leading and trailing slashes are stripped, so "/news/" and "news" both match the
            // "news" rule.
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("uploads/")) {
                // getName() keeps only the last segment, so "uploads/a/b.png" serves files/b.png.
                sendFile(ex, new File(files, new File(path.substring(8)).getName()));
                return;
            }
            if (path.equals("sevanangal")) {
                sendFile(ex, new File(files, "sevanangal.html"));
                return;
            }
            if (path.startsWith("panchayathappversion/")) {
                send(ex, 200, answer("success", appVersion));
                return;
            }
            Map<String, String> form = new LinkedHashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, form);
            } else {
                parseForm(ex.getRequestURI().getRawQuery(), form);
                // The query is read before the body, so a body field overwrites a query field of
                // the same name.
                parseForm(new String(body, UTF_8), form);
            }
            if (path.equals("reportissue")) {
                complaints.add(form);
                send(ex, 200, answer("success", "Complaint registered"));
            } else if (path.equals("registerdevice")) {
                devices.add(form);
                send(ex, 200, answer("success", "Device registered"));
            } else {
                serve(ex, path, form);
            }
        } catch (Exception e) {
            send(ex, 500, "{\"status\":\"failed\",\"dataresult\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex, String path, Map<String, String> form) throws Exception {
        String[] rule = null;
        // The loop has no break, so if a name appeared twice the last rule would win.
        for (String[] r : RULES) if (r[0].equals(path)) rule = r;
        if (rule == null) {
            send(ex, 404, answer("failed", "Unknown endpoint"));
            return;
        }
        String kind = rule[1];
        if (kind.equals("object")) {
            send(ex, 200, answer("success", sections.getJSONObject(rule[2])));
            return;
        }
        JSONArray rows = sections.getJSONArray(rule[2]);
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Detail and download rows match on authid; other kinds keep every row unless the rule
            // has five entries, e.g. phonenumberslist keeps rows whose catid equals the form's
            // authid. The length check runs first, so rule[4] is read only when it exists.
            boolean keep = kind.equals("detail") || kind.equals("download")
                    ? row.optString("authid").equals(form.get("authid"))
                    : rule.length < 4 || row.optString(rule[4]).equals(form.get(rule[3]));
            if (keep) found.put(row);
        }
        if (kind.equals("paged")) {
            int offset = Integer.parseInt(form.containsKey("offset") ? form.get("offset") : "0");
            JSONArray page = new JSONArray();
            // With pagesize 10 and offset 20, filtered rows 20 to 29 are sent; a negative offset
            // starts at 0, and an offset past the end gives an empty page and "failed".
            for (int i = Math.max(offset, 0); i < found.length() && page.length() < pageSize; i++) page.put(found.get(i));
            found = page;
        }
        if (found.length() == 0) {
            send(ex, kind.equals("download") ? 404 : 200, answer("failed", "No data found"));
        } else if (kind.equals("download")) {
            sendFile(ex, new File(files, found.getJSONObject(0).optString("serverfile", "-")));
        } else {
            send(ex, 200, answer("success", kind.equals("detail") ? found.get(0) : found));
        }
    }

    private String answer(String status, Object dataresult) {
        try {
            // "{base}" is replaced in the serialized text, so it is rewritten wherever it appears
            // in nested values too.
            return new JSONObject().put("status", status).put("dataresult", dataresult).toString()
                    .replace("{base}", baseUrl());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void send(HttpExchange ex, int code, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(ex, code, json.getBytes(UTF_8));
    }

    private void sendFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            send(ex, 404, answer("failed", "No file found"));
            return;
        }
        String name = file.getName();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
        sendBytes(ex, 200, Files.readAllBytes(file.toPath()));
    }

    private static void sendBytes(HttpExchange ex, int code, byte[] bytes) throws IOException {
        // For the JDK server, -1 means no body, while 0 would mean a chunked body of unknown
        // length.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buff = new byte[4096];
        int len;
        while ((len = in.read(buff)) != -1) out.write(buff, 0, len);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            form.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go in as name → value (UTF-8); a part with a filename as "file.name" and "file.bytes". */
    private static void parseMultipart(byte[] body, String type, Map<String, String> form) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        // ISO-8859-1 maps each byte to one char, so file bytes pass through the split unchanged;
        // text parts are turned back into UTF-8 afterwards.
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            // This drops the CRLF that comes before the next boundary.
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                form.put("file.name", fileName);
                form.put("file.bytes", value);
            } else if (name != null) {
                form.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(ISO_8859_1), UTF_8) : null;
    }
}
