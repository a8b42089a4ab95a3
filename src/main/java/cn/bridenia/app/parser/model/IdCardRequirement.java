/*
 * Mutable holder for whether ID card details are required, filled by IdCardRequirementParser; it
 * is false until set.
 */
package cn.bridenia.app.parser.model;

public class IdCardRequirement {

    private boolean requireIdCardInfo;

    public boolean isRequireIdCardInfo() {
        return requireIdCardInfo;
    }

    public void setRequireIdCardInfo(boolean requireIdCardInfo) {
        this.requireIdCardInfo = requireIdCardInfo;
    }
}
