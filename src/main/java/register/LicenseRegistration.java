/*
 * Posts a form-encoded serial and key to the server URL from resources and maps the outcome to
 * Registration's contract: null on success, otherwise a code string. The connection is
 * disconnected in finally, whichever branch returns.
 */
package register;

import android.content.Context;

import com.dormevo.kds.R;
import com.dormevo.pos.product.bean.License;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends serial number and key to the licence server, which answers with a code: "0" when
 * registered, else an error code such as "90" (key error). A failing server gives "9", an
 * unreachable one "-1".
 */
public class LicenseRegistration extends Registration {

    private final Context context;
    private final License license;

    public LicenseRegistration(Context context, License license) {
        this.context = context;
        this.license = license;
    }

    @Override
    public String register() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(context.getString(R.string.licenceServerUrl)).openConnection();
            // Connecting and reading are each capped at 10 seconds; a timeout is an IOException
            // and so yields "-1".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Enabling output lets the body be written, and HttpURLConnection then sends the
            // request as a POST.
            connection.setDoOutput(true);
            // Both values are URL-encoded, so an & or = inside a key cannot split the form fields.
            String body = "serial=" + URLEncoder.encode(license.getSerialNumber(), "UTF-8")
                    + "&key=" + URLEncoder.encode(license.getRegistrationCode(), "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, for example 404 or 500, gives "9" without reading the
            // body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "9";
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // Only the first line counts. An empty body makes readLine return null, which
                // String.valueOf turns into the code "null".
                String code = String.valueOf(in.readLine()).trim();
                // "0" maps to null, the success value; any other text is returned as the error
                // code.
                return "0".equals(code) ? null : code;
            }
        } catch (IOException e) {
            return "-1";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
