/*
 * Models one account's profile payload: the sending account, a list of tag and value profile
 * entries, and a list of add-friend entries that each name a target account and a source. The
 * capitalised field names match the keys that a reflective JSON mapper reads by name.
 */
package com.zenroro.beat.model;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private String From_Account;
    /**
     * Both lists stay null until set, and the setters keep the given list itself rather than a
     * copy.
     */
    private List<ProfileItem> ProfileItem;
    private List<AddFriendItem> AddFriendItem;

    public String getFrom_Account() {
        return From_Account;
    }

    public void setFrom_Account(String from_Account) {
        From_Account = from_Account;
    }

    public List<ProfileItem> getProfileItem() {
        return ProfileItem;
    }

    public void setProfileItem(List<ProfileItem> profileItem) {
        ProfileItem = profileItem;
    }

    public List<AddFriendItem> getAddFriendItem() {
        return AddFriendItem;
    }

    public void setAddFriendItem(List<AddFriendItem> addFriendItem) {
        AddFriendItem = addFriendItem;
    }

    /**
     * The nested classes are static and Serializable, so a whole UserProfile can be serialized
     * together with its entries.
     */
    public static class ProfileItem implements Serializable {

        private String Tag;
        private String Value;

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }

    public static class AddFriendItem implements Serializable {

        private String To_Account;
        private String AddSource;

        public String getTo_Account() {
            return To_Account;
        }

        public void setTo_Account(String to_Account) {
            To_Account = to_Account;
        }

        public String getAddSource() {
            return AddSource;
        }

        public void setAddSource(String addSource) {
            AddSource = addSource;
        }
    }
}
