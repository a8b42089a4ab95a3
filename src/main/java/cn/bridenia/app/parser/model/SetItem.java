/*
 * One selectable field from the set list: its id, a name with a setter and no getter, and a raw
 * list of SetOption values that stays null when the response gave none.
 */
package cn.bridenia.app.parser.model;

import java.util.List;

public class SetItem {

    private String id;
    private String name;
    private List values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getValues() {
        return values;
    }

    public void setValues(List values) {
        this.values = values;
    }
}
