// Helper of the PersistentCookieJar replacement: the "site" setting. When the system property
// cookiejar.site is set (e.g. "example"), every host that ends with "."+site counts as one site:
// a cookie whose domain is the site or ends with "."+site is sent to all of those hosts, and two
// such cookies with the same name and path replace each other. Unset: plain RFC 6265 matching.
package com.franmontiel.persistentcookiejar;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class CookieSite {

    private CookieSite() {
    }

    private static String site() {
        String site = System.getProperty("cookiejar.site");
        return site == null || site.isEmpty() ? null : site.toLowerCase();
    }

    private static boolean inSite(String domain, String site) {
        return domain.equals(site) || domain.endsWith("." + site);
    }

    /** The identity of a cookie: name, domain (or site) and path. */
    public static String key(Cookie cookie) {
        String site = site();
        String domain = site != null && inSite(cookie.domain(), site) ? "site:" + site : cookie.domain();
        return cookie.name() + "|" + domain + "|" + cookie.path();
    }

    /** Whether the cookie goes with a request to this URL. */
    public static boolean matches(Cookie cookie, HttpUrl url) {
        String site = site();
        if (site == null || !inSite(cookie.domain(), site) || !url.host().endsWith("." + site)) {
            return cookie.matches(url);
        }
        if (cookie.secure() && !url.isHttps()) {
            return false;
        }
        String path = url.encodedPath();
        String cookiePath = cookie.path();
        return path.equals(cookiePath)
                || (path.startsWith(cookiePath)
                && (cookiePath.endsWith("/") || path.charAt(cookiePath.length()) == '/'));
    }
}
