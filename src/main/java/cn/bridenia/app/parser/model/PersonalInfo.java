/*
 * Holds a user's profile and ID card details. PersonalInfoParser fills the profile through the
 * three- or four-argument constructor, depending on whether fullName was sent, and fills the ID
 * card fields through the no-argument constructor and setters. An instance from either path leaves
 * the other path's fields null, apart from fullName, which both may set.
 */
package cn.bridenia.app.parser.model;

public class PersonalInfo {

    public PersonalInfo() {
    }

    /**
     * avatarMediaID is stored as given, with no conversion.
     */
    public PersonalInfo(String username, String fullName, String mobile, String avatarMediaID) {
        this.userName = username;
        this.fullName = fullName;
        this.mobile = mobile;
        this.avatarMediaId = avatarMediaID;
    }

    /**
     * Leaves fullName null; PersonalInfoParser uses it when the response has no fullName key.
     */
    public PersonalInfo(String userName, String mobile, String avatarMediaID) {
        this.userName = userName;
        this.mobile = mobile;
        this.avatarMediaId = avatarMediaID;
    }

    private String idNumber;
    private String idPhotoFrontUrl;
    private String idPhotoBackUrl;

    private String userName;
    private String mobile;
    private String avatarMediaId;
    private String fullName;

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdPhotoFrontUrl() {
        return idPhotoFrontUrl;
    }

    public void setIdPhotoFrontUrl(String idPhotoFrontUrl) {
        this.idPhotoFrontUrl = idPhotoFrontUrl;
    }

    public String getIdPhotoBackUrl() {
        return idPhotoBackUrl;
    }

    public void setIdPhotoBackUrl(String idPhotoBackUrl) {
        this.idPhotoBackUrl = idPhotoBackUrl;
    }

    /**
     * userName, mobile and avatarMediaId have no setters, so only a constructor fills them.
     */
    public String getAvatarMediaId() {
        return avatarMediaId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile() {
        return mobile;
    }
}
