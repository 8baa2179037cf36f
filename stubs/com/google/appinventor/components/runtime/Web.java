// Stand-in for App Inventor's Web component: an HTTP GET whose answer comes back as the GotText event.
package com.google.appinventor.components.runtime;

import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Web extends AndroidNonvisibleComponent {
    private String url = "";

    public Web(ComponentContainer container) {
        super(container.$form());
    }

    public void Url(String url) {
        this.url = url;
    }

    public void Get() {
        String url = this.url;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int responseCode = connection.getResponseCode();
                InputStream body = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                String content = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
                form.runOnUiThread(() -> GotText(url, responseCode, connection.getContentType(), content));
            } catch (IOException e) {
                // A failed connection shows the exception text in a Toast; App Inventor's Web
                // reports it through the form's ErrorOccurred event instead.
                form.runOnUiThread(() -> Toast.makeText(form, e.toString(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    public void GotText(String url, int responseCode, String responseType, String responseContent) {
        EventDispatcher.dispatchEvent(this, "GotText", url, responseCode, responseType, responseContent);
    }
}
