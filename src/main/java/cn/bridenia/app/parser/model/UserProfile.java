/*
 * A mutable bean for one ID card record; every value is a String apart from two LinkedList fields,
 * stored as given with no checks and null until set. Every field has a setter. Getters exist only
 * for name, occupation, city, province, backPhotoOfMURL and the two lists. The front photo URL is
 * read through getPhotoPath rather than a getter named after its field.
 */
package cn.bridenia.app.parser.model;

import java.util.LinkedList;

/**
 * An ID card, the applicant's or the legal person's: occupation is its number, city and province
 * the front and back photo ids, contacts and images the front and back photo path lists. A kept
 * form stores these names, so they stay.
 */
public class UserProfile {

    private String id;
    private String name;
    private String gender;
    private String birthday;
    private String education;
    private String maritalStatus;
    private String occupation;
    private String income;
    private String address;
    private String city;
    private String province;
    private String zipCode;
    private String companyName;
    private String companyPhone;
    private String workYears;
    private String remark;
    private String ethnic;
    private String authority;
    /**
     * expireDate is kept as text; no date format or expiry check applies.
     */
    private String expireDate;
    /**
     * The photo URLs are separate from city and province, which hold photo ids, so setting one
     * kind never fills the other.
     */
    private String frontPhotoOfMURL;
    private String backPhotoOfMURL;
    private String description;
    /**
     * createDate, createBy, updateDate and updateBy are plain strings set by the caller; nothing
     * here stamps times or users on change.
     */
    private String createDate;
    private String createBy;
    private String updateDate;
    private String updateBy;

    /**
     * Both lists are typed LinkedList, not List; the setters keep the caller's list itself and the
     * getters return it, so a change through either side shows in both.
     */
    private LinkedList contacts;
    private LinkedList images;

    public LinkedList getContacts() {
        return contacts;
    }

    public void setContacts(LinkedList contacts) {
        this.contacts = contacts;
    }

    public LinkedList getImages() {
        return images;
    }

    public void setImages(LinkedList images) {
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEthnic(String ethnic) {
        this.ethnic = ethnic;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFrontPhotoOfMURL(String frontPhotoOfMURL) {
        this.frontPhotoOfMURL = frontPhotoOfMURL;
    }

    public void setBackPhotoOfMURL(String backPhotoOfMURL) {
        this.backPhotoOfMURL = backPhotoOfMURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    /**
     * This getter follows its field's name, unlike the front photo, which is read through
     * getPhotoPath.
     */
    public String getBackPhotoOfMURL() {
        return backPhotoOfMURL;
    }

    /**
     * 身份证照片URL（正面）
     */
    public String getPhotoPath() {
        // No getFrontPhotoOfMURL exists, so renaming frontPhotoOfMURL means updating this getter
        // as well.
        return frontPhotoOfMURL;
    }
}
