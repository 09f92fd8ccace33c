package unnamed;

/**
 * The portal's address. The base url is a setting: the System property "portal.baseUrl", else
 * DEFAULT_BASE_URL; setBaseUrl changes it at run time (and ADMIN_LOGIN_URL with it).
 */
public class UrlConfig {

    public static final String DEFAULT_BASE_URL = "https://portal.example/sd-portalmobile";

    private static String baseUrl = System.getProperty("portal.baseUrl", DEFAULT_BASE_URL);

    /** Admin back-end login page; the access token is appended. */
    public static String ADMIN_LOGIN_URL = adminLoginUrl();

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
        ADMIN_LOGIN_URL = adminLoginUrl();
    }

    private static String adminLoginUrl() {
        return baseUrl + "/admin/login?token=";
    }
}
