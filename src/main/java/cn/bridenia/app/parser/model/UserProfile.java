package cn.bridenia.app.parser.model;

import java.util.LinkedList;

/**
 * Profile holder with raw LinkedList fields for contacts and images.
 */
public class UserProfile {

    /**
     * Many fields here have setters but no getters, so they cannot be read back through this
     * class.
     */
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

    /**
     * These lists are untyped, so their element types are not checked here.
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
}
