/*
 * Sends an HTTP GET on the calling thread to a URL built from a base and a query string, with an
 * apikey header. It reads the whole UTF-8 body, passes it to the caller's callback and then
 * returns it. The connection is opened through HttpInstrumentation's wrapper. Any exception is
 * printed and swallowed, so the callback is skipped and null is returned.
 */
package com.mirelix.manager.ownerperinfo;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckIDCard {

    public static String request(String httpUrl, String httpArg, CheckIDCardCallback callback) {
        BufferedReader reader = null;
        String result = null;
        StringBuffer sbf = new StringBuffer();
        // httpArg is appended verbatim after '?', so it must already be URL-encoded.
        String httpUrls = httpUrl + "?" + httpArg;

        try {
            URL url = new URL(httpUrls);
            HttpURLConnection connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            connection.setRequestMethod("GET");
            // 填入apikey到HTTP header
            connection.setRequestProperty("apikey", "YOUR_API_KEY");
            connection.connect();
            InputStream is = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String strRead = null;
            while ((strRead = reader.readLine()) != null) {
                sbf.append(strRead);
                // Each line gets CRLF appended, so even a one-line body ends with \r\n.
                sbf.append("\r\n");
            }
            reader.close();
            result = sbf.toString();
            callback.checkIDCard(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface CheckIDCardCallback {
        void checkIDCard(String result);
    }
}
