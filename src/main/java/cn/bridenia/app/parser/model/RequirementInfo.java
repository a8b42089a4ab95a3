/*
 * Wraps the requirementID string that RequirementParser reads on success, set only through the
 * constructor.
 */
package cn.bridenia.app.parser.model;

public class RequirementInfo {

    private String requirementId;

    public String getRequirementId() {
        return requirementId;
    }

    public RequirementInfo(String requirementId) {
        this.requirementId = requirementId;
    }
}
