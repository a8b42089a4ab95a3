package cn.bridenia.app.parser.model;

/**
 * The holding loan: id is its usage type, name the other usage's name, phone the amount, email the
 * period payment, address the installments, company the installments left and title the
 * description. A kept form stores these names, so they stay.
 */
public class ContactInfo {

    private String id;
    private String name;
    private String phone;

    private String email;
    private String address;
    private String company;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
