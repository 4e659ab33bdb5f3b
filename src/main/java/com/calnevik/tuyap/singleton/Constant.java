package com.calnevik.tuyap.singleton;

import com.calnevik.tuyap.BuildConfig;

/**
 * Constants shared by the screens and managers: web service URL templates (placeholders start
 * with "@" and are replaced by the callers), intent and bundle keys, favourite types,
 * business card export values and the names and keys of the preference file.
 */
public class Constant {

    // Web service URL templates, all under the one server address.
    public static final String LIST_EBADGE_URL = BuildConfig.SERVER_URL + "ws/ebadges?MyTuyapId=@MyTuyapId";
    public static final String SUGGESTED_EXHIBIT_URL = BuildConfig.SERVER_URL + "ws/suggestions?MyTuyapId=@MyTuyapId";
    public static final String GET_LIST_BUSINESS_CARD_URL = BuildConfig.SERVER_URL
            + "ws/businesscards?Eposta=@Eposta&FairId=@FairId&UserId=@UserId&Token=@MailToken";
    public static final String GET_LIST_ALL_BUSINESS_CARD_URL = BuildConfig.SERVER_URL + "ws/businesscards/all?UserId=@UserId";
    public static final String ADD_BUSINESS_CARD_MANUALLY_URL = BuildConfig.SERVER_URL
            + "ws/businesscards/add?Eposta=@Eposta&FairId=@FairId&UserId=@UserId&FirstName=@FirstName&LastName=@LastName"
            + "&Email=@Email&JobTitle=@JobTitle&Company=@Company&PhoneNumber=@PhoneNumber&Note=@Note";
    public static final String UPDATE_BUSINESS_CARD_MANUALLY_URL = BuildConfig.SERVER_URL
            + "ws/businesscards/update?Id=@BusinessCardId&Eposta=@Eposta&FirstName=@FirstName&LastName=@LastName"
            + "&Email=@Email&JobTitle=@JobTitle&Company=@Company&PhoneNumber=@PhoneNumber&Note=@Note&Token=@MailToken";
    public static final String UPDATE_BUSINESS_CARD_QR_URL = BuildConfig.SERVER_URL
            + "ws/businesscards/updateNote?Id=@BusinessCardId&Note=@Note";
    public static final String ADD_BUSINESS_CARD_USING_QR = BuildConfig.SERVER_URL
            + "ws/businesscards/addQr?UserId=@UserId&Barcode=@Barcode&FairId=@FairId";
    public static final String GET_FAVORITE_LIST = BuildConfig.SERVER_URL
            + "ws/favorites?Eposta=@Eposta&FairId=@FairId&UserId=@UserId&Token=@MailToken";
    public static final String ADD_FAVOURITE_LIST = BuildConfig.SERVER_URL
            + "ws/favorites/add?Eposta=@Eposta&FairId=@FairId&UserId=@UserId&FavItemId=@FavItemId&FavType=@FavType&Token=@MailToken";
    public static final String REMOVE_FAVOURITE_LIST = BuildConfig.SERVER_URL
            + "ws/favorites/remove?Eposta=@Eposta&FairId=@FairId&UserId=@UserId&FavItemId=@FavItemId&FavType=@FavType&Token=@MailToken";

    // Query arguments appended to the registration URL, which already holds "?Dil=..".
    public static final String EMAIL_ARGUMENT = "&Email=";
    public static final String FIRST_NAME_ARGUMENT = "&FirstName=";
    public static final String LAST_NAME_ARGUMENT = "&LastName=";
    public static final String COMPANY_NAME_ARGUMENT = "&Company=";
    public static final String JOB_ARGUMENT = "&JobTitle=";
    public static final String PROFILE_PIC_ARGUMENT = "&ProfilePic=";

    // Intent and bundle keys. The web view screens read "url" and "title".
    public static final String URL_TAG = "url";
    public static final String ACTIVITY_TITLE = "title";
    public static final String BUSINESS_CARD_OBJECT = "businessCardObject";
    public static final String BUSINESS_CARD_NEW_USER_ID = "businessCardNewUserId";
    public static final String BARCODE_TYPE = "barcodeType";
    public static final String INSERT_BUSINESS_CARD_FLAG = "insertBusinessCardFlag";
    public static final String BUNDLE_EVENT_OBJECT = "eventObject";

    // Favourite types, sent as @FavType and answered by the server the same way.
    public static final String EXHIBITOR = "Exhibitor";
    public static final String PRODUCT = "Product";
    public static final String PRODUCTCATEGORY = "ProductCategory";
    public static final String EVENT = "Event";

    // How a business card was added (BusinessCardData.getTurValue()).
    public static final String TUR_VALUE_MANUAL = "Manuel";
    public static final String TUR_VALUE_QR = "QR";

    /**
     * The last business card request: the fair's card list, or adding a card by hand.
     */
    public enum businessCardCallType {
        LIST_BUSINESS_CARDS,
        ADD_BUSINESS_CARD
    }

    // Side of the QR code bitmap in pixels.
    public static final int QR_SQUARE_DIMEN = 500;

    // Prepended to the user id of a login answer; consumers strip these 2 characters.
    public static final String FAIR_USER_ID_PREFIX = "MT";

    // CSV export of business cards: header labels, temp file and type.
    public static final String FIRST_NAME = "First name";
    public static final String LAST_NAME = "Last name";
    public static final String COMPANY = "Company";
    public static final String PROFESSION = "Job title";
    public static final String EMAIL = "Email";
    public static final String PHONENUMBER = "Phone number";
    public static final String NOTES = "Notes";
    public static final String BUSINESS_CARD_TEMP_FILE_NAME = "business_cards";
    public static final String BUSINESS_CARD_TEMP_FILE_EXT = ".csv";
    public static final String INTENT_TYPE_CSV = "text/csv";

    // The FileProvider authority is the package name plus this suffix (see the manifest).
    public static final String PROVIDER_EXT = ".fileprovider";

    // vCard 3.0 of one business card. The card's note goes in a NOTE line.
    public static final String CONTACT_TEMP_FILE_NAME = "contact";
    public static final String CONTACT_TEMP_FILE_EXT = ".vcf";
    public static final String INTENT_TYPE_VCF = "text/x-vcard";
    public static final String UTF_8_CHARSET = "UTF-8";
    public static final String BEGIN_VCARD = "BEGIN:VCARD";
    public static final String VCARD_VERSION = "VERSION:3.0";
    public static final String VCARD_LAST_NAME = "N:";
    public static final String VCARD_FIRST_NAME = "FN:";
    public static final String VCARD_COMPANY = "ORG:";
    public static final String VCARD_PROFESSION = "TITLE:";
    public static final String VCARD_EMAIL = "EMAIL;TYPE=INTERNET:";
    public static final String VCARD_PHONENUMBER = "TEL;TYPE=CELL:";
    public static final String VCARD_ADDRESS = "NOTE:";
    public static final String END_VCARD = "END:VCARD";
    public static final String VCARD_SEPARATOR = "\r\n";

    public static final String DATE_FORMAT_EVENT_DETAIL = "dd.MM.yyyy";

    // A WebView's progress when the page has loaded.
    public static final int MAX_PROGRESS = 100;

    // The preference file and its keys.
    public static final String SHARED_PREFERENCES_STRING = "TuyapPreferences";
    public static final String SHARED_PREFERENCES_FIRST_NAME = "firstName";
    public static final String SHARED_PREFERENCES_LAST_NAME = "lastName";
    public static final String SHARED_PREFERENCES_EMAIL_ADDRESS = "emailAddress";
    public static final String SHARED_PREFERENCES_PROFILE_PICTURE = "profilePicture";
    public static final String SHARED_PREFERENCES_COMPANY = "company";
    public static final String SHARED_PREFERENCES_JOB_TITLE = "jobTitle";
    public static final String SHARED_PREFERENCES_PHONE_NUMBER = "phoneNumber";
    public static final String SHARED_PREFERENCES_USER_TUYAPID = "userTuyapId";
    public static final String SHARED_PREFERENCES_USER_ID = "userId";
    public static final String SHARED_PREFERENCES_USER_LOGGED_IN = "userLoggedIn";
    public static final String SHARED_PREFERENCES_USER_DATA = "userData";
    public static final String SHARED_PREFERENCES_FAIR_ID = "fairId";
    public static final String SHARED_PREFERENCES_FAIR_TUYAPID = "fairTuyapId";
    public static final String SHARED_PREFERENCES_TOKEN = "token";
    // The user id stored when nobody is logged in (a value, not a key).
    public static final long SHARED_PREFERENCES_NO_USER_ID = -1;
}
