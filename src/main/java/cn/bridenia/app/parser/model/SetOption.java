/*
 * One choice within a SetItem: OptionUtil sorts and matches on valueId as a string and returns
 * valueName as the label, while description is stored with no getter.
 */
package cn.bridenia.app.parser.model;

public class SetOption {

    private String valueId;
    private String valueName;
    private String description;

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
