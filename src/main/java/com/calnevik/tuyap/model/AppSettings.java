package com.calnevik.tuyap.model;

/**
 * Holds the URLs for each action, one field per endpoint. Every field is null until its setter is
 * called. No setter checks, trims or completes its value, so callers must handle null and pass
 * full URLs.
 */
public class AppSettings {


    private String updateProfileUrl;
    private String loginUrl;
    private String loginTagUrl;
    private String loginBarcodeUrl;
    private String ebadgeUrl;

    /**
     * Field spellings vary, for example addbusinessCardUrl and Favourite against Favorite. Any
     * mapping by field or accessor name depends on them exactly as written, so renaming one can
     * silently leave it null.
     */
    private String registerUrl;
    private String forgotPasswordUrl;
    private String listAllBusinessCardUrl;
    private String suggestedExhibitorUrl;
    private String listBusinessCardUrl;
    private String addbusinessCardUrl;
    private String addFavouriteUrl;
    private String removeFavouriteUrl;
    private String listFavoriteUrl;
    private String updateBusinessCardQrUrl;
    private String updateBusinessCardManuallyUrl;
    private String addBusinessCardUsingQrUrl;
    private String listEbadgeUrl;


    public String getListEbadgeUrl() {
        return listEbadgeUrl;
    }

    public void setListEbadgeUrl(String listEbadgeUrl) {
        this.listEbadgeUrl = listEbadgeUrl;
    }

    public String getAddBusinessCardUsingQrUrl() {
        return addBusinessCardUsingQrUrl;
    }

    public void setAddBusinessCardUsingQrUrl(String addBusinessCardUsingQrUrl) {
        this.addBusinessCardUsingQrUrl = addBusinessCardUsingQrUrl;
    }

    public String getUpdateBusinessCardManuallyUrl() {
        return updateBusinessCardManuallyUrl;
    }

    public void setUpdateBusinessCardManuallyUrl(String updateBusinessCardManuallyUrl) {
        this.updateBusinessCardManuallyUrl = updateBusinessCardManuallyUrl;
    }

    public String getUpdateBusinessCardQrUrl() {
        return updateBusinessCardQrUrl;
    }

    public void setUpdateBusinessCardQrUrl(String updateBusinessCardQrUrl) {
        this.updateBusinessCardQrUrl = updateBusinessCardQrUrl;
    }

    public String getRemoveFavouriteUrl() {
        return removeFavouriteUrl;
    }

    public void setRemoveFavouriteUrl(String removeFavouriteUrl) {
        this.removeFavouriteUrl = removeFavouriteUrl;
    }

    public String getAddFavouriteUrl() {
        return addFavouriteUrl;
    }

    public void setAddFavouriteUrl(String addFavouriteUrl) {
        this.addFavouriteUrl = addFavouriteUrl;
    }

    public String getListFavoriteUrl() {
        return listFavoriteUrl;
    }

    public void setListFavoriteUrl(String listFavoriteUrl) {
        this.listFavoriteUrl = listFavoriteUrl;
    }

    public String getAddbusinessCardUrl() {
        return addbusinessCardUrl;
    }

    public void setAddbusinessCardUrl(String addbusinessCardUrl) {
        this.addbusinessCardUrl = addbusinessCardUrl;
    }

    public String getListBusinessCardUrl() {
        return listBusinessCardUrl;
    }

    public void setListBusinessCardUrl(String listBusinessCardUrl) {
        this.listBusinessCardUrl = listBusinessCardUrl;
    }

    public String getListAllBusinessCardUrl() {
        return listAllBusinessCardUrl;
    }

    public void setListAllBusinessCardUrl(String listAllBusinessCardUrl) {
        this.listAllBusinessCardUrl = listAllBusinessCardUrl;
    }

    public String getSuggestedExhibitorUrl() {
        return suggestedExhibitorUrl;
    }

    public void setSuggestedExhibitorUrl(String suggestedExhibitorUrl) {
        this.suggestedExhibitorUrl = suggestedExhibitorUrl;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public void setForgotPasswordUrl(String forgotPasswordUrl) {
        this.forgotPasswordUrl = forgotPasswordUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getEbadgeUrl() { return ebadgeUrl; }

    public void setEbadgeUrl(String ebadgeUrl) {this.ebadgeUrl = ebadgeUrl;}

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getLoginTagUrl() {
        return loginTagUrl;
    }

    public void setLoginTagUrl(String loginTagUrl) {
        this.loginTagUrl = loginTagUrl;
    }

    public String getLoginBarcodeUrl() {
        return loginBarcodeUrl;
    }

    public void setLoginBarcodeUrl(String loginBarcodeUrl) {
        this.loginBarcodeUrl = loginBarcodeUrl;
    }

    public String getUpdateProfileUrl() {
        return updateProfileUrl;
    }

    public void setUpdateProfileUrl(String updateProfileUrl) { this.updateProfileUrl = updateProfileUrl; }
}
