/*
 * Which set of topics getPbCloudCategoryList returns: CMS for the home tab, DJY for the
 * party-building cloud tab. getValue is the "type" request parameter.
 */
package cn.com.jalrero.zyt.app.enums;

public enum CategoryType {
    CMS("CMS"),
    DJY("DJY");

    private final String value;

    CategoryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
