/*
 * Derives every server address from one root string: setServer rebuilds all the public static
 * fields by concatenation, and the static initializer calls it once with the system property or
 * its default. Fields holding %s are templates for String.format, and the rest are finished
 * addresses. A value that code read from a field before a later setServer call keeps the old
 * address.
 */
package com.weldefen.model.api;

/**
 * Server addresses. All hang off one server root, read from the system property "nypay.server"
 * (default http://127.0.0.1:8080/) or set with {@link #setServer(String)} before the first
 * request: the Retrofit instances read BASE_URL / APP_GW_BASE_URL once.
 */
public class ApiGenerator {

    /**
     * Last root passed to setServer, which getServer returns unchanged; it is assigned before the
     * derived fields, and every one of them is built from it.
     */
    private static String sServer;

    /** API base (form field p, DES-encrypted reply). */
    public static String BASE_URL;
    /** App gateway base (JSON body, plain reply). */
    public static String APP_GW_BASE_URL;
    /** %s = image name */
    public static String PATH_IMAGE_URL;
    public static String PATH_UPDATE_VERSION;
    public static String PATH_MAINTENANCE_INFO;

    public static String H5_REGISTER_AGREEMENT;
    public static String H5_REGISTER_PRIVACY;
    public static String H5_PRIVACY;
    public static String H5_ABOUT;
    public static String H5_HELP;
    /** %s token, %s order number (a third argument is ignored) */
    public static String H5_ORDER_DETAIL;
    public static String H5_FARE_PROTOCOL;
    public static String H5_CONGISN_EXPLAIN;
    /** version, name, company, limit, repay date, created time, status */
    public static String H5_ADVANCE_AGREEMENT;
    public static String H5_ADVANCE_NOTICES;
    /** %s logistics number */
    public static String H5_EXPRESS;
    /** %s group, %s card type */
    public static String H5_ENTITY_CARD;
    /** %s token */
    public static String FULI_RAFFLE;
    public static String H5_OFFLINE_PAY;
    public static String H5_BANK_AGREEMENT;
    public static String H5_CHEAPSINOPEC;
    public static String H5_SINOPEC;
    public static String H5_PETROCHINA;

    static {
        setServer(System.getProperty("nypay.server", "http://127.0.0.1:8080/"));
    }

    public static String getServer() {
        return sServer;
    }

    /** Points every address at the server root {@code root} (ending with '/'). */
    public static void setServer(String root) {
        sServer = root;
        BASE_URL = root + "api/";
        APP_GW_BASE_URL = root + "gw/";
        PATH_IMAGE_URL = root + "static/image/%s";
        PATH_UPDATE_VERSION = root + "static/version.json";
        PATH_MAINTENANCE_INFO = root + "static/maintenance.json";
        // All page addresses share this prefix, so they follow the root together.
        String h5 = root + "h5/";
        H5_REGISTER_AGREEMENT = h5 + "registerAgreement.html";
        H5_REGISTER_PRIVACY = h5 + "registerPrivacy.html";
        H5_PRIVACY = h5 + "privacy.html";
        H5_ABOUT = h5 + "about.html";
        H5_HELP = h5 + "help.html";
        // String.format fills the two %s in order and does not URL-encode them, e.g. "t1" and "A1"
        // give root + "h5/orderDetail.html?token=t1&orderNo=A1".
        H5_ORDER_DETAIL = h5 + "orderDetail.html?token=%s&orderNo=%s";
        H5_FARE_PROTOCOL = h5 + "fareProtocol.html";
        H5_CONGISN_EXPLAIN = h5 + "consignExplain.html";
        // The seven %s are filled in the order listed; formatting with fewer arguments throws
        // MissingFormatArgumentException.
        H5_ADVANCE_AGREEMENT = h5 + "advanceAgreement.html?version=%s&name=%s&company=%s&limit=%s"
                + "&repayDate=%s&createdTime=%s&status=%s";
        H5_ADVANCE_NOTICES = h5 + "advanceNotices.html";
        H5_EXPRESS = h5 + "express.html?logiNo=%s";
        H5_ENTITY_CARD = h5 + "entityCard.html?group=%s&cardType=%s";
        FULI_RAFFLE = h5 + "raffle.html?token=%s";
        H5_OFFLINE_PAY = h5 + "offlinePay.html";
        H5_BANK_AGREEMENT = h5 + "bankAgreement.html";
        H5_CHEAPSINOPEC = h5 + "cheapSinopec.html";
        H5_SINOPEC = h5 + "sinopec.html";
        H5_PETROCHINA = h5 + "petrochina.html";
    }
}
