/*
 * Holds one user-center entry's title and int icon as public fields that can be reassigned.
 */
package com.fenmevel.core.model;

public class UserCenterItem {

    public String mTitle;
    public int mIcon;

    public UserCenterItem(String title, int icon) {
        this.mTitle = title;
        this.mIcon = icon;
    }
}
