/*
 * Converts between OkHttp cookies and a java.net CookieHandler in both directions.
 * saveFromResponse turns each cookie back into a header string and stores all of them for the URL
 * in one put. loadForRequest asks the handler for the URL's cookie headers and parses each
 * name=value pair into an OkHttp cookie. When the handler throws an IOException, nothing is stored
 * or no cookies are sent.
 */
package httpclient;

import java.io.IOException;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The HTTP client's cookie jar, backed by a java.net CookieHandler (the app's CookieManager):
 * Set-Cookie headers of responses go into the handler, and the handler's cookies for a URL go out
 * with each request.
 */
public class TrustManagerHolder implements CookieJar {

    private final CookieHandler cookieHandler;

    public TrustManagerHolder(CookieHandler cookieHandler) {
        this.cookieHandler = cookieHandler;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<String> headers = new ArrayList<>();
        for (Cookie cookie : cookies) {
            headers.add(cookie.toString());
        }
        try {
            cookieHandler.put(url.uri(), Collections.singletonMap("Set-Cookie", headers));
        } catch (IOException ignored) {
            // A cookie that cannot be stored is dropped.
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        Map<String, List<String>> headers;
        try {
            // An empty request-header map is passed, so the handler picks cookies from the URI
            // alone.
            headers = cookieHandler.get(url.uri(), Collections.<String, List<String>>emptyMap());
        } catch (IOException e) {
            return Collections.emptyList();
        }
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            // Only Cookie and Cookie2 entries hold cookies, matched regardless of case; any other
            // header the handler returns is skipped.
            if (!"Cookie".equalsIgnoreCase(key) && !"Cookie2".equalsIgnoreCase(key)) {
                continue;
            }
            for (String header : entry.getValue()) {
                // Example: the header a=1; b="x" splits into a=1 and b=x; a piece with no '=' or
                // with '=' first has equals <= 0 and is dropped.
                for (String pair : header.split(";")) {
                    int equals = pair.indexOf('=');
                    if (equals <= 0) {
                        continue;
                    }
                    String name = pair.substring(0, equals).trim();
                    String value = pair.substring(equals + 1).trim();
                    if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    // The domain is set to the request host; path, expiry and secure flags are not
                    // read from the header.
                    cookies.add(new Cookie.Builder().name(name).value(value).domain(url.host()).build());
                }
            }
        }
        return cookies;
    }
}
